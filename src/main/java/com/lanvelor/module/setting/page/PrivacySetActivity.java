/*
 * Drives a privacy settings screen: four rows show whether each permission is on, two rows open
 * web pages whose URLs come from server config, one row offers a support dialog, and one row
 * withdraws privacy consent and leaves the account. initUiAndListener hands this view to the
 * presenter, wires the clicks and requests config, which comes back through onRefreshUserInfo.
 * Permission state lives in the presenter's permissionMap under the keys store_permission,
 * camera_permission, record_permission and loc_permission. onResume asks the presenter to reload
 * that state only while isCheck is set, and onRefresh paints the labels from the map. A granted
 * runtime request updates the map entry and its label at once in onRequestPermissionsResult.
 */
package com.lanvelor.module.setting.page;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.module.setting.iview.IPrivacySetView;
import com.lanvelor.module.setting.presenter.PrivacySetPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.PrivacySetDialog;
import com.melrivel.common.entity.user.ConfigBean;
import com.melrivel.girlcentre.bean.PermissionBean;
import com.garsatix.manager.location.imp.HLocationPermissionInfo;

public class PrivacySetActivity extends BaseActivity<PrivacySetPresenter> implements IPrivacySetView, View.OnClickListener {

    /**
     * Each permission has a clickable row and a status TextView. onClick maps the row to a
     * permissionMap key, and onRefresh and onRequestPermissionsResult repaint the TextView.
     */
    @BindView(R.id.ll_location_set)
    LinearLayout mLocationSetView;
    @BindView(R.id.tv_location_set)
    TextView mLocationSetTxt;

    @BindView(R.id.ll_camera_set)
    LinearLayout mCameraSetView;
    @BindView(R.id.tv_camera_set)
    TextView mCameraSetTxt;

    @BindView(R.id.ll_audio_set)
    LinearLayout mAudioSetView;
    @BindView(R.id.tv_audio_set)
    TextView mAudioSetTxt;

    @BindView(R.id.ll_storage_set)
    LinearLayout mStorageSetView;
    @BindView(R.id.tv_storage_set)
    TextView mStorageSetTxt;

    /**
     * Filled with the config's create_time by onRefreshUserInfo, and left as the layout set it if
     * no config arrives.
     */
    @BindView(R.id.tv_register_time)
    TextView registerTimeView;
    @BindView(R.id.rl_user_url)
    RelativeLayout userUrlView;
    @BindView(R.id.rl_sdk_url)
    RelativeLayout sdkUrlView;
    @BindView(R.id.rl_down_info)
    RelativeLayout mDownInfoView;

    @BindView(R.id.ll_cancel_privacy)
    LinearLayout mCancelPrivacyView;


    /**
     * Both stay null until onRefreshUserInfo receives a config with data, so tapping either link
     * row before then starts the web page with a null URL.
     */
    private String sdkInfoUrl;
    private String userInfoUrl;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_privacy_set;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("私隐安全").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        // Only the left title button is handled; any other button is ignored.
        switch (clickButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle bundle) {
        // The view is attached before any request so the presenter has a target for its callbacks.
        mPresenter.setIView(this);

        mLocationSetView.setOnClickListener(this);
        mCameraSetView.setOnClickListener(this);
        mAudioSetView.setOnClickListener(this);
        mStorageSetView.setOnClickListener(this);

        userUrlView.setOnClickListener(this);
        sdkUrlView.setOnClickListener(this);

        mDownInfoView.setOnClickListener(this);
        mCancelPrivacyView.setOnClickListener(this);

        mPresenter.getConfigInfo();
    }

    /**
     * Starts true so the first onResume loads permission states. It is cleared after each load and
     * set again by goSetPermission, so only a resume that follows a permission tap reloads, not
     * every return to this screen.
     */
    private boolean isCheck = true;
    @Override
    protected void onResume() {
        super.onResume();
        if (isCheck) {
            mPresenter.getPermissionsStateList(this);
            isCheck = false;
        }
    }

    @Override
    public void onRefresh() {
        // Each key is checked for null first, so a key missing from the map leaves that label as
        // the layout set it. An open permission shows the enabled text in 0xFFBABABA, and a closed
        // one shows the settings prompt in 0xFFFFD839.
        if (mPresenter.permissionMap.get("store_permission") != null) {
            if (mPresenter.permissionMap.get("store_permission").isOpen()) {
                mStorageSetTxt.setText("已开启");
                mStorageSetTxt.setTextColor(0xFFBABABA);
            } else {
                mStorageSetTxt.setText("去设置");
                mStorageSetTxt.setTextColor(0xFFFFD839);
            }
        }

        if (mPresenter.permissionMap.get("camera_permission") != null) {
            if (mPresenter.permissionMap.get("camera_permission").isOpen()) {
                mCameraSetTxt.setText("已开启");
                mCameraSetTxt.setTextColor(0xFFBABABA);
            } else {
                mCameraSetTxt.setText("去设置");
                mCameraSetTxt.setTextColor(0xFFFFD839);
            }
        }

        if (mPresenter.permissionMap.get("record_permission") != null) {
            if (mPresenter.permissionMap.get("record_permission").isOpen()) {
                mAudioSetTxt.setText("已开启");
                mAudioSetTxt.setTextColor(0xFFBABABA);
            } else {
                mAudioSetTxt.setText("去设置");
                mAudioSetTxt.setTextColor(0xFFFFD839);
            }
        }

        if (mPresenter.permissionMap.get("loc_permission") != null) {
            if (mPresenter.permissionMap.get("loc_permission").isOpen()) {
                mLocationSetTxt.setText("已开启");
                mLocationSetTxt.setTextColor(0xFFBABABA);
            } else {
                mLocationSetTxt.setText("去设置");
                mLocationSetTxt.setTextColor(0xFFFFD839);
            }
        }
    }

    @Override
    public void onRefreshUserInfo(ConfigBean item) {
        // A null config or null data leaves both URLs and the registration time as they were.
        if (item != null && item.getData() != null) {
            userInfoUrl = item.getData().getUser_info_url();
            sdkInfoUrl = item.getData().getSdk_url();
            registerTimeView.setText(item.getData().getCreate_time());
        }
    }

    @Override
    public void onClick(View view) {

        // The four permission rows map to their permissionMap keys, the two link rows to the
        // stored URLs, and the last two rows to their dialogs.
        switch (view.getId()) {
            case R.id.ll_location_set:
                 goSetPermission("loc_permission");
                break;
            case R.id.ll_camera_set:
                 goSetPermission("camera_permission");
                break;
            case R.id.ll_audio_set:
                goSetPermission("record_permission");
                break;
            case R.id.ll_storage_set:
                goSetPermission("store_permission");
                break;
            case R.id.rl_user_url:
                goUrlActivity(userInfoUrl);
                break;
            case R.id.rl_sdk_url:
                goUrlActivity(sdkInfoUrl);
                break;
            case R.id.rl_down_info:
                showDownInfoDialog();
                break;
            case R.id.ll_cancel_privacy:
                showCancelPrivacyDialog();
                break;
        }
    }

    /**
     * isCheck is set before the presenter acts, so the next onResume reloads every permission
     * state after the user comes back from a prompt or the settings. The presenter gets the
     * entry's type and its current open state and chooses the action. A key with no entry does
     * nothing beyond setting the flag.
     */
    private void goSetPermission(String key) {
        isCheck = true;
        PermissionBean permissionBean = mPresenter.permissionMap.get(key);
        if (permissionBean != null)
            mPresenter.openPermission(this, permissionBean.getType(), permissionBean.isOpen());
    }

    private void goUrlActivity(String url) {
        // HelpWebActivity gets the URL, type 1 and CLEAR_CHACHE_KEY set to true. The support link
        // in showDownInfoDialog instead uses type 0 and sets no such flag.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INTENT_ACTIVITY", url);
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        bundle.putBoolean("CLEAR_CHACHE_KEY",true);
        Intent intent = new Intent(PrivacySetActivity.this, HelpWebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }



    private void showDownInfoDialog() {
        // The click callback closes the dialog and opens the presenter's robot URL in
        // HelpWebActivity through openActivity; the cancel callback does nothing.
        AppCommon.showPrivacySetDialog(this, getResources().getString(R.string.down_info_title), getResources().getString(R.string.down_info_content), "联系客服", "取消", new PrivacySetDialog.CustomButtonClickListener() {
            @Override
            public void click(PrivacySetDialog dialog) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", mPresenter.getRobotUrl());
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class,bundle);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void showCancelPrivacyDialog() {
        // Here the click callback only dismisses the dialog, and the withdrawal runs in the cancel
        // callback.
        AppCommon.showPrivacySetDialog(this, getResources().getString(R.string.cancel_privacy_title), getResources().getString(R.string.cancel_privacy_content), "再想想", "确认撤回", new PrivacySetDialog.CustomButtonClickListener() {
            @Override
            public void click(PrivacySetDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                // Both consent flags are cleared in UserStorage before quitFindAccount is called.
                UserStorage.getInstance().setAgreePrivacy(false);
                UserStorage.getInstance().setAgreePrivacyLogin(false);
                AccountManager.getInstance().quitFindAccount();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first, then handles the three presenter request codes and the location code;
        // any other code falls through untouched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PrivacySetPresenter.STORE_REQUEST_CODE:
                // Only a grant changes anything, and only the first result is checked; a denial
                // leaves map and label as they were. Example: grantResults {PERMISSION_GRANTED}
                // marks store_permission open and shows the enabled text without waiting for a
                // reload.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionBean permissionBean = mPresenter.permissionMap.get("store_permission");
                    // The bean is changed in place and put back under the same key, so a later
                    // onRefresh agrees with the label set here.
                    permissionBean.setOpen(true);
                    mPresenter.permissionMap.put("store_permission",permissionBean);
                    mStorageSetTxt.setText("已开启");
                    mStorageSetTxt.setTextColor(0xFFBABABA);
                }
                break;

            case PrivacySetPresenter.CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionBean permissionBean = mPresenter.permissionMap.get("camera_permission");
                    permissionBean.setOpen(true);
                    mPresenter.permissionMap.put("camera_permission",permissionBean);
                    mCameraSetTxt.setText("已开启");
                    mCameraSetTxt.setTextColor(0xFFBABABA);
                }
                break;

            case PrivacySetPresenter.RECORD_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionBean permissionBean = mPresenter.permissionMap.get("record_permission");
                    permissionBean.setOpen(true);
                    mPresenter.permissionMap.put("record_permission",permissionBean);
                    mAudioSetTxt.setText("已开启");
                    mAudioSetTxt.setTextColor(0xFFBABABA);
                }
                break;

            case HLocationPermissionInfo.LOCATION_REQUSET_CODE:
                // Location passes the whole result array to PermissionUtils.isAllPassPermission
                // rather than checking only the first entry.
                if (PermissionUtils.isAllPassPermission(grantResults)) {
                    PermissionBean permissionBean = mPresenter.permissionMap.get("loc_permission");
                    permissionBean.setOpen(true);
                    mPresenter.permissionMap.put("loc_permission",permissionBean);
                    mLocationSetTxt.setText("已开启");
                    mLocationSetTxt.setTextColor(0xFFBABABA);
                }
                break;

        }
    }

}
