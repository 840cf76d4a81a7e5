/*
 * Shows and edits chat settings: message, voice and video prices, a video on/off switch and, for
 * normal users only, a receive-video-invite switch. initUiAndListener binds views, attaches click
 * handlers, then asks ChatSetPresenter for setting info and user data. Replies come back through
 * the IChatSetView callbacks, which store the returned beans in fields and redraw price labels and
 * switch images. Price rows and the video switch do nothing until those callbacks have filled
 * settingInfo and mineBean. Price edits and the greeting page are gated on identity verification,
 * with unverified users routed through mineToJumpCertification.
 */
package com.lanvelor.module.setting.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.setting.iview.IChatSetView;
import com.lanvelor.module.setting.presenter.ChatSetPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ChatPriceSetDialog;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic parameter types mPresenter as ChatSetPresenter; the activity registers itself as
 * that presenter's view in initUiAndListener.
 */
public class ChatSetActivity extends BaseActivity<ChatSetPresenter> implements IChatSetView {

    private LinearLayout messageView;
    private TextView messagePriceView;           //信息价格
    private LinearLayout videoView;
    private TextView videoPriceView;            //视频价格
    private ImageView switchVideoView;              //开关
    private RelativeLayout inviteVideoView;
    private ImageView switchInviteVideoView;              //收到邀请，自动开启
    private LinearLayout audioView;
    private TextView audioPriceView;           //语音价格
    private RelativeLayout helloView;
    private RelativeLayout audioBgView;
    private View audioLineView;

    /**
     * Null until onRefreshMine; while null the video switch only shows a toast.
     * onChangeVideoStatus writes the confirmed status back so the next tap reads it.
     */
    private MineBean mineBean;
    /**
     * Null until onRefreshInfo gets non-null info; the three price rows return early while null.
     * onUpdatePrice writes each confirmed price back here.
     */
    private MineChatSetInfoBean.ChatSetting settingInfo;


    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("聊天设置").setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        // Only the left button is handled; any other title button is ignored.
        switch (id) {
            case LEFT:
                this.finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat_setting;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Registered before the presenter requests at the end of this method, so their replies
        // have a view to call.
        mPresenter.setIView(this);
        messageView = findViewById(R.id.message_view);
        messagePriceView = findViewById(R.id.message_price);
        videoView = findViewById(R.id.video_view);
        videoPriceView = findViewById(R.id.video_price);
        switchVideoView = findViewById(R.id.switch_video);
        inviteVideoView = findViewById(R.id.rl_invite_video);
        switchInviteVideoView = findViewById(R.id.switch_invite_video);
        audioView = findViewById(R.id.audio_view);
        audioPriceView = findViewById(R.id.audio_price);
        helloView = findViewById(R.id.hello_view);
        audioBgView = findViewById(R.id.rl_audio);
        audioLineView = findViewById(R.id.line_audio);
        helloView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns early when AppCommon.isFastDoubleClick(800) flags a repeat tap, so rapid
                // taps do not each run the routing below.
                if (AppCommon.isFastDoubleClick(800)) {
                    return;
                }

                // Normal users need audit state "1". Other user types go by girl status: false
                // sends them into the certification flow with whatever bean the presenter holds,
                // even null, which mineToJumpCertification routes to the plain certification page.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if ("1".equals(UserStorage.getInstance().getAuditState())) {
                        RouterUtil.openActivityByRouter(ChatSetActivity.this, "duochat://userInfo/say_hello_activity?enter_type=1");
                    } else {
                        ToastUtil.showToast("请先完成实名认证");
                    }
                } else {
                    if (!UserStorage.getInstance().getGirlStatus()) {
                        mineToJumpCertification(mPresenter.getCertificationBean());
                    } else {
                        RouterUtil.openActivityByRouter(ChatSetActivity.this, "duochat://userInfo/say_hello_activity?enter_type=1");
                    }
                }
            }
        });
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (settingInfo == null) {
                    return;
                }

                // Type codes are 0 for message, 20 for video and 10 for voice; the same codes go
                // to updatePrice and come back in onUpdatePrice.
                showPriceDialog(0);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (settingInfo == null) {
                    return;
                }

                showPriceDialog(20);
            }
        });
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (settingInfo == null) {
                    return;
                }

                showPriceDialog(10);
            }
        });

        switchVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mineBean == null) {
                    ToastUtil.showToast("获取数据失败，请重新进入");
                    return;
                }

                // Status 1 requests 0 and any other value requests 1; the image changes only when
                // onChangeVideoStatus reports the result.
                if (mineBean.getData().getVideo_status() == 1) {
                    mPresenter.requestUpdateVideoStatus(0);
                } else
                    mPresenter.requestUpdateVideoStatus(1);
            }
        });

        switchInviteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored UserStorage flag: 0 requests 1, anything else requests 0. The
                // image is redrawn when refreshReceiveVideo is called.
                if (UserStorage.getInstance().getReceiveVideo() == 0) {
                    mPresenter.updateReceiveVideo(1);
                } else
                    mPresenter.updateReceiveVideo(0);
            }
        });
        // Replies arrive separately through onRefreshInfo and onRefreshMine, in no order fixed by
        // this code.
        mPresenter.getSettingInfo();
        mPresenter.fetchMyUserData();

        // The invite row is drawn from the stored flag at once, before any presenter reply.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            refreshRecive();
            inviteVideoView.setVisibility(View.VISIBLE);
        } else {
            inviteVideoView.setVisibility(View.GONE);
        }
    }

    private void refreshRecive() {
        // Flag 0 shows zaixian and any other value shows lixian; the video switch maps status 1 to
        // zaixian.
        if (UserStorage.getInstance().getReceiveVideo() == 0) {
            switchInviteVideoView.setImageResource(R.mipmap.zaixian);
        } else
            switchInviteVideoView.setImageResource(R.mipmap.lixian);
    }

    // type: 0 = message, 10 = voice, 20 = video
    private void showPriceDialog(int type) {

        int originPrice;

        List<Integer> priceList = new ArrayList<>();

        // Messages use the msg_price array; voice and video share the video_price array and differ
        // only in the preselected price. Example: type 10 loads video_price and takes originPrice
        // from getVoice_price.
        if (type == 0) {
            int[] prices = getResources().getIntArray(R.array.msg_price);
            for (int i = 0; i < prices.length; i++) {
                priceList.add(prices[i]);
            }

            originPrice = settingInfo.getTxt_price();
        } else {
            int[] prices = getResources().getIntArray(R.array.video_price);
            for (int i = 0; i < prices.length; i++) {
                priceList.add(prices[i]);
            }

            if (type == 10) {
                originPrice = settingInfo.getVoice_price();
            } else {
                originPrice = settingInfo.getVideo_price();
            }
        }

        ChatPriceSetDialog.Builder builder = new ChatPriceSetDialog.Builder(this)
                .setChatPriceSetDialogListener(new ChatPriceSetDialog.ChatPriceSetDialogListener() {
                    @Override
                    public void onPriceClick(ChatPriceSetDialog dialog, int price) {
                        // Verified users send the update and the dialog closes; labels change only
                        // when onUpdatePrice arrives. Unverified users get no update, and the
                        // dialog closes on every branch.
                        if (settingInfo.isIdentity_verification()){

                            mPresenter.updatePrice(type, price);
                            dialog.dismiss();
                        } else {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                ToastUtil.showToast("请先完成实名认证");
                            } else {
                                // With no certification bean loaded yet, fetchGirlStatus(false)
                                // requests one instead of jumping; otherwise the cached bean is
                                // used.
                                if (mPresenter.getCertificationBean() == null){
                                    mPresenter.fetchGirlStatus(false);
                                } else {
                                    mineToJumpCertification(mPresenter.getCertificationBean());
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });

        // List and type are set before create, which receives the current price.
        builder.setPriceList(priceList)
                .setType(type)
                .create(originPrice).show();
    }

    @Override
    public void onRefreshInfo(MineChatSetInfoBean.ChatSetting info) {

        // Null info is ignored, keeping the previous settingInfo and labels.
        if (info == null) {
            return;
        } else {
            this.settingInfo = info;
            // A zero price shows the free label, otherwise the number with the coin suffix, e.g.
            // 30 becomes "30金币". The same rule is used for all three prices here and in
            // onUpdatePrice.
            if (info.getTxt_price() == 0) {
                messagePriceView.setText("免费");
            } else {
                messagePriceView.setText(info.getTxt_price() + "金币");
            }
            if (info.getVideo_price() == 0) {
                videoPriceView.setText("免费");
            } else {
                videoPriceView.setText(info.getVideo_price() + "金币");
            }
            if (info.getVoice_price() == 0) {
                audioPriceView.setText("免费");
            } else {
                audioPriceView.setText(info.getVoice_price() + "金币");
            }
            // An unverified MARK_USER triggers fetchGirlStatus(true) as soon as settings load; the
            // price dialog passes false instead.
            if (!info.isIdentity_verification() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mPresenter.fetchGirlStatus(true);
            }
        }
    }

    @Override
    public void onJumpCertification() {
        // Uses whatever certification bean the presenter holds at the time of the call.
        mineToJumpCertification(mPresenter.getCertificationBean());
    }

    @Override
    public void onRefreshMine(MineBean mineBean) {
        this.mineBean = mineBean;
        AsyncBaseLogs.makeELog(getClass(), "onRefreshMine:" + mineBean);
        // Guards against the callback arriving before the view has been bound.
        if (switchVideoView != null) {
            if (mineBean.getData().getVideo_status() == 1) {
                switchVideoView.setImageResource(R.mipmap.zaixian);
            } else {
                switchVideoView.setImageResource(R.mipmap.lixian);
            }
        }
    }

    @Override
    public void onChangeVideoStatus(UpdateCallBean status) {
        AsyncBaseLogs.makeELog(getClass(), "onChangeVideoStatus:" + status.getData());
        // Data 0 means off and any other value means on. mineBean is kept in step so the next
        // switch tap requests the opposite state.
        if (status.getData() == 0) {
            if (mineBean != null) {
                mineBean.getData().setVideo_status(0);
            }
            if (switchVideoView != null) {
                switchVideoView.setImageResource(R.mipmap.lixian);
            }
        } else {
            if (mineBean != null) {
                mineBean.getData().setVideo_status(1);
            }
            if (switchVideoView != null) {
                switchVideoView.setImageResource(R.mipmap.zaixian);
            }
        }
    }

    @Override
    public void refreshReceiveVideo(int receiveVideo) {
        // The argument is not used; the image is redrawn from the flag stored in UserStorage.
        refreshRecive();
    }

    @Override
    public void onUpdatePrice(int type, int price) {

        ToastUtil.showToast("设置成功");
        // 0 is message and 20 is video; any other type, including 10, is treated as voice.
        if (type == 0) {
            settingInfo.setTxt_price(price);
            if (price == 0) {
                messagePriceView.setText("免费");

            } else {
                messagePriceView.setText(price + "金币");

            }
        } else if (type == 20) {
            settingInfo.setVideo_price(price);
            if (price == 0) {
                videoPriceView.setText("免费");

            } else {
                videoPriceView.setText(price + "金币");

            }
        } else {
            settingInfo.setVoice_price(price);
            if (price == 0) {
                audioPriceView.setText("免费");

            } else {
                audioPriceView.setText(price + "金币");

            }
        }
    }

    public void mineToJumpCertification(CertificationBean dataBean) {
        // The toast shows on every call, before any routing and even when the status below opens
        // nothing.
        ToastUtil.showToast("请先完成实名认证");
        // A null anywhere in the bean, data, card or status chain falls through to the plain
        // certification page at the end.
        if (dataBean != null && dataBean.getData() != null && dataBean.getData().getCard() != null && dataBean.getData().getCard().getStatus() != null) {
            String status = dataBean.getData().getCard().getStatus();

            // Status values other than "0", "1" and "2" open no page.
            switch (status) {
                case "0":
                    // With a real name on the card, the certification page opens with the audit
                    // state; without one, HelpWebActivity opens a web page with KEY_TYPE_ACTIVITY
                    // set to 1.
                    if (dataBean.getData().getCard().getRealName() != null) {
                        RouterUtil.openActivityByRouter(this, "duochat://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/toMatchmaker");
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        openActivity(HelpWebActivity.class, bundle);
                    }
                    break;
                case "1":
                    // Audit state "2" opens the failure page, otherwise the third page; both carry
                    // name, ID number and audit state as query parameters.
                    if (UserStorage.getInstance().getAuditState().equals("2")) {
                        RouterUtil.openActivityByRouter(this, "duochat://certification/cert_fail_activity?CERT_NAME=" + dataBean.getData().getCard().getRealName()
                                + "&CERT_NO=" + dataBean.getData().getCard().getIdcard() + "&AUDIT_STATE=" + UserStorage.getInstance().getAuditState());
                    } else {
                        RouterUtil.openActivityByRouter(this, "duochat://certification/cert_third_activity?CERT_NAME=" + dataBean.getData().getCard().getRealName()
                                + "&CERT_NO=" + dataBean.getData().getCard().getIdcard() + "&AUDIT_STATE=" + UserStorage.getInstance().getAuditState());
                    }
                    break;
                case "2":
                    // Normal users go to the certification page; other user types get the same web
                    // page as status "0" without a real name.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        RouterUtil.openActivityByRouter(this, "duochat://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/toMatchmaker");
                        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                        openActivity(HelpWebActivity.class, bundle);
                    }
                    break;
            }

        } else {
            RouterUtil.openActivityByRouter(this, "duochat://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
        }
    }
}
