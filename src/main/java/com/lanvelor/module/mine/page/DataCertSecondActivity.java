/*
 * Collects a real name and ID number, asks the presenter for a verification token, obtains camera
 * and storage permissions, then runs the liveness SDK in two phases: preDetect with the token and
 * a model file copied out of assets, then startDetect. A successful detection sends the best image
 * to the presenter, either on the normal path or the account-recovery path. A failed detection
 * discards the SDK init and fetches a new token. The flags isInit and isOpenPage are shared by the
 * click handler, enterNextPage, init and both SDK callbacks; they decide whether a new token and
 * preDetect are needed and block overlapping starts. Presenter results come back through the
 * CertSecondView callbacks, which open other screens or prefill the form.
 */
package com.lanvelor.module.mine.page;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.OAHelper;
import com.lanvelor.R;
import com.lanvelor.account.AccountManager;
import com.lanvelor.event.CertEvent;
import com.lanvelor.module.mine.Presenter.CertSecondPresener;
import com.lanvelor.module.mine.dialog.FindAccountDialog;
import com.lanvelor.module.mine.view.CertSecondView;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class DataCertSecondActivity extends BaseActivity<CertSecondPresener> implements CertSecondView{
    @BindView(R.id.s_edit_text_1)
    EditText editTextView1;
    @BindView(R.id.s_edit_text_2)
    EditText editTextView2;
    @BindView(R.id.join_cert_button)
    Button certButton;
    @BindView(R.id.kefu_text_view)
    TextView kefu_text_view;
    @BindView(R.id.tip_text_view)
    TextView tip_text_view;

    /**
     * Stays "-2" when no extra is passed. "1" and "0" make initUiAndListener leave at once, and
     * the value is appended to the router URIs built in certificationViewState.
     */
    private String auditState = "-2";
    /**
     * Set true only on the two paths in certificationViewState that post CertEvent and leave the
     * page.
     */
    private boolean isFinish;
    private InputMethodManager manager;

    private MegLiveManager megLiveManager;
    /**
     * Token handed to preDetect; each fetchFaceBizNo call replaces it.
     */
    private String bizToken;
    /**
     * True once preDetect has been called for the current token. It is cleared when preDetect
     * fails, when detection fails, or when the entered name or number differs from the last known
     * values, so the next attempt fetches a fresh token.
     */
    private boolean isInit = false;
    /**
     * When true, a successful preDetect hides the loading dialog but does not start detection; the
     * value comes from the presenter through fetchFaceBizNo.
     */
    private boolean onlySetToken = false;
    /**
     * Re-entry guard for enterNextPage. It is set before init and cleared when preDetect finishes
     * or when startDetect is called directly.
     */
    private boolean isOpenPage = false;
    /**
     * Last name and ID number reported by the presenter; the click handler compares the input with
     * these to decide whether an existing init can be reused.
     */
    private String name = "";
    private String code = "";
    /**
     * Absolute path of the model copied from assets, or null if saveAssets failed.
     */
    private String modelPath = "";
    /**
     * Held weakly so the activity does not keep the settings-prompt dialog alive; onResume and the
     * permission result both check it before use.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;
    private final static int CAMERA_PERMISSION_REQUEST_CODE = 100;
    /**
     * Success code compared against in both the preDetect and the detection callbacks.
     */
    private final static int FACE_SUCCESS_CODE = 1000;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton which) {
        switch (which){
            case LEFT:
                // Hides the soft keyboard of the focused view before the page closes.
                if (manager != null && getCurrentFocus() != null){
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            default:
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("实名认证").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Without extras the default "-2" is kept.
        if (getIntent().getExtras() != null){
            auditState = getParamsFromActivity("auditState", "-2");
        }
        // For states "1" and "0" the form is skipped entirely. Returning here also skips the model
        // copy and SDK setup below, so megLiveManager stays null.
        if (auditState.equals("1")){
            openActivity(DataCertFinishActivity.class);
            finish();
            return;
        }
        if (auditState.equals("0")){
            openActivity(AuditActivity.class);
            finish();
            return;
        }
        isFinish = false;

        // Copies the model out of assets every time the form opens; the result may be null.
        modelPath = saveAssets("faceidmodel.bin", "model");
        AsyncBaseLogs.makeELog(getClass(), "modelPath:"+modelPath);
        megLiveManager = MegLiveManager.getInstance();
        megLiveManager.setManifestPack(BaseApplication.getInstance(), "com.lanvelor");
        AsyncBaseLogs.makeELog(getClass(), "FaceIdManager version:" + megLiveManager.getVersion());
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        certButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second click on this button within 2000 ms.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 2000)){
                    return;
                }
                if (manager != null && getCurrentFocus() != null){
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (editTextView1.getText().toString().length() == 0){
                    ToastUtil.showToast("请输入您的真实姓名");
                    return;
                }
                if (editTextView2.getText().toString().length() == 0){
                    ToastUtil.showToast("请输入您的身份证号码");
                    return;
                }
                // With unchanged input, an existing init is reused by going straight to the
                // permission check, and a token is fetched only if none is initialised. With
                // changed input, both flags are dropped so the new token leads to a fresh
                // preDetect.
                if (editTextView1.getText().toString().equals(name) && editTextView2.getText().toString().equals(code)){
                    if (!isInit){
                        mPresenter.fetchFaceUrl(editTextView1.getText().toString(), editTextView2.getText().toString(), false);
                    }else{
                        requestCameraPerm();
                    }
                }else{
                    isInit = false;
                    isOpenPage = false;
                    mPresenter.fetchFaceUrl(editTextView1.getText().toString(), editTextView2.getText().toString(), false);
                }
            }
        });
        // The tip text depends only on whether the stored user type is NOMAL_USER.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            tip_text_view.setText(getString(R.string.cert_text_user));
        }else{
            tip_text_view.setText(getString(R.string.cert_text_girl));
        }
        // The presenter answers through certificationViewState or certificationViewFail.
        mPresenter.refreshCertificationView();
        // The OAID is requested only when none is stored yet.
        if (TextUtils.isEmpty(UserStorage.getInstance().getOAID())){
            getOAID();
        }
    }
    /**
     * Asks OAHelper for device ids and stores them on success. A failure is ignored, so the stored
     * value stays empty and the next opening of this page tries again.
     */
    private void getOAID(){
        new OAHelper(new OAHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                UserStorage.getInstance().setOAID(ids);
            }

            @Override
            public void OnIdsFail(int code) {

            }
        }).getDeviceIds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from system settings, collapses the content of a still-showing permission
        // dialog.
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            mPermissionDialog.get().hiddenContent();
        }
    }

    @Override
    public void fetchFaceBizNo(String url, boolean onlySetToken) {
        this.bizToken = url;
        this.onlySetToken = onlySetToken;
        requestCameraPerm();
    }

    @Override
    public void updateLastUserInfo(String lastTrueName, String lastCardId) {
        this.name = lastTrueName;
        this.code = lastCardId;
    }

    @Override
    public void onHasCertificationState(CertResultBean bean) {
        FindAccountDialog.Builder builder = new FindAccountDialog.Builder(this);
        FindAccountDialog dialog = builder
                .setPhone(bean.getData().getPhone())
                .setWx(bean.getData().getWechat_name())
                .setFindAccountDialogListener(new FindAccountDialog.FindAccountDialogListener() {
                    @Override
                    public void onToLogin() {
                        AccountManager.getInstance().quitFindAccount();
                    }

                    @Override
                    public void onToFindAccount() {
                        if (mPresenter != null){
                            mPresenter.fetchFaceUrlByFindAccount(editTextView1.getText().toString(), editTextView2.getText().toString(), false);
                        }
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onCertSuccessByAccount(String accountId) {
        Bundle bundle = new Bundle();
        bundle.putString("retrieveAccountId", accountId);
        bundle.putBoolean("isFindAccount", true);
        openActivity(BindPhoneActivity.class, bundle);
    }

    @Override
    public void certificationViewState(CertificationBean cert) {
        // Data, card and status must all be non-null; otherwise nothing happens and the form stays
        // as it is.
        if (cert.getData() != null && cert.getData().getCard() != null && cert.getData().getCard().getStatus() != null){
            // For status "1", normal users post CertEvent and open DataCertRealFinishActivity.
            // Other users branch on the stored audit state: "2" opens the fail page, "0" opens
            // AuditActivity, and anything else posts CertEvent and opens the third step. Both
            // router URIs carry the name, ID number and auditState.
            if (cert.getData().getCard().getStatus().equals("1")){
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    isFinish = true;
                    EventBusUtil.postEventByEventBus(new CertEvent(), "CertEvent");
                    openActivity(DataCertRealFinishActivity.class);
                    finish();
                }else{
                    if (UserStorage.getInstance().getAuditState().equals("2")){
                        RouterUtil.openActivityByRouter(DataCertSecondActivity.this, "duochat://certification/cert_fail_activity?"+
                                "CERT_NAME="+cert.getData().getCard().getRealName()+
                                "&CERT_NO="+cert.getData().getCard().getIdcard()+
                                "&AUDIT_STATE="+auditState);
                        finish();
                    }else if (UserStorage.getInstance().getAuditState().equals("0")){
                        openActivity(AuditActivity.class);
                        finish();
                    }else{
                        isFinish = true;
                        EventBusUtil.postEventByEventBus(new CertEvent(), "CertEvent");
                        RouterUtil.openActivityByRouter(DataCertSecondActivity.this, "duochat://certification/cert_third_activity?"+
                                "CERT_NAME="+cert.getData().getCard().getRealName()+
                                "&CERT_NO="+cert.getData().getCard().getIdcard()+
                                "&AUDIT_STATE="+auditState);
                        finish();
                    }
                }
            }else if (cert.getData().getCard().getStatus().equals("2")){
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    editTextView1.setText(cert.getData().getCard().getRealName());
                    editTextView1.setSelection(editTextView1.getText().length());
                    editTextView2.setText(cert.getData().getCard().getIdcard());
                    editTextView2.setSelection(editTextView2.getText().length());
                }
            }
        }
    }

    @Override
    public void certificationViewFail() {
        finish();
    }

    /**
     * Both permissions are checked together; the denial callbacks receive only those still
     * missing.
     */
    private String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 请求摄像头权限
     */
    private void requestCameraPerm() {
        // Below API 23 permissions are granted at install time, so detection proceeds directly.
        if (Build.VERSION.SDK_INT >= 23){
            PermissionUtils.checkMorePermissions(DataCertSecondActivity.this, permission, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    enterNextPage();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // Builds the prompt wording. A single missing permission is named as storage
                    // if it is WRITE_EXTERNAL_STORAGE and as camera otherwise; two missing
                    // permissions are both named.
                    String words = "";
                    if (permission.length == 1){
                        if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            words = "存储权限。";
                        }else{
                            words = "摄像头权限。";
                        }
                    }else{
                        words = "存储权限和摄像头权限。";
                    }
                    PermissionManager.showPermissionContentDialog(DataCertSecondActivity.this,
                            "为了使用实名认证功能，请先同意" + words,
                            new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    // The result arrives in onRequestPermissionsResult under
                                    // CAMERA_PERMISSION_REQUEST_CODE.
                                    requestPermissions(permission, CAMERA_PERMISSION_REQUEST_CODE);
                                }

                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(final String... permission) {
                    String words = "";
                    if (permission.length == 1){
                        if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            words = "存储权限。";
                        }else{
                            words = "摄像头权限。";
                        }
                    }else{
                        words = "存储权限和摄像头权限。";
                    }
                    PermissionManager.showPermissionContentDialog(DataCertSecondActivity.this,
                            "为了使用实名认证功能，请先同意" + words,
                            new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    //申请拍摄权限、存储权限
                                    requestPermissions(permission, CAMERA_PERMISSION_REQUEST_CODE);

                                    // Dialog type 5 offers a route to settings; a click with type
                                    // 1 opens the system permission settings.
                                    PermissonDialog dialog = BaseCommon.showPermissonDialog(DataCertSecondActivity.this, 5, "需要以下权限，以正常使用实名认证功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                        @Override
                                        public void click(PermissonDialog button, int type) {
                                            button.dismiss();
                                            if (type == 1) {
                                                JumpPermissionManagement.GoToSetting(DataCertSecondActivity.this);
                                            }
                                        }
                                    });
                                    dialog.show();
                                    // Stored so that a later grant can dismiss the dialog and
                                    // onResume can collapse it.
                                    mPermissionDialog = new WeakReference<>(dialog);
                                }

                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                }
            });
        }else{
            enterNextPage();
        }
    }

    /**
     * 请求权限返回
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE:
                // An empty result array is ignored. Detection proceeds only if every entry is
                // granted; for example, CAMERA granted and WRITE_EXTERNAL_STORAGE denied leaves
                // the flag false, and nothing more happens.
                if (grantResults.length > 0) {
                    boolean allowCameraPermission = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            allowCameraPermission = false;
                            break;
                        }
                    }
                    if (allowCameraPermission) {
                        //如果同意授权走的逻辑
                        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                            mPermissionDialog.get().dismiss();
                        }
                        enterNextPage();
                    }
                }
                break;
        }
    }

    /**
     * Drops the call while a start is already in progress, so overlapping permission callbacks
     * cannot start two detections. The loading dialog and the flag are set before init.
     */
    private void enterNextPage(){
        if (isOpenPage){
            return;
        }
        showDialogLoading("请稍后...");
        isOpenPage = true;
        init();
    }
    private void init(){
        // The first call per token runs preDetect, whose result arrives in mInitListener. Later
        // calls reuse that init and start detection at once, hiding the loading dialog and
        // clearing the guard here because no callback will.
        if (!isInit){
            AsyncBaseLogs.makeELog(getClass(), "build:"+megLiveManager.getBuildInfo());
            // Logs only whether a token is present, not its value.
            AsyncBaseLogs.makeELog(getClass(), "bzToken:"+(TextUtils.isEmpty(bizToken) ? "empty" : "set"));
            megLiveManager.preDetect(this, bizToken, "zh", "https://api.megvii.com", modelPath, mInitListener);
            isInit = true;
        }else{
            hideDialogLoading();
            megLiveManager.startDetect(mDetectListener);
            isOpenPage = false;
        }
    }

    /**
     * On success it hides the loading dialog and starts detection unless onlySetToken is set. On
     * failure it clears isInit, so the next click with unchanged input fetches a new token. Both
     * paths release the isOpenPage guard.
     */
    private PreCallback mInitListener = new PreCallback() {
        @Override
        public void onPreStart() {
            AsyncBaseLogs.makeELog("初始化检测开始");
        }

        @Override
        public void onPreFinish(String s, int code, String subCode) {
            if (code == FACE_SUCCESS_CODE){
                AsyncBaseLogs.makeELog("初始化检测成功："+onlySetToken);
                hideDialogLoading();
                if (!onlySetToken){
                    megLiveManager.startDetect(mDetectListener);
                }
                isOpenPage = false;
            }else{
                AsyncBaseLogs.makeLog(DataCertSecondActivity.class, "初始化检测失败：" + s + "---" + code + "---" + subCode);
                isInit = false;
                ToastUtil.showToast("检测失败："+code+"--"+subCode);
                hideDialogLoading();
                isOpenPage = false;
            }
        }
    };

    /**
     * On success it shows a loading dialog and sends the best image to the verification method
     * that matches the presenter's isFindAccount. On failure it clears isInit and fetches a new
     * token with the flag set to true.
     */
    private DetectCallback mDetectListener = new DetectCallback() {
        @Override
        public void onDetectFinish(String s, int code, String subCode, String bestImage) {
            AsyncBaseLogs.makeELog(getClass(), "onDetectFinish:"+code+"==="+subCode);
            if (code == FACE_SUCCESS_CODE){
                showDialogLoading("检测成功，请稍后...");
                //活体检测成功
                if (mPresenter.isFindAccount){
                    mPresenter.verifyFaceStatusByFindAccount(bestImage);
                }else{
                    mPresenter.verifyFaceStatus(bestImage);
                }
            }else{
                AsyncBaseLogs.makeLog(DataCertSecondActivity.class, "检测失败："+code+"---"+subCode);
                ToastUtil.showToast("检测失败："+code+"--"+subCode);
                //提交错误重新获取token
                isInit = false;
                mPresenter.fetchFaceUrl(editTextView1.getText().toString(), editTextView2.getText().toString(), true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the page closed early because of auditState "1" or "0".
        if (megLiveManager != null){
            megLiveManager.reset();
        }
    }

    /**
     * Creates the directory named by filename under the app's external "megvii" files directory,
     * copies the asset named by datapath into it in 1024-byte chunks, overwriting any existing
     * file, and returns the copy's absolute path. It returns null if the directory cannot be
     * created or the copy throws.
     */
    private String saveAssets(String datapath, String filename) {
        File file = new File(getExternalFilesDir("megvii"), filename);
        // An existing directory is reused; mkdirs returning false means it could not be created.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        byte[] buffer = new byte[1024];
        FileOutputStream os = null;
        InputStream is = null;
        File destFile = new File(file, datapath);
        try {
            os = new FileOutputStream (destFile);
            is = this.getAssets().open(datapath);
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return destFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception during the copy.
        return null;
    }

    //实名认证页布局
    @Override
    protected int getLayoutView() {
        // Layout inflated by BaseActivity; it must contain the five ids bound by the ViewBinding
        // class.
        return R.layout.activity_data_cert_second;
    }
}
