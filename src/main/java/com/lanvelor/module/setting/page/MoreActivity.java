/*
 * Builds the settings screen: each row either opens another screen directly or through a router
 * path, or starts an action such as clearing the cache, uploading files or checking for an update.
 * Which rows are visible, which screen a row opens and the phone "bound" label all depend on the
 * user type, girl status and phone read from UserStorage. Uploads go through the presenter and
 * stop when the loading dialog is cancelled. The skin row first runs a video permission check
 * whose dialog is held weakly, hidden in onResume and dismissed when a PermissonEvent arrives over
 * the event bus.
 */
package com.lanvelor.module.setting.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.AboutActivity;
import com.lanvelor.module.mine.page.BindPhoneActivity;
import com.lanvelor.module.mine.page.BlackListActivity;
import com.lanvelor.module.mine.page.ChangePhoneActivity;
import com.lanvelor.module.mine.page.MessageAlertActivity;
import com.lanvelor.module.mine.page.NetWorkCheckActivity;
import com.lanvelor.module.mine.page.SexEditActivity;
import com.lanvelor.module.mine.page.SexPhoneEditActivity;
import com.lanvelor.module.setting.iview.IMoreView;
import com.lanvelor.module.setting.presenter.MoreDeleteMessage;
import com.lanvelor.module.setting.presenter.MorePresenter;
import com.lanvelor.update.MultipleDownload;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.UpdatePhoneEvent;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

public class MoreActivity extends BaseActivity<MorePresenter> implements IMoreView,
        MoreDeleteMessage.IMoreDeleteMessageLisenter {
    @BindView(R.id.maker_match_btn)
    RelativeLayout makerBtn;
    @BindView(R.id.more_upload_back)
    RelativeLayout uploadBtn;
    @BindView(R.id.sex_edit_btn)
    RelativeLayout sexEditBtn;
    @BindView(R.id.update_version_btn)
    RelativeLayout updateVersionBtn;
    @BindView(R.id.crash_btn)
    RelativeLayout crashBtn;
    @BindView(R.id.crash_text)
    TextView crashText;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.bind_phone)
    RelativeLayout bindPhone;
    @BindView(R.id.tv_bind)
    TextView bindText;
    @BindView(R.id.network_check)
    RelativeLayout networkCheck;
    @BindView(R.id.acount_edit_btn)
    RelativeLayout acountBtn;
    @BindView(R.id.skin_btn)
    RelativeLayout mSkinBtn;
    @BindView(R.id.permission_btn)
    RelativeLayout mPermissionBtn;
    @BindView(R.id.video_show_btn)
    RelativeLayout mVideoShowBtn;
    @BindView(R.id.privacy_set_btn)
    RelativeLayout mPrivacySetBtn;

    private MultipleDownload updateManager; //app的更新工具类
    /**
     * Created at the start of initUiAndListener with this activity as its listener; the
     * clear-cache row is its only caller here.
     */
    private MoreDeleteMessage mMoreDeleteMessage;
    /**
     * Weak so this screen does not itself keep the dialog alive; it is null until the showDialog
     * callback in jumpToSkinSet sets it, and get() may still return null later, so each use checks
     * both.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    @Override
    protected boolean isSetLoadingCancel() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_more;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns to the front while the permission dialog is still showing, its
        // content is hidden rather than the dialog dismissed; nothing is done if the activity is
        // already finishing.
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            if (!isFinishing()) {
                mPermissionDialog.get().hiddenContent();
            }
        }
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        // Only the left title button is handled, and it closes this screen.
        switch (id) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("设置").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Created before any listener is set, so the clear-cache click always finds it non-null.
        mMoreDeleteMessage = new MoreDeleteMessage(this);
        // These four rows have no bound fields and are looked up by id each time the UI is
        // initialised.
        RelativeLayout black_Btn = findViewById(R.id.black_list_btn);
        RelativeLayout clearBtn = findViewById(R.id.cache_btn);
        RelativeLayout delegateBtn = findViewById(R.id.delegate_btn);
        RelativeLayout message_alert_btn = findViewById(R.id.message_alert_btn);
        black_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BlackListActivity.class);
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the same view id inside the 800L interval is dropped, so a
                // second clear is not started while the first runs.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                    return;
                }
                mMoreDeleteMessage.deleteCache(MoreActivity.this);
            }
        });

        delegateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AboutActivity.class);
            }
        });

        message_alert_btn.setOnClickListener(new View.OnClickListener() {     //设置"消息提醒"
            @Override
            public void onClick(View v) {
                openActivity(MessageAlertActivity.class);
            }
        });

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled through loadingCancel if the user dismisses the loading dialog.
                mPresenter.uploadFiles(MoreActivity.this);
            }
        });

        sexEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A MARK_USER without girl status gets the phone-based edit screen; every other
                // user gets SexEditActivity.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !UserStorage.getInstance().getGirlStatus()) {
                    openActivity(SexPhoneEditActivity.class);
                } else {
                    openActivity(SexEditActivity.class);
                }
            }
        });

        updateVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null as empty, so a user with no stored phone binds
                // one, while a user with a phone is sent to change it.
                if (TextUtils.isEmpty(UserStorage.getInstance().getUserPhone())){
                    openActivity(BindPhoneActivity.class);
                }else {
                    openActivity(ChangePhoneActivity.class);
                }
            }
        });

        networkCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NetWorkCheckActivity.class);
            }
        });
        // The row is always hidden, so the listener below cannot be reached by a tap; setPackage
        // limits the action intent to components of this app.
        crashBtn.setVisibility(View.GONE);
        crashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.melrivel.measurement.core.MeasureMent");
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        });

        // For example, a version name of "2.3.1" is shown as "v2.3.1".
        tv_version.setText("v" + BaseApplication.getInstance().getAppVersionName());

        // Sets the label from the stored phone at start-up; refreshPhone applies the same rule
        // when the phone changes later.
        if (!TextUtils.isEmpty(UserStorage.getInstance().getUserPhone())){
            bindText.setText("已绑定");
            bindText.setTextColor(0xffffd839);
        } else {
            bindText.setText("未绑定");
            bindText.setTextColor(0xffacacac);
        }
        acountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AccountCancelActivity.class);
            }
        });

        makerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.openActivityByRouter(MoreActivity.this, "duochat://chat/maker_setting_activity");
            }
        });

        // MARK_USER sees the skin and permission rows, plus the video show row only with girl
        // status; every other user type sees none of the three.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mSkinBtn.setVisibility(View.VISIBLE);
            mPermissionBtn.setVisibility(View.VISIBLE);
            if (UserStorage.getInstance().getGirlStatus()) {
                mVideoShowBtn.setVisibility(View.VISIBLE);
            } else {
                mVideoShowBtn.setVisibility(View.GONE);
            }
        } else {
            mSkinBtn.setVisibility(View.GONE);
            mPermissionBtn.setVisibility(View.GONE);
            mVideoShowBtn.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden rows; a row set to GONE cannot be tapped, so only
        // visible rows act.
        mSkinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSkinSet();
            }
        });

        mPermissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.openActivityByRouter(MoreActivity.this, "duochat://girl/girl_permission_activity");
            }
        });
        mVideoShowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While CallCheckUtil.isOpenSinglePro() is true the video show screen is not
                // opened and a toast says it cannot be set during a video chat.
                if(CallCheckUtil.isOpenSinglePro()){
                    ToastUtil.showToast("视频聊期间无法设置视频秀");
                }else {
                    RouterUtil.openActivityByRouter(MoreActivity.this, "duochat://girl/girl_video_show_activity");
                }

            }
        });
        mPrivacySetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.openActivityByRouter(MoreActivity.this,"duochat://mine/privacy_set_activity");
            }
        });
    }

    /**
     * Wired by MoreActivity_ViewBinding rather than in initUiAndListener; the switch handles only
     * this one id.
     */
    @OnClick(R.id.rl_adolescent)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_adolescent:
                RouterUtil.openActivityByRouter(this, "duochat://userInfo/user_adolescent_activity");
                break;
        }
    }

    @Override
    protected void loadingCancel() {
        super.loadingCancel();
        mPresenter.cancelUpload();
    }

    /**
     * Left empty, as are the next three callbacks: this screen shows nothing for these presenter
     * results.
     */
    @Override
    public void refreshAccost(boolean isAccost) {

    }

    @Override
    public void makeUpdatePair() {

    }

    @Override
    public void refreshReplyMsg(boolean isReply) {
    }

    @Override
    public void refreshReceiveVideo(int isReceiveVideo) {

    }

    @Override
    public void onShowClearLoading() {
        // Paired with onClearSuccess and onClearError, each of which hides this same loading
        // dialog before showing its toast.
        showDialogLoading("正在清除...");
    }

    @Override
    public void onClearSuccess() {
        hideDialogLoading();
        ToastUtil.showToast("清除成功");
    }

    @Override
    public void onClearError() {
        hideDialogLoading();
        ToastUtil.showToast("清除失败，请再次尝试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first call creates the updater and starts the check; later calls start a fresh updater
     * only when the current one is not showing its dialog. For example, a tap shows the dialog, a
     * second tap while it is open does nothing, and a tap after it closes builds a new instance.
     */
    public void checkUpdate() {
        if (updateManager == null) {
            synchronized (MoreActivity.class) {
                if (updateManager == null) {
                    updateManager = new MultipleDownload(this, this);
                    updateManager.updateVersion();
                }
            }
        } else {
            if (!updateManager.isShowDialog()) {
                updateManager = new MultipleDownload(this, this);
                updateManager.updateVersion();
            }
        }
    }

    private void jumpToSkinSet() {
        // Mode 36 is the same value permissionEvent matches, so both a direct grant here and a
        // later PermissonEvent open SkinSetActivity; hasNoPermisson does nothing.
        CallPermissonManager.checkVideoPermisson(this, 36, new CallPermissonCallBack() {
            @Override
            public void hasNoPermisson() {

            }

            @Override
            public void hasPermisson() {
                Intent intent = new Intent(MoreActivity.this, SkinSetActivity.class);
                startActivity(intent);
            }

            @Override
            public void showDialog(PermissonDialog mPermissionDialog) {
                // Stored for onResume and permissionEvent, which hide or dismiss this dialog.
                MoreActivity.this.mPermissionDialog = new WeakReference<PermissonDialog>(mPermissionDialog);
            }
        });
    }

    /**
     * An event with an empty or null phone turns the label back to unbound; otherwise it shows
     * bound, matching the start-up rule.
     */
    @Subscriber(tag = "UpdatePhoneEvent")
    void refreshPhone(UpdatePhoneEvent event) {
        if (!TextUtils.isEmpty(event.getPhone())) {
            bindText.setText("已绑定");
            bindText.setTextColor(0xffffd839);
        } else {
            bindText.setText("未绑定");
            bindText.setTextColor(0xffacacac);
        }
    }

    @Subscriber(tag = "PermissonEvent")
    public void permissionEvent(PermissonEvent permissonEvent) {
        // Nothing happens once finishing; otherwise the stored dialog is dismissed for any mode,
        // and only mode 36 also opens SkinSetActivity.
        if (!isFinishing()) {
            if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                mPermissionDialog.get().dismiss();
            }
            switch (permissonEvent.getMode()) {
                case 36:
                    Intent intent = new Intent(MoreActivity.this, SkinSetActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
