/*
 * Shows a user's name and a guard score badge, and forwards taps anywhere on the view to an
 * optional MatchNameViewLisenter. The score is hidden at zero or below, shown as a plain number
 * below 10000, and scaled to units of 10000 with a "w" suffix above that.
 */
package com.melrivel.match.livekit.common.component.party.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.match.R;

public class MatchPartyNameView extends RelativeLayout {

    private TextView nameView,scoreTextView;
    private LinearLayout scoreView;
    private int videoType;

    private MatchNameViewLisenter mMatchNameViewLisenter;

    public void setmMatchNameViewLisenter(MatchNameViewLisenter mMatchNameViewLisenter) {
        this.mMatchNameViewLisenter = mMatchNameViewLisenter;
    }

    public MatchPartyNameView(Context context) {
        // Delegates so that the layout inflation and view binding live only in the two-argument
        // constructor.
        this(context, null);

    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public MatchPartyNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_name_party, this);

        nameView = findViewById(R.id.match_name_text_view);
        scoreTextView = findViewById(R.id.match_score_text_view);
        scoreView = findViewById(R.id.match_score_view);
        // The listener covers the whole view; taps made before a listener is set are ignored by
        // the null check.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatchNameViewLisenter != null){
                    mMatchNameViewLisenter.onClickNameHead();
                }
            }
        });

    }

    public void showHeadUrl(String headUrl, String userId, String userName) {
        nameView.setText(userName);
    }


    /**
     * Example: 9999 is shown as "9999"; 25000 becomes 2.5, which is formatted by
     * ScreenUtils.twoDecimalNoHalf and given a "w" suffix. When the badge is hidden, the text is
     * still reset to "0".
     */
    public void showGuardNum(long num) {

        if (num <= 0) {
            scoreView.setVisibility(View.GONE);
            scoreTextView.setText("0");
        } else {
            scoreView.setVisibility(View.VISIBLE);
            if (num < 10000) {
                scoreTextView.setText("" + num);
            } else {
                double dev = num / 10000d;
                scoreTextView.setText(ScreenUtils.twoDecimalNoHalf(dev) + "w");
            }
        }

    }

    /**
     * Returns the view to the same state as showGuardNum(0) with an empty name.
     */
    public void reset() {
        nameView.setText("");
        scoreTextView.setText("0");
        scoreView.setVisibility(View.GONE);
    }

    public interface MatchNameViewLisenter{
        void onClickNameHead();
    }

    /**
     * Shrinks the name text to 10sp; reset does not restore the original size.
     */
    public void setOtherMatchView(){
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,  10);
    }
}
