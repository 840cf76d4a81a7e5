/*
 * Binds one rounded audio-room row from a MatchRoomInfo: the background alternates by position,
 * and the row shows the host avatar, room name, host name, join count, and either the participant
 * avatar group or a default image. Each showInfo call also calls playAnimation, which decodes an
 * SVGA asset asynchronously and plays it in mSvgaImageView. The isPlayAnimation flag is set when a
 * decode completes and cleared by stopAnimation, so a row that is already playing is not decoded
 * again until it is stopped.
 */
package com.melrivel.match.livelist.audio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.corner.CornersLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;

import java.lang.ref.WeakReference;

public class MatchAudioListItemView extends CornersLinearLayout {

    private ImageView mDefalutImageView;
    /**
     * Held weakly, so get() can return null once the context has been garbage collected; the
     * parser and GlideUtils both receive whatever get() returns.
     */
    private WeakReference<Context> mContext;
    private SVGAImageView mSvgaImageView;
    private SVGAParser parser;
    private View backView;
    private RoundedImageView masterImageView;
    private TextView roomNameView,masterNameView,countView;
    private MatchAudioImageGroupView mMatchImageGroupView;

    /**
     * Becomes true only inside the decode's onComplete, and false again only in stopAnimation.
     */
    private boolean isPlayAnimation = false;

    public MatchAudioListItemView(Context context) {
        super(context);
        mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.match_audio_list_item_layout,this);
        initUI();
    }

    public MatchAudioListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.match_audio_list_item_layout,this);
        initUI();
    }

    public SVGAImageView getmSvgaImageView() {
        return mSvgaImageView;
    }

    private void initUI() {
        parser = new SVGAParser(mContext.get());

        // Sets a 5dp corner radius, converted to pixels with the application's density.
        setRadius(ScreenUtils.dip2px(BaseApplication.getInstance(),5));

        mSvgaImageView = findViewById(R.id.match_audio_ing_view);
        // Set once here, so every animation that playAnimation starts later uses this loop count.
        mSvgaImageView.setLoops(-1);

        backView = findViewById(R.id.match_audio_back_view);
        masterImageView = findViewById(R.id.match_master_image_view);
        roomNameView = findViewById(R.id.match_room_name_view);
        masterNameView = findViewById(R.id.match_master_name_view);
        countView = findViewById(R.id.match_count_view);
        mMatchImageGroupView = findViewById(R.id.match_group_image_view);
        mDefalutImageView = findViewById(R.id.match_group_defalut_view);
    }

    /**
     * roomInfo.getExtInfo() must be non-null, since it is dereferenced several times. Even
     * positions get icon_audio_back_2 and odd positions get icon_audio_back_1, so position 0 uses
     * back_2 and position 1 uses back_1.
     */
    public void showInfo(MatchRoomInfo roomInfo,int position) {

        if(position % 2 == 0) {
            backView.setBackgroundResource(R.drawable.icon_audio_back_2);
        } else {
            backView.setBackgroundResource(R.drawable.icon_audio_back_1);
        }

        GlideUtils.getInstance().LoadContextBitmap(
                mContext.get(),roomInfo.getExtInfo().getHostHeadImg(),
                masterImageView,
                R.mipmap.touxiang2,R.mipmap.touxiang2);
        roomNameView.setText(roomInfo.getName());
        masterNameView.setText("房主: "+roomInfo.getExtInfo().getHostName());
        // Concatenating with an empty string passes a CharSequence to setText; an int argument
        // would be treated as a string resource id.
        countView.setText(""+roomInfo.getJoinCount());

        // Exactly one of the default image and the avatar group ends up visible. A null join list
        // and an empty join list both take the default branch.
        if(roomInfo.getExtInfo().getJoin() != null && roomInfo.getExtInfo().getJoin().size() > 0) { // 显示图片列表
            mDefalutImageView.setVisibility(INVISIBLE);
            mMatchImageGroupView.showUserList(roomInfo.getExtInfo().getJoin());
            mMatchImageGroupView.setVisibility(VISIBLE);
        } else { // 显示默认图片
            mDefalutImageView.setVisibility(VISIBLE);
            mMatchImageGroupView.setVisibility(INVISIBLE);
        }

        playAnimation();
    }

    /**
     * Returns at once while the flag is set; otherwise it starts an asynchronous decode of
     * match_audio.svga from assets. onError does nothing and leaves the flag false, so a later
     * call tries the decode again.
     */
    public void playAnimation() {
        if(isPlayAnimation) {
            return;
        }

        if(parser != null) {
            parser.decodeFromAssets("match_audio.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    isPlayAnimation = true;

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

    /**
     * Clearing the flag first makes the next playAnimation decode the asset and start the
     * animation over.
     */
    public void stopAnimation() {
        isPlayAnimation = false;
        if(mSvgaImageView != null) {
            mSvgaImageView.stopAnimation(true);
        }
    }
}
