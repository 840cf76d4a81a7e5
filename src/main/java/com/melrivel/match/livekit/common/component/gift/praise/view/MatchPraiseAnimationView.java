/*
 * Shows the praise prompt: a number counting from 23 down to 0 beside an arc that drains over the
 * same span, with a pop of its content on each start. startAnimation makes the view visible, plays
 * the pop, refills and drains the arc, and restarts MatchPraiseTimer, whose ticks arrive in
 * updateValue. When the count passes zero the view hides and resets itself. A tap anywhere on it
 * goes to the registered listener.
 */
package com.melrivel.match.livekit.common.component.gift.praise.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.gift.praise.timer.IMatchPraiseTimer;
import com.melrivel.match.livekit.common.component.gift.praise.timer.MatchPraiseTimer;

public class MatchPraiseAnimationView extends RelativeLayout implements IMatchPraiseTimer {

    private MatchPraiseProgress mMatchPraiseProgress;
    private RelativeLayout mContentView;
    private TextView mNumberView;

    private MatchPraiseAnimation mAnimation;
    private MatchPraiseTimer mMatchPraiseTimer;
    /**
     * 83ms per tick over 24 ticks gives 1992ms, the drain time set on the progress arc, so the arc
     * and the number run out together.
     */
    private static final long TIME_PERIOD = 83;

    private MatchPraiseAnimationViewLisenter iMatchPraiseAnimationViewLisenter;

    public void setMatchPraiseAnimationViewLisenter(MatchPraiseAnimationViewLisenter lisenter) {
        this.iMatchPraiseAnimationViewLisenter = lisenter;
    }

    public interface MatchPraiseAnimationViewLisenter {
        void onPraiseClick();
    }

    public MatchPraiseAnimationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_praise_layout, this);
        initUI();
    }

    public MatchPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_praise_layout, this);
        initUI();
    }

    private void initUI() {
        mMatchPraiseTimer = new MatchPraiseTimer();
        mMatchPraiseTimer.setTimePeriod(TIME_PERIOD);
        mMatchPraiseTimer.setiMatchPraiseTimer(this);

        mMatchPraiseProgress = (MatchPraiseProgress) findViewById(R.id.match_praise_progress_view);
        mMatchPraiseProgress.setAnimTime(1992);
        mContentView = (RelativeLayout) findViewById(R.id.match_praise_content_view);
        mAnimation = new MatchPraiseAnimation();
        mNumberView = (TextView) findViewById(R.id.match_praise_number_view);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchPraiseAnimationViewLisenter != null) {
                    iMatchPraiseAnimationViewLisenter.onPraiseClick();
                }
            }
        });
    }

    public void startAnimation() {
        if (getVisibility() == View.GONE)
            setVisibility(View.VISIBLE);
        mAnimation.startAnimation(mContentView);

        // A value at or below 22 means the arc has drained part of the way. It is refilled within
        // 50ms and, once that is done, drained to 0 again. A full arc at 24 starts draining at
        // once. Values between 22 and 24 keep their current drain, though the number restarts.
        if (mMatchPraiseProgress.getValue() <= 22f) {
            mMatchPraiseProgress.reset();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMatchPraiseProgress.setValue(0f);
                }
            }, 50L);
        } else if (mMatchPraiseProgress.getValue() >= 24f) {
            mMatchPraiseProgress.setValue(0f);
        }

        mMatchPraiseTimer.startMatchTimer();
    }

    public void stopAnimation() {
        if (mAnimation != null)
            mAnimation.stopAnimation();

        if (mMatchPraiseTimer != null)
            mMatchPraiseTimer.stopMatchTimer();
    }

    @Override
    public void updateValue(int timer) {

        // A negative value means the count has run out: the view hides, the label goes back to 24
        // and the arc refills for the next start.
        if (timer >= 0) {
            mNumberView.setText(timer + "");
        } else {
            setVisibility(View.GONE);
            mNumberView.setText("24");
            mMatchPraiseProgress.reset();
            if (mMatchPraiseTimer != null)
                mMatchPraiseTimer.stopMatchTimer();
        }
    }
}
