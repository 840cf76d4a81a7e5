/*
 * Lists a user's message and notification switches, each an ImageView drawn with either
 * R.mipmap.zaixian or R.mipmap.lixian. Resident, getui and same-sex change their value in
 * UserStorage and redraw at once, while pair, receive-video, auto-reply and accost ask
 * MorePresenter, which calls back through the IMoreView methods at the end of the file to redraw.
 * The audio switch sets or removes all-day notification quiet hours in the RongIM client and keeps
 * its state in the "SET_AUDIO" preference. initUiAndListener wires the listeners and draws the
 * first state; onResume afterwards redraws only the notification section, so returning from
 * another screen picks up a changed notification permission.
 */
package com.lanvelor.module.mine.page;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.AppNotificationUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.setting.iview.IMoreView;
import com.lanvelor.module.setting.presenter.MorePresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.service.event.LiveServiceEvent;
import com.melrivel.common.AppCommon;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MessageAlertActivity extends BaseActivity<MorePresenter> implements IMoreView {

    @BindView(R.id.more_call_switch)
    ImageView more_call_switch;//通话按钮
    @BindView(R.id.mine_pair_switch)
    ImageView pairWwitchView;
    @BindView(R.id.more_user_call_back)
    RelativeLayout callBackBtn;
    @BindView(R.id.audio_switch)
    ImageView audioImageView;
    @BindView(R.id.more_reply_switch)
    ImageView replyBtnView; // 自动回复开关
    @BindView(R.id.more_reply_back)
    RelativeLayout replyBackView; //自动回复开关背景

    @BindView(R.id.iv_reply_help)
    ImageView replyHelpView; // 自动回复帮助点击
    @BindView(R.id.mine_same_sex_switch)
    ImageView sameSexSwitch; // 同性推送
    @BindView(R.id.mine_same_sex_bg)
    RelativeLayout sameSexBtn;//同性推送背景
    @BindView(R.id.mine_resident_switch)
    ImageView residentBtn;
    @BindView(R.id.mine_resident_bg)
    RelativeLayout residentBgView; //驻在背景
    @BindView(R.id.mine_getui_switch)
    ImageView getuiSwitch;
    @BindView(R.id.mine_getui_bg)
    RelativeLayout getuiBtn;

    @BindView(R.id.mine_notify_setting)
    LinearLayout notifySettingView;
    @BindView(R.id.mine_notify_chat)
    RelativeLayout chatNotify;
    @BindView(R.id.mine_notify_match)
    RelativeLayout matchNotify;
    @BindView(R.id.mine_notify_all)
    RelativeLayout allNotify;

    @BindView(R.id.mine_accost_switch)
    ImageView switchAccost;
    @BindView(R.id.mine_accost_bg)
    RelativeLayout accostBg;


    /**
     * Last auto-reply state given to refreshReplyMsg; the reply switch asks for its opposite, so
     * until fetchReplyList answers it is false and a tap requests on.
     */
    private boolean isReply;

    /**
     * Stays true until initUiAndListener has drawn everything; while true, onResume skips its
     * redraw.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_alert;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            refreshNotifySetting();
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("消息设置").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    /**
     * Whether the audio switch is shown as on; loaded from the "SET_AUDIO" preference with false
     * as default.
     */
    private boolean isAudio;

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mPresenter.setIView(this);

        isAudio = (boolean) AppSPUtils.get("SET_AUDIO", false);

        if (isAudio) {
            audioImageView.setImageResource(R.mipmap.zaixian);
        } else {
            audioImageView.setImageResource(R.mipmap.lixian);
        }

        audioImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before anything changes, so a tap while offline leaves the icon, the
                // flag and the preference as they were.
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }

                if (isAudio) {
                    // In code-review mode the switch only flips the icon and isAudio, with no IM
                    // call and no preference write.
                    if (UserStorage.getInstance().isCodeReview()) {
                        audioImageView.setImageResource(R.mipmap.lixian);
                        isAudio = false;
                        ToastUtil.showToast("关闭成功");
                    } else {
                        // The icon, flag and preference change only in onSuccess, so a failed call
                        // leaves the switch in its old state.
                        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast("关闭成功");
                                audioImageView.setImageResource(R.mipmap.lixian);
                                isAudio = false;
                                AppSPUtils.put("SET_AUDIO", false);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtil.showToast("关闭失败");
                            }
                        });
                    }

                } else {
                    if (UserStorage.getInstance().isCodeReview()) {
                        audioImageView.setImageResource(R.mipmap.zaixian);
                        isAudio = true;
                        ToastUtil.showToast("开启成功");
                    } else {
                        // Quiet hours start at 00:00:00 and last 24 * 60 - 1 = 1439 minutes, up to
                        // 23:59, so they cover the whole day.
                        RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast("开启成功");
                                audioImageView.setImageResource(R.mipmap.zaixian);
                                isAudio = true;
                                AppSPUtils.put("SET_AUDIO", true);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtil.showToast("开启失败");
                            }
                        });
                    }
                }
            }
        });

        pairWwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the stored pair value: 0 requests 1, any other value
                // requests 0; the icon is redrawn later through makeUpdatePair.
                if (UserStorage.getInstance().getIsPair() == 0) {
                    mPresenter.updatePair(1);
                } else {
                    mPresenter.updatePair(0);
                }
            }
        });

        // Only MARK_USER accounts see the resident row and get its listener; for everyone else the
        // row is gone.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {

            refreshResidentState();

            residentBgView.setVisibility(View.VISIBLE);

            residentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Returns early when isFastDoubleNewClick reports true for this view id with
                    // 800, treating the tap as a repeat.
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                        return;
                    }

                    if (UserStorage.getInstance().isResident()) {
                        UserStorage.getInstance().setResident(false);
                    } else {
                        UserStorage.getInstance().setResident(true);
                    }

                    // After the flag flips, a LiveServiceEvent tagged with its class's simple name
                    // is posted so subscribers can react to the new resident value.
                    EventBusUtil.postEventByEventBus(new LiveServiceEvent(), LiveServiceEvent.class.getSimpleName());

                    refreshResidentState();
                }
            });

        } else {
            residentBgView.setVisibility(View.GONE);
        }


        getuiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggled locally: 0 becomes 1, any other value becomes 0, then the icon is
                // redrawn from UserStorage.
                if (UserStorage.getInstance().getIsGetui() == 0) {
                    UserStorage.getInstance().setIsGetui(1);
                } else {
                    UserStorage.getInstance().setIsGetui(0);
                }
                refreshGetuiState();
            }
        });

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            callBackBtn.setVisibility(View.GONE);
        } else {
            callBackBtn.setVisibility(View.GONE);
        }

        more_call_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request pattern as pair: 0 requests 1, other values request 0;
                // refreshReceiveVideo redraws afterwards.
                if (UserStorage.getInstance().getReceiveVideo() == 0) {
                    mPresenter.updateReceiveVideo(1);
                } else {
                    mPresenter.updateReceiveVideo(0);
                }
            }
        });

        sameSexBtn.setVisibility(View.GONE);
        sameSexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().getSameSexAction()) {
                    UserStorage.getInstance().setSameSexAction(false);
                } else {
                    UserStorage.getInstance().setSameSexAction(true);
                }
                refreshSameSexState();
            }
        });


        chatNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    return;
                }
                // Opens the notification settings for channel "rc_notification_id"; the match row
                // does the same for "video_pair".
                AppNotificationUtils.gotoNotificationSetByChannel(MessageAlertActivity.this, "rc_notification_id");
            }
        });

        matchNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    return;
                }
                AppNotificationUtils.gotoNotificationSetByChannel(MessageAlertActivity.this, "video_pair");
            }
        });

        allNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    return;
                }
                AppNotificationUtils.gotoNotificationSetByChannel(MessageAlertActivity.this, "");
            }
        });

        replyBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    return;
                }
                // Requests the opposite of isReply; the switch changes only when refreshReplyMsg
                // reports the result.
                mPresenter.updateOpenReplyMsg(!isReply);
            }
        });

        replyHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    return;
                }
                AppCommon.showReplyTipDialog(MessageAlertActivity.this);
            }
        });

        switchAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    return;
                }
                // Requests the opposite of ActionManager's current accost value; refreshAccost
                // redraws from ActionManager afterwards.
                mPresenter.updateAccost(!ActionManager.getInstance().getAccostAction());
            }
        });
        // Draws every locally stored switch before any presenter answer; the reply switch is drawn
        // only when fetchReplyList leads to refreshReplyMsg.
        refreshRecive();
        refreshPairState();
        refreshGetuiState();
        refreshSameSexState();
        refreshNotifySetting();
        refreshAccostState();
        mPresenter.fetchReplyList();
        isFirst = false;

        // The getui row is hidden in code-review mode, or for MARK_USER accounts during review
        // time; this runs after the row's first draw.
        if (UserStorage.getInstance().isCodeReview() ||
                (UserStorage.getInstance().getUserType() == UserType.MARK_USER && UserStorage.getInstance().isReviewTime())) {
            getuiBtn.setVisibility(View.GONE);
        }

    }

    private void refreshNotifySetting() {

        // With the app's notifications disabled, the whole per-channel section is hidden.
        if (!AppNotificationUtils.areNotificationsEnabled(this)) {
            notifySettingView.setVisibility(View.GONE);
        } else {
            notifySettingView.setVisibility(View.VISIBLE);
            // Notification channels exist from API 26 on, so from then the separate chat and match
            // rows are shown; earlier versions get the single all row.
            if (Build.VERSION.SDK_INT >= 26) {//开启通知权限相应渠道
                allNotify.setVisibility(View.GONE);
                chatNotify.setVisibility(View.VISIBLE);
                matchNotify.setVisibility(View.VISIBLE);

            } else {
                allNotify.setVisibility(View.VISIBLE);
                chatNotify.setVisibility(View.GONE);
                matchNotify.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Here a receive-video value of 0 draws zaixian and any other value lixian, the reverse of the
     * pair and getui switches, where 0 draws lixian.
     */
    private void refreshRecive() {
        if (UserStorage.getInstance().getReceiveVideo() == 0) {
            more_call_switch.setImageResource(R.mipmap.zaixian);
        } else {
            more_call_switch.setImageResource(R.mipmap.lixian);
        }
    }

    /**
     * A pair value of 0 draws lixian; any other value draws zaixian.
     */
    private void refreshPairState() {
        if (UserStorage.getInstance().getIsPair() == 0) {
            pairWwitchView.setImageResource(R.mipmap.lixian);
        } else {
            pairWwitchView.setImageResource(R.mipmap.zaixian);
        }
    }

    private void refreshResidentState() {
        if (UserStorage.getInstance().isResident()) {
            residentBtn.setImageResource(R.mipmap.zaixian);
        } else {
            residentBtn.setImageResource(R.mipmap.lixian);
        }
    }

    private void refreshGetuiState() {
        if (UserStorage.getInstance().getIsGetui() == 0) {
            getuiSwitch.setImageResource(R.mipmap.lixian);
        } else {
            getuiSwitch.setImageResource(R.mipmap.zaixian);
        }
    }

    private void refreshSameSexState() {
        if (UserStorage.getInstance().getSameSexAction()) {
            sameSexSwitch.setImageResource(R.mipmap.zaixian);
        } else {
            sameSexSwitch.setImageResource(R.mipmap.lixian);
        }
    }

    private void refreshAccostState() {
        if (ActionManager.getInstance().getAccostAction()) {
            switchAccost.setImageResource(R.mipmap.zaixian);
        } else {
            switchAccost.setImageResource(R.mipmap.lixian);
        }
    }

    /**
     * Presenter callback after updatePair; it redraws from UserStorage, not from an argument.
     */
    @Override
    public void makeUpdatePair() {
        refreshPairState();
    }

    @Override
    public void refreshReceiveVideo(int status) {
        refreshRecive();
    }

    @Override
    public void refreshReplyMsg(boolean isOpen) {

        isReply = isOpen;
        if (isOpen) {
            replyBtnView.setImageResource(R.mipmap.zaixian);
        } else {
            replyBtnView.setImageResource(R.mipmap.lixian);
        }
    }

    @Override
    public void refreshAccost(boolean isOpen) {
        refreshAccostState();
    }
}
