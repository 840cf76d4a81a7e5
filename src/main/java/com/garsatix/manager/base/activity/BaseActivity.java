/*
 * Base screen that other activities extend to get a shared title bar, status-bar handling, a
 * loading dialog, a presenter and central permission routing. onCreate runs in a fixed order. It
 * registers the activity and its presenter, wraps the subclass layout inside the shared frame,
 * builds the title bar, sizes the status area, hands control to initUiAndListener and finally
 * checks login. Permission and activity results are turned into overridable hook calls or EventBus
 * events tagged "PermissonEvent" or "HLocationEvent". onDestroy undoes the stack, presenter and
 * EventBus registration made during creation.
 */
package com.garsatix.manager.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.baselibrary.R;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.TUtil;
import com.android.baselibrary.widget.statusbar.OSUtils;
import com.android.baselibrary.widget.statusbar.StatusBarUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.location.HLocationEvent;
import com.garsatix.manager.location.HLocationManager;
import com.garsatix.manager.user.UserStorage;

import java.lang.reflect.InvocationTargetException;

import org.simple.eventbus.EventBus;
import com.garsatix.manager.location.imp.HLocationPermissionInfo;

/**
 * T is the presenter type created for the subclass; a subclass must supply its layout id, toolbar
 * setup, title click handling and UI initialisation through the four abstract methods.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements
        IBaseView, TitleBuilder.TitleBuilderListener {
    /**
     * 泛型T决定了Presenter的类型，并自动创建该对象
     */
    public T mPresenter;
    /**
     * 加载动画
     */
    private KProgressHUD mLoadingView;

    /**
     * Created in initTitle, so it is null until onCreate has reached that step.
     */
    public TitleBuilder mTitleBuilder;
    /**
     * Placeholder view above the title bar whose height is set to the status bar height; it is
     * hidden when the root fits system windows.
     */
    protected View statusTv;

    /**
     * ContentView上级容器
     */
    private FrameLayout mRootParentView;
    /**
     * 根布局
     */
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so its work happens ahead of the framework's own creation
        // steps.
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);

        // The order matters: initView sets mRootView, which initTitle reads, and initTitle sets
        // statusTv, which initStatusBarColor reads.
        initTasks();
        //绑定View
        initView();
        initTitle();
        //修改状态栏颜色
        initStatusBarColor();
        //绑定参数
        initUiAndListener(savedInstanceState);

        // Runs last, after the UI is built; subclasses opt out by overriding isRediectToLogin.
        redirectToLogin(isRediectToLogin());
    }

    private void initTasks() {
        //把activity放到application栈中管理
        ActivityStackManager.getAppManager().addActivity(this);
        //绑定eventbus
        if (useEventBus()) {
            // Paired with the unregister in onDestroy under the same useEventBus() check, so the
            // override must return the same value for the whole life of the activity.
            EventBus.getDefault().register(this);

        }
        //创建对应的Presenter
        mPresenter = TUtil.getT(this, 0);
        // The presenter may be null when TUtil finds none; every later use checks for null.
        if (mPresenter != null) {
            mPresenter.setIView(this);
        }
    }

    private void initView() {
        // On API 21 and later the content is laid out full screen behind the status bar, and
        // statusTv fills the gap instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = findViewById(android.R.id.content);
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The shared layout holds the title bar, the status placeholder, the divider line and
        // title_container, into which the subclass layout is inserted.
        setContentView(R.layout.activity_title_bar);
        mRootParentView = (FrameLayout) findViewById(R.id.base_parent_root);
        mRootView = findViewById(R.id.base_rootView);
        if (isFitsSystemWindows()) {
            mRootView.setFitsSystemWindows(true);
        }
        int resId = getLayoutView();
        // Inflated with a null parent, so layout attributes on the root of the subclass XML are
        // dropped and the FrameLayout defaults apply when it is added.
        View customView = getLayoutInflater().inflate(resId, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.title_container);
        frameLayout.addView(customView);
        // Binding uses customView as the source, so injected views must live in the subclass
        // layout, not in the shared title bar.
        ButterKnife.bind(this, customView);
    }

    private void initTitle() {
        mTitleBuilder = new TitleBuilder(this);
        // Depends on mRootView having been set by initView.
        mTitleBuilder.initBar(mRootView.findViewById(R.id.id_title_bar));
        statusTv = mRootView.findViewById(R.id.status_tv);
        // With fitsSystemWindows the system inset padding already offsets the content, so the
        // placeholder would double the gap.
        if (isFitsSystemWindows()) {
            statusTv.setVisibility(View.GONE);
        }
        mTitleBuilder.setTitleBuilderListener(this);
        initToolBar(mTitleBuilder);
    }

    private void initStatusBarColor() {
        // The cast requires statusTv's parent in activity_title_bar to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
        // The height is only overridden below full-screen mode on API 19 and later; otherwise the
        // XML height stays. Because this runs in onCreate, the change takes effect at the first
        // layout pass.
        if (Build.VERSION.SDK_INT >= 19 && !getIsFullscreen()) {
            // 状态栏占位视图的高度与系统状态栏一致
            linearLayoutParams.height = DeviceUtils.getStatusBarHeight(this);
        }

        // Every branch enables immersive mode with true; the colour is applied only when fitting
        // system windows, except the last branch, which always sets LTGRAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setImmersiveStatusBar(this, true);

            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFF4F4F4"));
            }

        } else {
            if (OSUtils.isMiui()) {
                StatusBarUtil.setImmersiveStatusBar(this, true);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFF4F4F4"));
                }
            } else if (OSUtils.isFlyme()) {
                StatusBarUtil.setImmersiveStatusBar(this, true);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFF4F4F4"));
                }
            } else {
                StatusBarUtil.setImmersiveStatusBar(this, true);
                StatusBarUtil.setStatusBarColor(this, Color.LTGRAY);
            }
        }
    }

    /**
     * Mirrors initStatusBarColor but passes false and black colours, and can be called after
     * creation to switch the bar's appearance.
     */
    public void updateStatusBarLightColor() {
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 19 && !getIsFullscreen()) {
            // 状态栏占位视图的高度与系统状态栏一致
            linearLayoutParams.height = DeviceUtils.getStatusBarHeight(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setImmersiveStatusBar(this, false);

            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
            }

        } else {
            if (OSUtils.isMiui()) {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
                }
            } else if (OSUtils.isFlyme()) {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
                }
            } else {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                StatusBarUtil.setStatusBarColor(this, Color.BLACK);
            }
        }

    }

    /**
     * Empty by default; screens that react to network errors override it.
     */
    @Override
    public void showNetError(String msg, int errCode) {

    }

    /**
     * 标题栏按钮点击事件
     */
    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {
        // onBackPressed also routes here as LEFT, so the subclass handler decides what both the
        // left title button and the back key do.
        onTitleClickListen(titleButton);
    }

    public FrameLayout getRootParentView() {
        return mRootParentView;
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * visible takes a View visibility constant and is applied to both the bar and its divider.
     */
    public void setToolBarVisible(int visible) {
        findViewById(R.id.id_title_bar).setVisibility(visible);
        findViewById(R.id.title_line).setVisibility(visible);
    }

    /**
     * Hides base_title, a different view from id_title_bar, together with the divider.
     */
    public void hiddenTitleView() {
        findViewById(R.id.base_title).setVisibility(View.GONE);
        findViewById(R.id.title_line).setVisibility(View.GONE);
    }

    public void hiddenNavBottomLine() {
        findViewById(R.id.title_line).setVisibility(View.GONE);
    }

    /**
     * 显示dialog
     *
     * @param message
     */
    @Override
    public void showDialogLoading(String message) {

        AsyncBaseLogs.makeELog(this.getClass(), "showDialogLoading:" + message);

        // The HUD is created lazily and reused until hideDialogLoading clears the field.
        if (mLoadingView == null) {

            mLoadingView = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // Not cancellable unless isSetLoadingCancel returns true, in which case a cancel calls
            // loadingCancel.
            mLoadingView.setCancellable(false);
            if (isSetLoadingCancel()) {
                mLoadingView.setCancellable(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loadingCancel();
                    }
                });
            }
            // The label is set only when the HUD is created; a new message on the reuse path is
            // not applied.
            if (message != null && message.length() > 0) {
                mLoadingView.setLabel(message);
            }

            // Showing is skipped while finishing, since a dialog on a finishing activity has no
            // usable window.
            if (!isFinishing() && !mLoadingView.isShowing()) {
                mLoadingView.show();
            }

        } else if (mLoadingView != null
                && !mLoadingView.isShowing()
                && hasWindowFocus() && !isFinishing()) {

            // The reuse path also requires window focus before showing.
            mLoadingView.show();
        }
    }

    protected boolean isSetLoadingCancel()  {
        return false;
    }

    protected void loadingCancel()  {
        //当设置可以点击取消的时候就需要重写这个方法
    }

    /**
     * 隐藏dialog
     */
    @Override
    public void hideDialogLoading() {

        // dismiss can throw IllegalArgumentException when the HUD's window is no longer attached;
        // the exception is printed and ignored.
        if (mLoadingView != null) {
            try {
                if (mLoadingView.isShowing()) {
                    mLoadingView.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Clearing the field makes the next showDialogLoading build a fresh HUD with the new
        // message.
        mLoadingView = null;
    }

    /**
     * 该页面是否需要刷新登录操作
     */
    private void redirectToLogin(boolean rediect) {

        // Logs out only when the page asks for the check and the user is not logged in.
        if (rediect && !UserStorage.getInstance().isLogin()) {
            UserStorage.getInstance().systemLogout(false, false);
        }
    }

    /**
     * The method-level T shadows the class T. A missing Bundle, a missing key or a null value
     * returns defaultVal; for example, ("id", 0) with extra id=5 returns 5, and without the extra
     * returns 0. A stored value of another type fails with ClassCastException where the caller
     * uses it.
     */
    public <T> T getParamsFromActivity(String key, T defaultVal) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get(key) == null) {
                return defaultVal;
            } else {
                return (T) bundle.get(key);
            }
        } else {
            return defaultVal;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 28 and 29 are re-posted as a PermissonEvent whose mode equals the request code,
        // whatever the resultCode.
        if (requestCode == 28) {
            PermissonEvent permissonEvent = new PermissonEvent();
            permissonEvent.setMode(28);
            EventBusUtil.postEventByEventBus(permissonEvent, "PermissonEvent");

        } else if (requestCode == 29) {
            PermissonEvent permissonEvent = new PermissonEvent();
            permissonEvent.setMode(29);
            EventBusUtil.postEventByEventBus(permissonEvent, "PermissonEvent");

        } else if (requestCode == HLocationPermissionInfo.LOCATION_RESULT_CODE) {// 设置跳转

            // Returning from the location settings screen restarts location and posts mode 0
            // without checking resultCode.
            HLocationManager.getInstance().startLocationByAcceptPermission();

            HLocationEvent locationEvent = new HLocationEvent();
            locationEvent.setMode(0);
            EventBusUtil.postEventByEventBus(locationEvent, "HLocationEvent");
        }
    }

    // 权限回调的函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are cached before dispatch, so listeners that read the cache see the new state.
        PermissionCacheUtils.getInstance().saveCacheMap(permissions, grantResults);
        // allPass is computed once for the whole result; case 12 instead checks only the first
        // entry.
        boolean allPass = PermissionUtils.isAllPassPermission(grantResults);

        switch (requestCode) {

            case 10:
            case 24:

                if (allPass) {
                    onRequestMatchPermissionsSuccess();

                } else {
                    onRequestMatchPermissionsFail();
                }
                break;

            case 12:
                // The length check covers an interrupted request, which delivers empty arrays and
                // counts as failure.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    onRequestStoragePermissionsSuccess();

                } else {
                    onRequestStoragePermissionsFail();
                }
                break;

            case 25:

                // Only success is reported for 25; a denial triggers nothing.
                if (allPass) {
                    onRequestAudioLivePermissionsSuccess();
                }
                break;

            case 20:
            case 21:
            case 22:
            case 23:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
                // 以请求码作为事件类型转发
                if (allPass) {
                    PermissonEvent permissonEvent = new PermissonEvent();
                    permissonEvent.setMode(requestCode);
                    EventBusUtil.postEventByEventBus(permissonEvent, "PermissonEvent");

                }

                break;

            case 34:

                // 通过反射回调主页面
                Activity activity = ActivityStackManager.getAppManager().getMainActivity();
                if (activity != null) {
                    try {
                        Class<?> mForName = Class.forName(ActivityStackManager.MAIN_ACTIVITY_NAME);

                        if (allPass) {
                            mForName.getMethod("onRequestMatchPermissionsSuccess")
                                    .invoke(activity);

                        } else {
                            mForName.getMethod("onRequestMatchPermissionsFail")
                                    .invoke(activity);
                        }

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Granted starts location and posts mode 0; denied posts mode 1, so listeners can tell
            // the two apart.
            case HLocationPermissionInfo.LOCATION_REQUSET_CODE:
                // 定位权限
                if (allPass) {
                    HLocationManager.getInstance().startLocationByAcceptPermission();

                    HLocationEvent locationEvent = new HLocationEvent();
                    locationEvent.setMode(0);
                    EventBusUtil.postEventByEventBus(locationEvent, "HLocationEvent");

                } else {
                    HLocationEvent locationEvent = new HLocationEvent();
                    locationEvent.setMode(1);
                    EventBusUtil.postEventByEventBus(locationEvent,  "HLocationEvent");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 跳转activity
     *
     * @param cls
     */
    public void openActivity(Class<?> cls) {
        // Delegates with a null bundle, so no extras are attached.
        openActivity(cls, null);
    }

    /**
     * 跳转activity，带参数传递
     *
     * @param cls
     * @param bundle
     */
    public void openActivity(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult, where codes 28, 29 and the location code are
     * handled here before or alongside subclass overrides that call super.
     */
    protected void openActivity(Class<?> cls, Bundle bundle,
                                int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void openActivity(Class<?> cls, String key, String value) {

        Intent intent = new Intent(this, cls);
        // An empty value adds no extra, so the target's getParamsFromActivity falls back to its
        // default.
        if (StringUtils.isNotEmpty(value)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }

    protected void setScreenOn() {  /*设置亮屏*/
        // Keeps the screen on, shows the window over the lock screen and turns the screen on when
        // the activity appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        AsyncBaseLogs.makeLog(this.getClass(), "设置屏幕常亮:setScreenOn");
    }

    protected void setScreenOff(){ /*取消常亮*/
        // Clears the same three flags set by setScreenOn.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        AsyncBaseLogs.makeLog(this.getClass(),  "取消屏幕常亮:setScreenOn");
    }

    /**
     * super is not called, so the activity finishes on back only if the subclass handler for LEFT
     * finishes it.
     */
    @Override
    public void onBackPressed() {
        // 左边返回键
        onTitleButtonClicked(TitleBuilder.TitleButton.LEFT);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed, the HUD cancel listener removed, the activity dropped from
        // the stack, any toast dismissed and EventBus unregistered.
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mLoadingView != null) {
            mLoadingView.setCancellable(null);
        }
        ActivityStackManager.getAppManager().removeActivity(this);

        // 关闭Toast
        ToastUtil.dismissToast();

        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Override to return true to keep the placeholder at its XML height.
     */
    public boolean getIsFullscreen() {
        return false;
    }

    /**
     * Defaults to true, so every screen reachable without login must override this to return
     * false.
     */
    public boolean isRediectToLogin() {
        return true;
    }

    // 获取布局文件
    protected abstract int getLayoutView();

    /**
     * Receives the builder after its bar has been bound and this activity set as listener.
     */
    protected abstract void initToolBar(TitleBuilder titleBuilder);

    // 根据按钮类型 执行不同的点击逻辑
    protected abstract void onTitleClickListen(TitleBuilder.TitleButton titleButton);
    /**
     * Called after the status bar setup and before the login check, with the saved state passed
     * through unchanged.
     */
    public abstract void initUiAndListener(Bundle savedInstanceState);

    // 扩展函数
    protected boolean useEventBus() {
        // Must stay constant for the activity's life because registration and unregistration both
        // consult it.
        return false;
    }
    // 扩展函数
    public boolean isFitsSystemWindows() {
        // When true, the root fits system windows, the placeholder is hidden and the status colour
        // is applied.
        return false;
    }

    // *************************** 权限分类型回调 ***************************

    protected void onRequestStoragePermissionsSuccess() {

    }

    /**
     * Called for request code 12 when the first result is missing or denied.
     */
    protected void onRequestStoragePermissionsFail() {

    }

    /**
     * Called for request codes 10 and 24. Case 34 looks this name up with getMethod on the main
     * activity class, which finds only public methods.
     */
    protected void onRequestMatchPermissionsSuccess() {

    }

    protected void onRequestMatchPermissionsFail() {

    }

    /**
     * Called only for request code 25 when every permission is granted.
     */
    protected void onRequestAudioLivePermissionsSuccess() {

    }

}
