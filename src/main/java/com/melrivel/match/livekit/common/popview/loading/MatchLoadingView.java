/*
 * Loading placeholder for non-audio calls. It inflates match_loading_layout into itself from
 * either constructor and lets the caller pick a background by call mode.
 */
package com.melrivel.match.livekit.common.popview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;

public class MatchLoadingView extends FrameLayout {
    public MatchLoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_loading_layout, this);
    }

    public MatchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_loading_layout, this);
    }

    /**
     * Looks up root_match_loading in the inflated layout, so it works only after a constructor has
     * run. Party mode gets the party gradient; every other mode, null included, gets the match
     * gradient.
     */
    public void setCallModelType(CallEnums.CallModeType mModelType){
        if (mModelType == CallEnums.CallModeType.PARTY_MODE){
            findViewById(R.id.root_match_loading).setBackgroundResource(R.drawable.party_empty_gradient);
        }else {
            findViewById(R.id.root_match_loading).setBackgroundResource(R.drawable.match_empty_gradient);
        }
    }
}
