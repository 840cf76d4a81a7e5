/*
 * A four-button mode selector that highlights one button and reports a mode number from 1 to 4 to
 * a single listener; this is the same numbering fetchCreatRoom uses. Taps go through a 400 ms
 * throttle per view id, while setCurrent selects from code using a 0-based index. Both paths
 * restyle all four buttons, then notify. The chosen button gets the accent text colour and solid
 * background, the others white text and the translucent background. The selection is not stored in
 * a field; it exists only in the button styling, and the listener must be set before setCurrent
 * for the initial choice to be reported.
 */
package com.melrivel.match.livelist.index.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.common.AppCommon;
import com.melrivel.match.R;

public class MatchCreateSelView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds only one listener; each call to the setter replaces the previous one. While it is
     * null, selections restyle the buttons but notify nobody.
     */
    private MatchCreateSelViewListener iMatchCreateSelViewListener;

    public void setMatchCreateSelViewListener(MatchCreateSelViewListener iMatchCreateSelViewListener) {
        this.iMatchCreateSelViewListener = iMatchCreateSelViewListener;
    }

    public interface MatchCreateSelViewListener{

        void onSelected(int index);
    }

    private TextView videoBtn, exclusiveBtn,audioBtn,partyBtn;

    public MatchCreateSelView(Context context) {
        super(context);
        // Inflates with this view as the root, so the four buttons become its children before
        // initUI looks them up.
        LayoutInflater.from(context).inflate(R.layout.match_creat_sel_layout, this);
        initUI();
    }

    public MatchCreateSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_creat_sel_layout, this);
        initUI();
    }

    /**
     * The inflated layout must contain all four button ids; a missing one makes findViewById
     * return null, and the setOnClickListener call then throws.
     */
    private void initUI(){
        videoBtn = (TextView) findViewById(R.id.match_video_btn);
        audioBtn = (TextView) findViewById(R.id.match_audio_btn);
        exclusiveBtn = (TextView) findViewById(R.id.match_exclusive_btn);
        partyBtn=(TextView)findViewById(R.id.match_party_btn);

        videoBtn.setOnClickListener(this);
        exclusiveBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        partyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A repeated tap on the same id within 400 ms is ignored completely: no restyle and no
        // notification.
        if (!AppCommon.isFastDoubleNewClick(v.getId(), 400L)) {
            // Ids map to mode numbers: video 1, exclusive 2, audio 3, party 4. A click from any
            // other view does nothing.
            if (v.getId() == R.id.match_video_btn) {
                videoBtn.setTextColor(Color.parseColor("#FE457C"));
                videoBtn.setBackgroundResource(R.drawable.white_color_corners_5);
                exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
                exclusiveBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
                audioBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                partyBtn.setTextColor(Color.parseColor("#FFFFFF"));
                partyBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                if (iMatchCreateSelViewListener!=null){
                    iMatchCreateSelViewListener.onSelected(1);
                }
            } else if (v.getId() == R.id.match_exclusive_btn) {
                videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
                videoBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                exclusiveBtn.setTextColor(Color.parseColor("#FE457C"));
                exclusiveBtn.setBackgroundResource(R.drawable.white_color_corners_5);
                audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
                audioBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                partyBtn.setTextColor(Color.parseColor("#FFFFFF"));
                partyBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                if (iMatchCreateSelViewListener!=null){
                    iMatchCreateSelViewListener.onSelected(2);
                }
            }else if (v.getId() == R.id.match_audio_btn) {
                audioBtn.setTextColor(Color.parseColor("#FE457C"));
                audioBtn.setBackgroundResource(R.drawable.white_color_corners_5);
                exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
                exclusiveBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
                videoBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                partyBtn.setTextColor(Color.parseColor("#FFFFFF"));
                partyBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                if (iMatchCreateSelViewListener!=null){
                    iMatchCreateSelViewListener.onSelected(3);
                }
            }else if (v.getId() == R.id.match_party_btn) {
                partyBtn.setTextColor(Color.parseColor("#FE457C"));
                partyBtn.setBackgroundResource(R.drawable.white_color_corners_5);
                exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
                exclusiveBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
                videoBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
                audioBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
                if (iMatchCreateSelViewListener!=null){
                    iMatchCreateSelViewListener.onSelected(4);
                }
            }
        }
    }

    /**
     * Not throttled, so it also fires right after a tap. It maps 0 to 1, 1 to 2 and 2 to 3. Every
     * other value, including negatives and values of 3 or more, selects party and reports 4. For
     * example, setCurrent(1) highlights the exclusive button and reports 2.
     */
    public void setCurrent(int index){
        if (index==0){
            videoBtn.setTextColor(Color.parseColor("#FE457C"));
            videoBtn.setBackgroundResource(R.drawable.white_color_corners_5);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            partyBtn.setTextColor(Color.parseColor("#FFFFFF"));
            partyBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            if (iMatchCreateSelViewListener!=null){
                iMatchCreateSelViewListener.onSelected(1);
            }
        }else if (index==1){
            exclusiveBtn.setTextColor(Color.parseColor("#FE457C"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_corners_5);
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            partyBtn.setTextColor(Color.parseColor("#FFFFFF"));
            partyBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            if (iMatchCreateSelViewListener!=null){
                iMatchCreateSelViewListener.onSelected(2);
            }
        }else if (index==2){
            audioBtn.setTextColor(Color.parseColor("#FE457C"));
            audioBtn.setBackgroundResource(R.drawable.white_color_corners_5);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            partyBtn.setTextColor(Color.parseColor("#FFFFFF"));
            partyBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            if (iMatchCreateSelViewListener!=null){
                iMatchCreateSelViewListener.onSelected(3);
            }
        }else {
            partyBtn.setTextColor(Color.parseColor("#FE457C"));
            partyBtn.setBackgroundResource(R.drawable.white_color_corners_5);
            exclusiveBtn.setTextColor(Color.parseColor("#FFFFFF"));
            exclusiveBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            videoBtn.setTextColor(Color.parseColor("#FFFFFF"));
            videoBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            audioBtn.setTextColor(Color.parseColor("#FFFFFF"));
            audioBtn.setBackgroundResource(R.drawable.white_color_apha_corner_5);
            if (iMatchCreateSelViewListener!=null){
                iMatchCreateSelViewListener.onSelected(4);
            }
        }
    }
}
