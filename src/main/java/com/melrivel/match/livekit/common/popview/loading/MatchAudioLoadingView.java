/*
 * Audio-mode loading placeholder whose content comes from match_audio_loading_layout. Both
 * constructors inflate that layout into this view, so creating it in code or from XML gives the
 * same children.
 */
package com.melrivel.match.livekit.common.popview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melrivel.match.R;

public class MatchAudioLoadingView extends LinearLayout {

    public MatchAudioLoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_audio_loading_layout, this);
    }

    public MatchAudioLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_audio_loading_layout, this);
    }
}
