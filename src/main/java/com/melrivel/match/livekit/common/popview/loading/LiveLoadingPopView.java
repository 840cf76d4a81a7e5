/*
 * Shows a loading placeholder inside a caller-supplied container while a call is being matched.
 * Audio mode gets the audio-style view, and every other mode gets the general view. Each view is
 * created lazily and then kept in its field for later show and dismiss cycles. dismiss detaches
 * whichever of the two views is attached and hides it.
 */
package com.melrivel.match.livekit.common.popview.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrivel.calllib.config.CallEnums;

public class LiveLoadingPopView {

    /**
     * Created on the first non-audio show. Its background is set only at creation, so later shows
     * keep the mode it was first built with.
     */
    private MatchLoadingView mMatchLoadingView;

    private MatchAudioLoadingView mMatchAudioLoadingView;

    /**
     * A null mode is not AUDIO_MODE, so it takes the general-view path.
     */
    public ViewGroup show(Context context, RelativeLayout container, CallEnums.CallModeType mModelType) {
        if (mModelType == CallEnums.CallModeType.AUDIO_MODE) {
            if (mMatchAudioLoadingView == null) {
                mMatchAudioLoadingView = new MatchAudioLoadingView(context);
            } else {
                mMatchAudioLoadingView.setVisibility(View.VISIBLE);
            }
            container.addView(mMatchAudioLoadingView);
            return mMatchAudioLoadingView;
        }
        if (mMatchLoadingView == null) {
            mMatchLoadingView = new MatchLoadingView(context);
            mMatchLoadingView.setCallModelType(mModelType);
        } else {
            mMatchLoadingView.setVisibility(View.VISIBLE);
        }
        container.addView(mMatchLoadingView);
        return mMatchLoadingView;
    }

    public void dismiss() {
        if (mMatchAudioLoadingView != null) {
            if (mMatchAudioLoadingView.getParent() != null) {
                ((ViewGroup) mMatchAudioLoadingView.getParent()).removeView(mMatchAudioLoadingView);
                mMatchAudioLoadingView.setVisibility(View.GONE);
            }
        }
        if (mMatchLoadingView != null) {
            if (mMatchLoadingView.getParent() != null) {
                ((ViewGroup) mMatchLoadingView.getParent()).removeView(mMatchLoadingView);
                mMatchLoadingView.setVisibility(View.GONE);
            }
        }
    }
}
