/*
 * Shows a participant's avatar and name with optional tip and add controls, and forwards taps to a
 * listener. setVideoType picks the visible controls and must come before showHeadUrl, which reads
 * the stored type and, for the girl type, sets the add button's visibility again. A tap on the add
 * button reaches onClickAddButton, any other tap on the view reaches onClickNameHead, and both are
 * ignored with no listener set.
 */
package com.melrivel.match.livekit.common.component.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;

public class MatchNameView extends RelativeLayout {
    private RoundedImageView headImageView;
    private TextView nameView;
    private ImageView matchTipView;
    private TextView girlAddView;
    private int videoType;
    private RelativeLayout rightView;
    private MatchNameViewLisenter mMatchNameViewLisenter;

    public void setmMatchNameViewLisenter(MatchNameViewLisenter mMatchNameViewLisenter) {
        this.mMatchNameViewLisenter = mMatchNameViewLisenter;
    }

    public MatchNameView(Context context) {
        this(context, null);
    }

    public MatchNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_name_match, this);
        headImageView = findViewById(R.id.match_name_image_view);
        nameView = findViewById(R.id.match_name_text_view);
        matchTipView = findViewById(R.id.match_tip_view);
        girlAddView = findViewById(R.id.match_girl_tip_view);
        rightView = findViewById(R.id.match_tip_right_view);
        girlAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchNameViewLisenter!=null){
                    mMatchNameViewLisenter.onClickAddButton();
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchNameViewLisenter!=null){
                    mMatchNameViewLisenter.onClickNameHead();
                }
            }
        });
    }

    public void setVideoType(int type) {
        videoType = type;
        // A type other than the three constants still updates videoType but leaves every
        // visibility unchanged.
        if (type == MatchVideoView.MATCH_VIDEO_TYPE_MATCH) {
            matchTipView.setVisibility(VISIBLE);
            girlAddView.setVisibility(GONE);
            rightView.setVisibility(VISIBLE);
        } else if (type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL) {
            matchTipView.setVisibility(GONE);
            girlAddView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
        } else if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            matchTipView.setVisibility(GONE);
            girlAddView.setVisibility(GONE);
            rightView.setVisibility(GONE);
        }
    }

    /**
     * The loveRank argument is what gets loaded into the avatar, and null falls back to the
     * default head image. In the girl type, rongyunId must be non-null because equals is called on
     * it; when it matches the current user's id from UserStorage, the add button is hidden.
     */
    public void showHeadUrl(String rongyunId, String loveRank, String name) {
        if(loveRank!=null) {
            GlideUtils.getInstance().LoadContextBitmap(BaseApplication.getInstance(), loveRank, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }else{
            headImageView.setImageResource(R.mipmap.touxiang2);
        }
        nameView.setText(name);
        if (videoType == MatchVideoView.MATCH_VIDEO_TYPE_GIRL) {
            if(rongyunId.equals(UserStorage.getInstance().getRongYunUserId())){
                girlAddView.setVisibility(GONE);
            }else {
                girlAddView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Clears only the avatar and name; the visibility chosen by setVideoType stays as it is.
     */
    public void reset(){
        headImageView.setImageResource(R.mipmap.touxiang2);
        nameView.setText("");
    }

    /**
     * Shrinks the text to 10 sp and the avatar to a 12 dp square. The cast needs the avatar's
     * parent to be a RelativeLayout, because LayoutParams here resolves to
     * RelativeLayout.LayoutParams.
     */
    public void setOtherMatchView(){
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        LayoutParams layoutParams = (LayoutParams) headImageView.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(getContext(),12f);
        layoutParams.height = ScreenUtils.dip2px(getContext(),12f);
        headImageView.setLayoutParams(layoutParams);
    }

    public interface MatchNameViewLisenter{
        void onClickAddButton();
        void onClickNameHead();
    }
}
