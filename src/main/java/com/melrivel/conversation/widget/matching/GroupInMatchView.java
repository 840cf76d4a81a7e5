/*
 * Shows an overlay with an avatar, a name and a tip line styled by mode, plus an SVGA animation
 * loaded from assets and a join button that reports clicks through GroupInMatchViewLisener.
 * showData and showWaitVideo both fill the views, make the overlay visible and start the
 * animation, and stopAnimation stops it. The isPlayAnimation flag shared by these methods keeps
 * the asset from being decoded again while an animation is marked as running.
 */
package com.melrivel.conversation.widget.matching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.mediator.R;

public class GroupInMatchView extends RelativeLayout {
    private Context mContext;
    private RoundedImageView roundedImageView;
    private TextView textView, mMatchTipView;
    private LinearLayout joinBtn;
    /**
     * True from the moment playAnimation starts a decode until stopAnimation clears it; it guards
     * against repeated decodes.
     */
    private boolean isPlayAnimation = false;
    /**
     * Created in both constructors, though playAnimation still checks it for null.
     */
    private SVGAParser parser;
    private GroupInMatchViewLisener groupInMatchViewLisener;
    private SVGAImageView mSvgaImageView;
    private RelativeLayout main_view;

    public GroupInMatchView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_groupin_match_layout, this);
        parser = new SVGAParser(context);
        initUI();
    }

    public GroupInMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_groupin_match_layout, this);
        parser = new SVGAParser(context);
        initUI();
    }

    public void setGroupInMatchViewLisener(GroupInMatchViewLisener groupInMatchViewLisener) {
        this.groupInMatchViewLisener = groupInMatchViewLisener;
    }

    private void initUI() {
        main_view = findViewById(R.id.main_view);
        mMatchTipView = findViewById(R.id.tv_match_tip);
        mSvgaImageView = findViewById(R.id.group_match_ing_view);
        roundedImageView = findViewById(R.id.group_master_image_view);
        textView = findViewById(R.id.group_master_name_view);
        joinBtn = findViewById(R.id.group_match_in_btn);
        // Only the join button reaches the listener, which is optional and skipped when unset.
        joinBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupInMatchViewLisener != null) {
                    groupInMatchViewLisener.onClickMatch();
                }
            }
        });

        // Setting a listener makes main_view clickable, so taps on the overlay are consumed and do
        // not reach views behind it.
        main_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //拦Click - 无作用
            }
        });
    }

    /**
     * type 0 picks one of two backgrounds and tips depending on match, and type 3 has its own
     * style. Any other type, for example 1 or 5, falls through to the voice gradient, and match is
     * ignored unless type is 0.
     */
    public void showData(String headUrl, String name,boolean match,int type) {
        if (type == 0) {
            if (match) {
                main_view.setBackgroundResource(R.drawable.group_exclusive_gradient);
                mMatchTipView.setText("正在专属相亲");
            } else {
                main_view.setBackgroundResource(R.drawable.group_match_gradient);
                mMatchTipView.setText("正在相亲");
            }
        } else if (type == 3) {
            main_view.setBackgroundResource(R.drawable.group_party_gradient);
            mMatchTipView.setText("正在视频交友");
        } else {
            main_view.setBackgroundResource(R.drawable.group_voice_gradient);
            mMatchTipView.setText("正在语音交友");
        }
        setVisibility(View.VISIBLE);
        // touxiang2 is passed for both image resource arguments of LoadContextBitmap.
        GlideUtils.getInstance().LoadContextBitmap(mContext,
                headUrl,
                roundedImageView,
                R.mipmap.touxiang2,
                R.mipmap.touxiang2);
        textView.setText(name);
        playAnimation();
    }

    /**
     * Follows the same flow as showData, but with one fixed background and tip and no mode check.
     */
    public void showWaitVideo(String headUrl, String name) {
        main_view.setBackgroundResource(R.drawable.group_single_pro_gradient);
        mMatchTipView.setText("正在视频聊");
        setVisibility(View.VISIBLE);
        GlideUtils.getInstance()
                .LoadContextBitmap(mContext,
                        headUrl,
                        roundedImageView,
                        R.mipmap.touxiang2,
                        R.mipmap.touxiang2);
        textView.setText(name);
        playAnimation();
    }

    /**
     * A call while the flag is set does nothing, so repeated showData calls keep the current
     * animation. The flag is set before the asynchronous decode and onError is empty, so a failed
     * decode leaves it true, and later calls do not retry until stopAnimation resets it.
     */
    public void playAnimation() {
        if (!isPlayAnimation) {
            isPlayAnimation = true;
            if (parser != null) {
                parser.decodeFromAssets("group_match.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mSvgaImageView.setImageDrawable(drawable);
                        mSvgaImageView.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
    }

    /**
     * Acts only when the flag is set; stopAnimation(true) also clears the current frame.
     */
    public void stopAnimation() {
        if (isPlayAnimation && mSvgaImageView != null) {
            isPlayAnimation = false;
            mSvgaImageView.stopAnimation(true);
        }
    }

    public interface GroupInMatchViewLisener {
        void onClickMatch();

    }

}
