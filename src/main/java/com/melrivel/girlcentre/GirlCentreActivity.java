/*
 * Drives a centre screen of feature switches, help links that open web pages, and a count of
 * finished daily tasks. On start it asks the presenter for either the user's status or the centre
 * index, depending on a flag in UserStorage. The presenter answers through the IGirlCentreView
 * callbacks, such as refreshCentreInfo, toJumpCertification and taskRed. The index payload is
 * cached in infoData. Later switch toggles edit that cached copy in place, so clicks can read the
 * current state without refetching. Reward dialogs start from TaskRedEvent messages on the event
 * bus, which trigger a red-bag fetch whose result arrives in taskRed.
 */
package com.melrivel.girlcentre;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserActiveVideoEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.girlcentre.GirlCentreIndexBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.girlcentre.dialog.GirlAuthTipDialog;
import com.melrivel.girlcentre.iview.IGirlCentreView;
import com.melrivel.girlcentre.presenter.GirlCentrePresenter;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * Binds its views with ButterKnife and acts as the presenter's view. mPresenter comes from
 * BaseActivity and is given this activity in initUiAndListener before any fetch is started.
 */
public class GirlCentreActivity extends BaseActivity<GirlCentrePresenter> implements IGirlCentreView {


    /**
     * Switch images, help icons and status texts come in groups for greeting, invite video, daily
     * recommend and maker; refreshCentreInfo fills the texts and switch images from the index
     * payload.
     */
    @BindView(R2.id.hello_help)
    ImageView helloHelp;
    @BindView(R2.id.hello_text)
    TextView helloText;
    @BindView(R2.id.sw_day)
    ImageView dayBtn;
    @BindView(R2.id.sw_invite)
    ImageView inviteBtn;
    @BindView(R2.id.sw_maker)
    ImageView makerBtn;

    @BindView(R2.id.invite_help)
    ImageView inviteHelp;
    @BindView(R2.id.invite_text)
    TextView inviteText;
    @BindView(R2.id.day_help)
    ImageView dayHelp;
    @BindView(R2.id.day_text)
    TextView dayText;
    @BindView(R2.id.maker_help)
    ImageView makerHelp;
    @BindView(R2.id.maker_text)
    TextView makerText;

    @BindView(R2.id.ll_info)
    RelativeLayout setInfoView;
    @BindView(R2.id.ll_video_show)
    RelativeLayout setVideoShowView;
    @BindView(R2.id.ll_permission)
    TextView setPermissionView;
    @BindView(R2.id.ll_task_dynamic)
    LinearLayout taskDynamicView;
    @BindView(R2.id.ll_task_home_hello)
    LinearLayout taskHomeHelloView;
    @BindView(R2.id.ll_task_dynamic_info)
    LinearLayout taskDynamicInfoView;
    @BindView(R2.id.ll_task_home_hello_info)
    LinearLayout taskHomeHelloInfoView;
    @BindView(R2.id.ll_task_reply)
    LinearLayout taskReplyView;
    @BindView(R2.id.ll_task_video)
    LinearLayout taskVideoView;
    @BindView(R2.id.ll_task_gift)
    LinearLayout taskGiftView;
    @BindView(R2.id.tv_audio)
    TextView audioView;
    @BindView(R2.id.tv_party)
    TextView partyView;

    @BindView(R2.id.tv_task_title)
    TextView taskTitle;


    /**
     * Finish marks that refreshCentreInfo shows for completed tasks, in place of the matching info
     * row or tip.
     */
    @BindView(R2.id.iv_task_dynamic_finish)
    ImageView taskDynamicFinishView;
    @BindView(R2.id.iv_task_home_hello_finish)
    ImageView taskHomeHelloFinishView;
    @BindView(R2.id.iv_task_reply_finish)
    ImageView taskReplyFinishView;
    @BindView(R2.id.iv_task_video_finish)
    ImageView taskVideoFinishView;
    @BindView(R2.id.iv_task_gift_finish)
    ImageView taskGiftFinishView;

    @BindView(R2.id.tv_rz_tip)
    TextView taskReplyTipView;

    @BindView(R2.id.tv_single_pro)
    TextView singleProView;

    @BindView(R2.id.tv_random)
    TextView randomView;

    @BindView(R2.id.tv_exclusive)
    TextView exclusiveView;

    /**
     * Dots that are shown while base info or video show is not yet set.
     */
    @BindView(R2.id.info_point)
    View infoPointView;

    @BindView(R2.id.video_show_point)
    View videoShowPointView;


    /**
     * Last index payload from refreshCentreInfo. It is null until the first load, which is why
     * most click branches check it and show a toast instead of acting. The refresh methods edit
     * its nested status objects in place, so the switch state stays in step with the images.
     */
    private GirlCentreIndexBean.Data infoData;
    private boolean isDay = true;
    /**
     * Set when the user leaves through the auth tip dialog. The next onResume consumes it and
     * refetches the status instead of the index.
     */
    private boolean isAuthSetting = false;
    /**
     * Static, so the reference is shared across instances of this activity. It is held weakly so
     * it does not keep a finished activity's dialog reachable. showGirlAuthTipDialog dismisses
     * whatever it still points to before showing a new one.
     */
    private static WeakReference<Dialog> currentDialog;
    /**
     * Same pattern for the reward dialog. dismissRedDialog clears it only when it actually
     * dismissed something.
     */
    private static WeakReference<Dialog> redDialog;
    private boolean isFirst = true; //用于第一次进入界面，让onresume 忽略一次

    @Override
    protected int getLayoutView() {
        return R.layout.activity_girl_centre;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("女神中心").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The auth flag is checked first, so a return from certification refetches status rather
        // than the index. isFirst is cleared after the check, so the first resume, which follows
        // the fetch already made in initUiAndListener, does nothing.
        if (isAuthSetting) {
            isAuthSetting = false;
            mPresenter.fetchGirlStatus();
        } else if (!isFirst) {
            mPresenter.fetchGirlCentreIndex();
        }
        isFirst = false;

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mPresenter.setIView(this);
        // If getGirlStatus returns false, a status request is sent; if it returns true, the index
        // is fetched directly. Either result comes back through the IGirlCentreView callbacks.
        if (!UserStorage.getInstance().getGirlStatus()) {//这里判断如果No，就去请求一次
            mPresenter.fetchGirlStatus();
        } else {
            mPresenter.fetchGirlCentreIndex();
        }
    }


    /**
     * Dismisses any auth dialog still showing, then builds a new one whose listener routes the
     * user by certification card status. It shows the dialog and records it in currentDialog. The
     * listener's closeActivity finishes this activity.
     */
    private GirlAuthTipDialog showGirlAuthTipDialog() {
        if (currentDialog != null && currentDialog.get() != null && currentDialog.get().isShowing()) {
            currentDialog.get().dismiss();
        }
        final GirlAuthTipDialog dialog = new GirlAuthTipDialog.Builder(GirlCentreActivity.this).setOnAuthTipListener(new GirlAuthTipDialog.OnAuthTipListener() {
            @Override
            public void onGoToAuth() {
                // Set before navigating, so that onResume on return asks for status again rather
                // than the index.
                isAuthSetting = true;
                CertificationBean cBean = mPresenter.getCertificationBean();

                // Any null along the chain from bean to card status falls to the else branch,
                // which opens the plain certification route. Status strings other than 0, 1 and 2
                // match no case and do nothing beyond setting isAuthSetting.
                if (cBean != null && cBean.getData() != null && cBean.getData().getCard() != null && cBean.getData().getCard().getStatus() != null) {
                    switch (cBean.getData().getCard().getStatus()) {
                        // For status 0, a known real name sends the user to certification with the
                        // stored audit state. With no real name, the web page opens with type 1
                        // instead.
                        case "0":
                            if (cBean.getData().getCard().getRealName() != null) {
                                //去认证
                                RouterUtil.openActivityByRouter(GirlCentreActivity.this, "duochat://certification/cert_activity?auditState="
                                        + UserStorage.getInstance().getAuditState());
                            } else {
                                //去成为红娘
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_INTENT_ACTIVITY", "https://api.service.example/operating/girlwap/toMatchmaker");
                                // Type 1 here versus type 0 in startHelpView, together with no
                                // cache-clear flag, is how these web page openings differ from the
                                // help links.
                                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                                openActivity(HelpWebActivity.class, bundle);
                            }
                            break;
                        case "1":
                            // Audit state "2" picks the failure route and any other state picks
                            // the third-party review route. Both pass the real name, id card
                            // number and audit state as query parameters.
                            if (UserStorage.getInstance().getAuditState().equals("2")) {
                                //认证失败
                                RouterUtil.openActivityByRouter(GirlCentreActivity.this, "duochat://certification/cert_fail_activity?CERT_NAME="
                                        + cBean.getData().getCard().getRealName()
                                        + "&CERT_NO=" + cBean.getData().getCard().getIdcard()
                                        + "&AUDIT_STATE=" + UserStorage.getInstance().getAuditState());
                            } else {
                                //第三方认证审核中
                                RouterUtil.openActivityByRouter(GirlCentreActivity.this, "duochat://certification/cert_third_activity?CERT_NAME="
                                        + cBean.getData().getCard().getRealName()
                                        + "&CERT_NO=" + cBean.getData().getCard().getIdcard()
                                        + "&AUDIT_STATE=" + UserStorage.getInstance().getAuditState());
                            }
                            break;
                        case "2":
                            // Status 2 splits on user type: NOMAL_USER goes to certification, and
                            // any other type goes to the same web page used in case 0.
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                RouterUtil.openActivityByRouter(GirlCentreActivity.this, "duochat://certification/cert_activity?auditState="
                                        + UserStorage.getInstance().getAuditState());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_INTENT_ACTIVITY", "https://api.service.example/operating/girlwap/toMatchmaker");
                                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                                openActivity(HelpWebActivity.class, bundle);
                            }
                            break;
                    }
                } else {
                    //去认证
                    RouterUtil.openActivityByRouter(GirlCentreActivity.this, "duochat://certification/cert_activity?auditState="
                            + UserStorage.getInstance().getAuditState());
                }

            }

            @Override
            public void closeActivity() {
                finish();
            }
        }).create();
        dialog.show();
        // Stored only after show, so the next call can find and dismiss this dialog.
        currentDialog = new WeakReference<Dialog>(dialog);
        return dialog;
    }


    @Override
    public void toJumpCertification(CertificationBean bean) {
        // The bean goes to the presenter first because the dialog listener reads it back from
        // there when the user chooses to authenticate.
        mPresenter.setCertificationBean(bean);
        showGirlAuthTipDialog();

    }


    @Override
    public void refreshCentreInfo(GirlCentreIndexBean.Data data) {
        // Cached for the click handlers and for the incremental refresh methods below.
        infoData = data;
        // The counter covers five tasks: moment, home greeting, reply, gift, and voice/video
        // minutes. It starts at 1 for the moment task and is reset to 0 when that task is undone;
        // each other finished task adds 1. Example: moment undone, reply and gift done gives 0 + 1
        // + 1 = 2, shown as (2/5).
        int finishTaskCount = 1;//动态任务未完成时置为0
        // Each status block is optional; a null block leaves its text and switch image as they
        // were.
        if (data.getHi_info_status() != null) {
            helloText.setText(data.getHi_info_status().getMsg());
            // Grey is set first, so a later refresh with another status clears an earlier red;
            // status 1 turns the text red.
            helloText.setTextColor(0xFF9B9B9B);
            if (data.getHi_info_status().getStatus() == 1) {
                helloText.setTextColor(0xFFEF0E0E);
            }
        }
        if (data.getMatch_maker_ai_status() != null) {
            makerText.setText(data.getMatch_maker_ai_status().getMsg());
            // For every switch, status 0 shows the open image and any other value the closed one.
            // The refresh methods use the same rule, and so does onClick when it picks the value
            // to send.
            if (data.getMatch_maker_ai_status().getStatus() == 0) {
                makerBtn.setImageResource(R.mipmap.ic_gc_sw_open);
            } else {
                makerBtn.setImageResource(R.mipmap.ic_gc_sw_close);
            }
        }
        if (data.getActive_vedio_status() != null) {
            inviteText.setText(data.getActive_vedio_status().getMsg());
            if (data.getActive_vedio_status().getStatus() == 0) {
                inviteBtn.setImageResource(R.mipmap.ic_gc_sw_open);
            } else {
                inviteBtn.setImageResource(R.mipmap.ic_gc_sw_close);
            }
        }
        if (data.getToday_recommend_status() != null) {
            dayText.setText(data.getToday_recommend_status().getMsg());
            if (data.getToday_recommend_status().getStatus() == 0) {
                dayBtn.setImageResource(R.mipmap.ic_gc_sw_open);
            } else {
                dayBtn.setImageResource(R.mipmap.ic_gc_sw_close);
            }
        }
        // The int task fields use 0 for not done. An undone task shows its info row or tip; a done
        // task shows its finish mark instead.
        if (data.getSend_moment_status() == 0) {
            taskDynamicInfoView.setVisibility(View.VISIBLE);
            taskDynamicFinishView.setVisibility(View.GONE);
            finishTaskCount = 0;
        } else {
            taskDynamicInfoView.setVisibility(View.GONE);
            taskDynamicFinishView.setVisibility(View.VISIBLE);
        }
        if (data.getIndex_msg_status() == 0) {
            taskHomeHelloInfoView.setVisibility(View.VISIBLE);
            taskHomeHelloFinishView.setVisibility(View.GONE);
        } else {
            taskHomeHelloInfoView.setVisibility(View.GONE);
            taskHomeHelloFinishView.setVisibility(View.VISIBLE);
            finishTaskCount += 1;
        }
        if (data.getBack_msg_status() == 0) {
            taskReplyTipView.setVisibility(View.VISIBLE);
            taskReplyFinishView.setVisibility(View.GONE);
        } else {
            taskReplyTipView.setVisibility(View.GONE);
            taskReplyFinishView.setVisibility(View.VISIBLE);
            finishTaskCount += 1;
        }

        // Gift and video have no info row, so only their finish mark is toggled.
        if (data.getGift_sum_status() == 0) {
            taskGiftFinishView.setVisibility(View.GONE);
        } else {
            taskGiftFinishView.setVisibility(View.VISIBLE);
            finishTaskCount += 1;
        }
        if (data.getVoice_vedio_min_status() == 0) {
            taskVideoFinishView.setVisibility(View.GONE);
        } else {
            taskVideoFinishView.setVisibility(View.VISIBLE);
            finishTaskCount += 1;
        }

        // The total of 5 matches the five task checks above.
        taskTitle.setText("完成3个任务匹配更多人" + "(" + finishTaskCount + "/5)");

        // The dot shows while base info is incomplete and hides once it is set; the video show dot
        // below follows the same rule.
        if (data.isBase_info_status()) {
            infoPointView.setVisibility(View.GONE);
        } else {
            infoPointView.setVisibility(View.VISIBLE);
        }

        if (data.isVedio_show()) {
            videoShowPointView.setVisibility(View.GONE);
        } else {
            videoShowPointView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refreshActiveVideo(int status) {
        // Without cached data the image is left for the next full refresh. The event is posted
        // regardless, so other subscribers to that tag still learn the new status.
        if (infoData != null) {
            infoData.getActive_vedio_status().setStatus(status);
            if (infoData.getActive_vedio_status().getStatus() == 0) {
                inviteBtn.setImageResource(R.mipmap.ic_gc_sw_open);
            } else {
                inviteBtn.setImageResource(R.mipmap.ic_gc_sw_close);
            }
        }
        EventBusUtil.postEventByEventBus(new UserActiveVideoEvent(status), "UserActiveVideoEvent");
    }

    @Override
    public void refreshMaker(int status) {
        if (infoData != null) {
            infoData.getMatch_maker_ai_status().setStatus(status);
            if (infoData.getMatch_maker_ai_status().getStatus() == 0) {
                makerBtn.setImageResource(R.mipmap.ic_gc_sw_open);
            } else {
                makerBtn.setImageResource(R.mipmap.ic_gc_sw_close);
            }
        }
    }

    @Override
    public void refreshTodayRecommend(boolean isOpen) {
        if (infoData != null) {
            // Maps the boolean back onto the int convention, open as 0 and closed as 1, so the
            // switch rule used elsewhere still applies.
            infoData.getToday_recommend_status().setStatus(isOpen ? 0 : 1);
            if (infoData.getToday_recommend_status().getStatus() == 0) {
                dayBtn.setImageResource(R.mipmap.ic_gc_sw_open);
            } else {
                dayBtn.setImageResource(R.mipmap.ic_gc_sw_close);
            }
        }
    }

    @Override
    public void taskRed(TaskRedBean bean) {
        // A missing payload is ignored. Only rewarded results of task type 1 or 7 open a dialog;
        // other types are logged and dropped.
        if (bean.getData() == null) {
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "获取红包数据成功：" + bean.getData().isReward() + "  type:" + bean.getData().getTask_type());
        if (bean.getData().isReward()) {
            switch (bean.getData().getTask_type()) {
                case 1:
                    showTaskRedDialog("完善资料奖励", 1);
                    break;
                case 7:
                    showTaskRedDialog("打招呼奖励", 7);
                    break;
            }
        }
    }

    @OnClick({R2.id.tv_match, R2.id.hello_help, R2.id.sw_invite,
            R2.id.invite_help, R2.id.sw_day, R2.id.day_help, R2.id.ll_info, R2.id.ll_video_show,
            R2.id.ll_permission, R2.id.dynamic_help, R2.id.home_hello_help, R2.id.tv_single_pro, R2.id.tv_audio, R2.id.tv_random, R2.id.tv_exclusive, R2.id.tv_party, R2.id.sw_maker, R2.id.maker_help, R2.id.rl_hello
    })
    public void onClick(View v) {

        // Returns before any branch runs when isFastDoubleNewClick reports this view id within 500
        // ms. This keeps a double tap from sending two toggle requests based on the same cached
        // status.
        if (AppCommon.isFastDoubleNewClick(v.getId(), 500L)) {
            return;
        }

        if (v.getId() == R.id.rl_hello) {
            RouterUtil.openActivityByRouter(this, "duochat://userInfo/say_hello_activity?enter_type=3");
        } else if (v.getId() == R.id.hello_help) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getHi_info_url());
        } else if (v.getId() == R.id.sw_invite) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            // The toggle sends the opposite of the cached status: cached 0 (open) requests 1, and
            // anything else requests 0. The cache itself changes only when refreshActiveVideo is
            // called.
            if (infoData.getActive_vedio_status().getStatus() == 0) {
                mPresenter.requestUpdateActiveVideo(1);
            } else {
                mPresenter.requestUpdateActiveVideo(0);
            }
        } else if (v.getId() == R.id.invite_help) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getActive_vedio_url());
        } else if (v.getId() == R.id.sw_day) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            // Cached 0 means open, so this asks to turn the recommendation off with false; any
            // other value asks to turn it on with true.
            if (infoData.getToday_recommend_status().getStatus() == 0) {
                mPresenter.updateTodayRecommend(false);
            } else {
                mPresenter.updateTodayRecommend(true);
            }
        } else if (v.getId() == R.id.day_help) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getToday_recommend_url());
        } else if (v.getId() == R.id.dynamic_help) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getSend_moment_url());
        } else if (v.getId() == R.id.home_hello_help) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getIndex_msg_url());
        } else if (v.getId() == R.id.ll_info) {
            RouterUtil.openActivityByRouter(this, "duochat://userInfo/mine_info_activity?ENTER_KEY=2");
        } else if (v.getId() == R.id.ll_video_show) {
            // Video show settings are refused with a toast while CallCheckUtil.isOpenSinglePro
            // returns true.
            if (CallCheckUtil.isOpenSinglePro()) {
                ToastUtil.showToast("视频聊期间无法设置视频秀");
                return;
            }
            RouterUtil.openActivityByRouter(this, "duochat://girl/girl_video_show_activity");
        } else if (v.getId() == R.id.ll_permission) {
            RouterUtil.openActivityByRouter(this, "duochat://girl/girl_permission_activity");
        } else if (v.getId() == R.id.tv_match) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getPair_url());
        } else if (v.getId() == R.id.tv_single_pro) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getWait_vedio_url());

        } else if (v.getId() == R.id.tv_random) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getRandom_url());

        } else if (v.getId() == R.id.tv_exclusive) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getPair_exclusive_url());

        } else if (v.getId() == R.id.tv_party) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getVedio_room_url());

        } else if (v.getId() == R.id.tv_audio) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getVoice_room_url());
        } else if (v.getId() == R.id.sw_maker) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            // Same inversion as the invite switch: cached 0 requests 1, and anything else requests
            // 0. refreshMaker later updates the cache and the image.
            if (infoData.getMatch_maker_ai_status().getStatus() == 0) {
                mPresenter.updateMakerStatus(1);
            } else {
                mPresenter.updateMakerStatus(0);
            }
        } else if (v.getId() == R.id.maker_help) {
            if (infoData == null) {
                ToastUtil.showToast("获取数据失败，请重新进入");
                return;
            }
            startHelpView(infoData.getMatch_maker_ai_url());
        }

    }

    /**
     * Opens HelpWebActivity with the given address under KEY_INTENT_ACTIVITY, type 0 and the
     * cache-clear flag set. This second debounce is keyed by the url with an 800 ms window,
     * separate from the per-view check in onClick.
     */
    private void startHelpView(String url) {
        if (infoData == null) {
            ToastUtil.showToast("获取数据失败，请重新进入");
            return;
        }
        if (AppCommon.isFastDoubleDialogClick(url, 800L)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INTENT_ACTIVITY", url);
        bundle.putInt("KEY_TYPE_ACTIVITY", 0);
        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
        Intent intent = new Intent(this, HelpWebActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Closes any reward dialog still on screen, then shows the new one and keeps a weak reference
     * so the next reward can close it.
     */
    private void showTaskRedDialog(String title, int type) {
        TaskRedDialog dialog;
        dismissRedDialog();
        dialog = new TaskRedDialog.Builder(this)
                .setTitle(title, type)
                .create();

        dialog.show();
        //Dialog由activty管理，自动回收
        redDialog = new WeakReference<Dialog>(dialog);
    }

    private void dismissRedDialog() {
        //因为有收到i消息就弹出红包框，所以要求先关闭一次再重上层弹出。
        if (redDialog != null && redDialog.get() != null && redDialog.get().isShowing()) {
            redDialog.get().dismiss();
            // Cleared only when a dialog was dismissed. A reference to a dialog already closed or
            // collected is left in place and simply fails the checks next time.
            redDialog = null;
        }
    }

    @Subscriber(tag = "TaskRedEvent")
    void showTaskRed(TaskRedEvent event) {
        // Only two event combinations lead to a fetch: type 0 with action 2 fetches reward type 1,
        // and type 7 with action 3 fetches type 7. The result returns through taskRed, which shows
        // a dialog for those same two types.
        if (event.getType() == 0 && event.getAction() == 2) {
            mPresenter.fetchRedBag(1);
        } else if (event.getType() == 7 && event.getAction() == 3) {
            mPresenter.fetchRedBag(7);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
