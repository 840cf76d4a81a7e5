/*
 * A button that reflects a request state. setApplyState maps a LiveApplyState value to a label, a
 * text alpha and an icon alpha, or hides the whole row for any other value. Taps on the row go to
 * the registered listener. The constructor inflates the layout into this view before initUI looks
 * up its children, and the lookups depend on that order.
 */
package com.melrivel.match.livekit.common.component.screen.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

public class MatchAudioApplyView extends LinearLayout {
    private ImageView imageView;
    private LinearLayout rootView;
    private TextView applyButton;
    private int matchApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    private int oldApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    private MatchAudioApplyViewLisenter iMatchAudioApplyViewLisenter;

    public MatchAudioApplyView(Context context) {
        this(context,null);
    }

    public MatchAudioApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_audio_apply_layout,this);
        initUI();
    }

    public void setMatchAudioApplyViewLisenter(MatchAudioApplyViewLisenter iMatchAudioApplyViewLisenter) {
        this.iMatchAudioApplyViewLisenter = iMatchAudioApplyViewLisenter;
    }

    private void initUI() {
        rootView = findViewById(R.id.match_audio_apply_root_view);
        imageView = findViewById(R.id.match_audio_apply_image);
        applyButton = findViewById(R.id.match_audio_apply_name);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setMatchAudioApplyViewLisenter
                // must run before the row can be tapped.
                iMatchAudioApplyViewLisenter.onClickAudiApply();
            }
        });
    }

    public void setApplyState(int state){
        matchApplyState = state;
        // Visibility is reset first so that a row hidden by an earlier unknown state reappears
        // when a known state arrives.
        rootView.setVisibility(VISIBLE);
        if((matchApplyState == LiveApplyState.LIVE_APPLY_NORMAL)){
            applyButton.setText("上麦");
            applyButton.setTextColor(Color.argb(0xFF,0xFF,0xFF,0xFF));
            imageView.setAlpha(1.0f);
        }
        else if((matchApplyState == LiveApplyState.LIVE_APPLY_ALREADY)){
            applyButton.setText("已申请");
            // The already-applied state dims both parts: a text alpha of 0x99 is 60% of full,
            // paired with 0.6 on the icon.
            applyButton.setTextColor(Color.argb(0x99,0xFF,0xFF,0xFF));
            imageView.setAlpha(0.6f);
        } else if ((matchApplyState == LiveApplyState.LIVE_APPLY_FREE)) {
            applyButton.setText("免费相亲");
            applyButton.setTextColor(Color.argb(0xFF,0xFF,0xFF,0xFF));
            imageView.setAlpha(1.0f);
        } else {
            // Any value other than the three handled states hides the row; the next known state
            // makes it visible again.
            rootView.setVisibility(GONE);
        }
        oldApplyState = matchApplyState;
    }

    public interface MatchAudioApplyViewLisenter{
        void onClickAudiApply();
    }
}
