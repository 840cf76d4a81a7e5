/*
 * Builds a tip overlay with a show button and a report button inside the module's root view. The
 * layout is inflated once at construction but joins the root view only on the first showSexyTip
 * call, which then switches the inner frame between visible and gone. Clicks go to an optional
 * ISingleSexyTipModule callback, and the show button also hides the tip before it notifies.
 */
package com.melrivel.callkit.module.sexy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;

public class SingleSexyTipModule extends SingleBaseModule {
    private View mainRootView;

    private TextView btnShow;

    private TextView btnReport;

    private ISingleSexyTipModule iSingleSexyTipModule;

    private FrameLayout mainView;

    public SingleSexyTipModule(Context context, ViewGroup rootView,
                              CallEnums.CallMediaType mediaType,
                              boolean isConnect) {
        super(context, rootView, mediaType, isConnect);
        initUI();
    }

    private void initUI() {
        // Inflated with attachToRoot false, so the view is not yet in the root view; showSexyTip
        // adds it on first use.
        mainRootView = LayoutInflater.from(context())
                .inflate(R.layout.single_sexy_module_layout,
                        rootView(),
                        false);
        mainView = (FrameLayout) mainRootView.findViewById(R.id.root_sexy_module_view);
        btnShow = mainRootView.findViewById(R.id.sexy_show_view);
        btnReport = mainRootView.findViewById(R.id.sexy_report_view);
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show button hides the tip before telling the listener, while the report
                // button leaves the tip as it is.
                showSexyTip(false);
                if (iSingleSexyTipModule != null){
                    iSingleSexyTipModule.onSexyShowClick();
                }
            }
        });

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingleSexyTipModule != null){
                    iSingleSexyTipModule.onSexyReportClick();
                }
            }
        });
    }

    /**
     * Compares each direct child of the root view by reference with mainRootView, so showSexyTip
     * never adds the same view twice.
     */
    private boolean hsaAddView(){
        boolean hasView = false;
        if (mainRootView != null){
            for (int i = 0 ; i < rootView().getChildCount() ; i++){
                if (rootView().getChildAt(i) == mainRootView){
                    hasView = true;
                    break;
                }
            }
        }

        return hasView;
    }

    public void showSexyTip(boolean isShow){
        if (!hsaAddView()) {
            rootView().addView(mainRootView);
        }
        // Visibility is set on the inner frame, not on mainRootView, which stays attached once it
        // has been added.
        if (isShow){
            mainView.setVisibility(View.VISIBLE);
        }else{
            mainView.setVisibility(View.GONE);
        }
    }

    /**
     * Optional: with no listener set, the show button still hides the tip and the report button
     * does nothing.
     */
    public void setISingleSexyTipModule(ISingleSexyTipModule iSingleSexyTipModule) {
        this.iSingleSexyTipModule = iSingleSexyTipModule;
    }
}
