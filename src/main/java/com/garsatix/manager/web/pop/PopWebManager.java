/*
 * Holds one process-wide manager that keeps at most one web popup tracked. showWebPop ignores
 * rapid repeats and a null context, dismisses the previously tracked popup, then creates and shows
 * a new MatchWebPopView with cache clearing on. The popup is held only weakly, so the manager does
 * not keep it alive.
 */
package com.garsatix.manager.web.pop;

import android.content.Context;

import com.melrivel.common.AppCommon;

import java.lang.ref.WeakReference;

public class PopWebManager {

    private static PopWebManager instance = null;

    /**
     * Locking on the class makes lazy creation yield a single instance when called from several
     * threads.
     */
    public static PopWebManager getInstance() {
        synchronized (PopWebManager.class) {
            if (instance == null) {
                instance = new PopWebManager();
            }

        }

        return instance;
    }

    /**
     * If the popup has been garbage collected, get() returns null and dismissAllShortPopView does
     * nothing.
     */
    private WeakReference<MatchWebPopView> mWebShortPopView;

    public void showWebPop(Context context,String url,double height){
        // Returns early when AppCommon.isFastDoubleDialogClick reports true for this class name
        // and 800.
        if (AppCommon.isFastDoubleDialogClick(MatchWebPopView.class.getName(),800)){
            return;
        }
        if (context == null) {
            return;
        }

        dismissAllShortPopView();

        MatchWebPopView matchWebPopView = new MatchWebPopView();
        // Always passes true for isClearCache, so the sheet runs its token-cookie check before
        // loading.
        matchWebPopView.showWebView(context,url,height,true);

        mWebShortPopView = new WeakReference<>(matchWebPopView);
    }

    public void dismissAllShortPopView() {
        if(mWebShortPopView != null && mWebShortPopView.get() != null ){
            mWebShortPopView.get().dismiss();
        }
    }
}
