/*
 * Base fragment that wraps each subclass layout inside a shared title-bar frame, builds its
 * TitleBuilder, attaches a presenter from TUtil.getT and can register with EventBus. onCreateView
 * runs this setup once and caches the root view, calling getLayoutView, initToolBar, initPresenter
 * and both initUiAndListener variants in that order. Visibility tracked by onResume,
 * onHiddenChanged and onPause drives MobclickAgent page start and end events. It also keeps one
 * reusable KProgressHUD loading dialog, offers activity-launch helpers and routes permission
 * results for request codes 24 and 25 to overridable success hooks.
 */
package com.garsatix.manager.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.R;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.TUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseView, TitleBuilder.TitleBuilderListener {

    protected Activity mContext;

    protected View mRootView;

    protected FrameLayout mContainerView;
    protected View mStatusTv;
    protected View mTitleView;
    public TitleBuilder mTitleBuilder;


    public T mPresenter;
    private KProgressHUD mLoadingView;

    /**
     * True while the page counts as shown for analytics; set on first resume and by
     * onHiddenChanged.
     */
    private boolean mVisiable ; //当前fragment是否可视
    /**
     * Stays true until the first onResume.
     */
    private boolean mFirstInit = true; //当前fragment是否已经初始化

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives view recreation, so setup runs once per fragment instance; on
        // later calls the cached view is detached from its old parent, because a view with a
        // parent cannot be added to a new container.
        if (mRootView == null) {
            int layoutResId = getLayoutView();

            mContext = getActivity();
            mRootView = inflater.inflate(R.layout.activity_title_bar, container, false);
            mContainerView = (FrameLayout) mRootView.findViewById(R.id.title_container);
            mStatusTv = mRootView.findViewById(R.id.status_tv);
            mTitleView = mRootView.findViewById(R.id.title_bar_id);
            // Inflated without a parent, so the layout's root layout_ attributes are not applied
            // and addView gives it the FrameLayout's default match-parent size.
            View view = getActivity().getLayoutInflater().inflate(layoutResId, null);
            mContainerView.addView(view);
            initNavigationBar();
            // Unregistering first means register always starts from an unregistered fragment.
            if (useEventBus()) {//如果要使用eventbus请将此方法返回true
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().register(this);
            }
            // The presenter is created before initUiAndListener so subclasses can already use
            // mPresenter there.
            initPresenter();
            initUiAndListener(mRootView);
            initUiAndListener(mRootView, savedInstanceState);
        } else {
            //避免多次从xml中加载布局文件
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    public abstract void initUiAndListener(View rootView);

    public void initUiAndListener(View rootView, Bundle savedInstanceState) {

    }

    /**
     * On KitKat and later the status spacer takes the system status bar height; earlier versions
     * keep the height from the layout. The prepared builder is then handed to initToolBar.
     */
    private void initNavigationBar() {
        mTitleBuilder = new TitleBuilder(getActivity());
        mTitleBuilder.initBar(mRootView.findViewById(R.id.id_title_bar));
        mTitleBuilder.setTitleBuilderListener(this);
        RelativeLayout.LayoutParams statuKparams = (RelativeLayout.LayoutParams) mStatusTv.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statuKparams.height = DeviceUtils.getStatusBarHeight(getActivity());
        }
        initToolBar(mTitleBuilder);
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * 获取布局
     *
     * @return
     */
    protected abstract int getLayoutView();

    /**
     * 初始化导航栏
     */
    public abstract void initToolBar(TitleBuilder titleBuilder);

    /**
     * mPresenter can stay null when getT yields nothing, so subclasses must check it before use.
     */
    protected void initPresenter() {
        mPresenter = (T) TUtil.getT(this, 0);
        if (mPresenter != null)
            mPresenter.setIView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume always counts as visible; later resumes restart the page only if it was
        // not hidden. Example: a hidden fragment (mVisiable false) that resumes and pauses sends
        // neither start nor end, keeping the events paired.
        if(mFirstInit){ //初始化
            mVisiable = true;
            mFirstInit = false;
            MobclickAgent.onPageStart(getClass().getName());
        }else if(mVisiable){ //如果之前是可视，再可视
            MobclickAgent.onPageStart(getClass().getName());
        }
    }

    //fragment隐藏和显示都会触发
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){ //显示
            mVisiable = true;
            MobclickAgent.onPageStart(getClass().getName());
        }else{ //隐藏
            mVisiable = false;
            MobclickAgent.onPageEnd(getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page only if it was started, matching onResume and onHiddenChanged.
        if (mVisiable) {
            MobclickAgent.onPageEnd(getClass().getName());
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to both the bar and its divider line.
     */
    public void setToolBarVisible(int visible) {
        mRootView.findViewById(R.id.id_title_bar).setVisibility(visible);
        mRootView.findViewById(R.id.title_line).setVisibility(visible);
    }

    public void hiddenTitleLine() {
        mRootView.findViewById(R.id.title_line).setVisibility(View.GONE);
    }

    public void hiddenStatusView() {
        if (mStatusTv != null)
            mStatusTv.setVisibility(View.GONE);
    }

    public void setTitleBackColor(int color) {
        if (mTitleView != null)
            mTitleView.setBackgroundColor(color);
        if (mRootView != null)
            mRootView.setBackgroundColor(color);
    }

    /**
     * Creates one HUD lazily; while one exists, a call only re-shows it if hidden and ignores the
     * new text. The dialog is not cancellable unless isSetLoadingCancel returns true, in which
     * case cancelling calls loadingCancel.
     */
    @Override
    public void showDialogLoading(String text) {
        if (getActivity() != null && !getActivity().isFinishing() && mLoadingView == null) {
            mLoadingView = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            if (text != null && text.length() > 0)
                mLoadingView.setLabel(text);
            mLoadingView.setCancellable(false);
            if (isSetLoadingCancel()) {
                mLoadingView.setCancellable(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loadingCancel();
                    }
                });
            }
            if (!getActivity().isFinishing())
                mLoadingView.show();
        } else if (mLoadingView != null && !mLoadingView.isShowing() && !getActivity().isFinishing()) {
            mLoadingView.show();
        }
    }

    /**
     * 是否设置点击外部和返回键取消dialog
     *
     * @return
     */
    protected boolean isSetLoadingCancel() {
        return false;
    }

    /**
     * 点击外部和返回键取消dialog事件
     */
    protected void loadingCancel() {

    }

    /**
     * 更新文字
     *
     * @param text
     */
    public void updateDialogLoading(String text) {
        // Text is dropped when no dialog is showing; it is not kept for a later show.
        if (getActivity() != null && !getActivity().isFinishing() && mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.setLabel(text);
        }
    }


    @Override
    public void hideDialogLoading() {
        // Dismiss can throw IllegalArgumentException when the dialog's window is already detached;
        // clearing the field afterwards makes the next show build a fresh HUD with its new label.
        if (mLoadingView != null) {
            try {
                mLoadingView.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mLoadingView = null;
    }

    @Override
    public void showNetError(String msg, int code) {

    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {

    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * The result is delivered to this fragment's onActivityResult under requestCode.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取权限结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are cached for every request code before dispatch; codes other than 24 and 25
        // are only cached, and the hooks run only when isAllPassPermission returns true.
        PermissionCacheUtils.getInstance().saveCacheMap(permissions, grantResults);
        boolean pass = PermissionUtils.isAllPassPermission(grantResults);
        switch (requestCode) {
            case 24:
                if (pass) {
                    onRequestMatchPermissionsSuccess();
                }
                break;
            case 25:
                if (pass) {
                    onRequestAudioLivePermissionsSuccess();
                }
                break;
        }
    }


    public void onRequestMatchPermissionsSuccess() {

    }

    public void onRequestAudioLivePermissionsSuccess() {

    }

    /**
     * useEventBus must return the same value here as at creation, so the unregister matches the
     * register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null)
            mPresenter.onDestroy();
    }


}
