/*
 * Bottom bar over a short-video item that shows the poster's avatar, name, profile line, like
 * count and comment count, and passes taps on to a VideoPlayBottomViewListener. Both constructors
 * inflate the layout, start INVISIBLE and wire the two comment buttons; renderData must then be
 * called with the item, a type and the listener, which makes the bar visible and runs
 * setHeadAndName, setMarkStatus, addAction and setZan in that order. Chat, avatar and name taps
 * first send an unverified MARK_USER to gotoRealTip. Counts and the liked flag come from
 * UserStorage, keyed by the item id as a string.
 */
package com.app.dynamic.page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.app.dynamic.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.dynamic.DynamicBean;

/**
 * 短视频播放底部
 */

public class VideoPlayBottomView extends FrameLayout {
    private DynamicBean.ListData item;
    /**
     * Render mode from renderData; 1 makes setHeadAndName show the current user's own avatar and
     * nickname instead of the item's poster.
     */
    private int type = 0;

    /**
     * Null until renderData; the comment buttons wired in initUI check it and do nothing before
     * then.
     */
    private VideoPlayBottomViewListener iVideoPlayBottomViewListener;

    public VideoPlayBottomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_video_play_bottom, this);
        // Hidden until renderData fills the fields and makes it visible.
        setVisibility(INVISIBLE);
        initUI();
    }

    public VideoPlayBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_play_bottom, this);
        setVisibility(INVISIBLE);
        initUI();
    }

    private void initUI() {
        // The two comment entries differ only in the flag given to onComment: false here, true for
        // dynamic_comment_btn.
        findViewById(R.id.dynamic_ping_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iVideoPlayBottomViewListener != null){
                    iVideoPlayBottomViewListener.onComment(false);
                }
            }
        });

        findViewById(R.id.dynamic_comment_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iVideoPlayBottomViewListener != null){
                    iVideoPlayBottomViewListener.onComment(true);
                }
            }
        });
    }

    public void renderData(DynamicBean.ListData item, int type, VideoPlayBottomViewListener iVideoPlayBottomViewListener) {
        setVisibility(VISIBLE);
        this.iVideoPlayBottomViewListener = iVideoPlayBottomViewListener;
        this.item = item;
        this.type = type;
        ImageView sexImg = (ImageView) findViewById(R.id.d_video_sex_img);
        // Item type 0 picks the nan_d icon, any other value nv_d.
        if (this.item.getType() == 0) {
            sexImg.setImageResource(R.mipmap.nan_d);
        } else {
            sexImg.setImageResource(R.mipmap.nv_d);
        }

        TextView chatText = (TextView) findViewById(R.id.d_video_chat_btn);
        if (this.type == 1) {
            chatText.setVisibility(GONE);
        }
        if (this.type == 2) {
            chatText.setVisibility(GONE);
        }

        // Each step reads the item and type assigned just above, so those assignments must come
        // first.
        setHeadAndName();
        setMarkStatus();
        addAction();
        setZan();
    }

    private void setHeadAndName() {
        RoundedImageView img = (RoundedImageView) findViewById(R.id.d_video_header);
        TextView name = (TextView) findViewById(R.id.d_video_name);
        TextView user_info = (TextView) findViewById(R.id.d_video_user_info);
        CharSequence infoText = getInfoText(item);
        user_info.setText(infoText);

        if (type == 1) {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), UserStorage.getInstance().getHeaderImg(), img, R.mipmap.touxiang, R.mipmap.touxiang);
            name.setText(UserStorage.getInstance().getNickName());
        } else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), item.getHead_img(), img, R.mipmap.touxiang, R.mipmap.touxiang);
            name.setText(item.getName());
        }
    }

    /**
     * Joins the parts present with '|' between them. Example: age 25, empty province, marital text
     * X, height 170 gives '25岁|X|170cm'; with age 0 and province P the builder starts '|P', and
     * the leading bar is removed, giving 'P'. Returns an empty builder when no part is present.
     * Reads only its parameter, not the field.
     */
    public StringBuilder getInfoText(DynamicBean.ListData item) {
        StringBuilder user_infos = new StringBuilder();
        if (item.getAge() > 0)
            user_infos.append(item.getAge() + "岁");
        if (!TextUtils.isEmpty(item.getProvince())) {
            user_infos.append("|" + item.getProvince());
        }

        if (!TextUtils.isEmpty(item.getMaritalStr())) {
            user_infos.append("|" + item.getMaritalStr());
        }

        if (item.getHeight() > 0) {
            user_infos.append("|" + item.getHeight() + "cm");
        }

        if (user_infos.toString().startsWith("|"))
            user_infos.deleteCharAt(0);
        return user_infos;
    }

    /**
     * Every item gets the same reset: the animation is stopped and the animation view and both
     * mark labels are hidden.
     */
    private void setMarkStatus() {
        TextView tv_mark_status = (TextView) findViewById(R.id.tv_mark_status);
        TextView tv_mark_exclusive = (TextView) findViewById(R.id.tv_mark_exclusive);
        HomeMarkAnimationView d_video_animation_view = (HomeMarkAnimationView) findViewById(R.id.d_video_animation_view);
        d_video_animation_view.setVisibility(View.GONE);
        d_video_animation_view.stopAnimation();

        tv_mark_exclusive.setVisibility(GONE);
        tv_mark_status.setVisibility(GONE);
    }

    private void addAction() {
        TextView chatText = (TextView) findViewById(R.id.d_video_chat_btn);
        // Normal users see chat only for items whose type is not 0; other user types see it only
        // for items whose type is not 1. This runs after renderData's type checks, so it decides
        // the visibility left in place.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            //普通用户
            if (item.getType() == 0) {
                chatText.setVisibility(GONE);
            } else {
                chatText.setVisibility(VISIBLE);
            }
        } else {
            if (item.getType() == 1) {
                chatText.setVisibility(GONE);
            } else {
                chatText.setVisibility(VISIBLE);
            }
        }
        chatText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    // An unverified MARK_USER goes to gotoRealTip and never reaches gotoChat; the
                    // avatar and name taps use the same gate.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()) {
                        if (iVideoPlayBottomViewListener != null) {
                            iVideoPlayBottomViewListener.gotoRealTip(item);
                        }
                        return;
                    }
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoChat(item);
                    }
                }
            }
        });

        CommonDynamicLikeView d_video_zan_btn = (CommonDynamicLikeView) findViewById(R.id.dynamic_zan_btn);
        d_video_zan_btn.setDefaultWhite(true);
        d_video_zan_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked state is read at tap time, so the same button sends unZan for a liked
                // item and zan otherwise.
                if (UserStorage.getInstance().isZan(String.valueOf(item.getId()))) {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.unZan(item);
                    }
                } else {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.zan(item);
                    }
                }
            }
        });

        RoundedImageView d_video_header = (RoundedImageView) findViewById(R.id.d_video_header);
        d_video_header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()) {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoRealTip(item);
                    }
                    return;
                }
                // Item type 0 opens gotoUserDetail, any other value gotoGirlDetail; the name tap
                // below repeats this routing exactly.
                if (item.getType() == 0) {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoUserDetail(item);
                    }
                } else {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoGirlDetail(item);
                    }
                }
            }
        });

        TextView d_video_name = (TextView) findViewById(R.id.d_video_name);
        d_video_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()) {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoRealTip(item);
                    }
                    return;
                }
                if (item.getType() == 0) {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoUserDetail(item);
                    }
                } else {
                    if (iVideoPlayBottomViewListener != null) {
                        iVideoPlayBottomViewListener.gotoGirlDetail(item);
                    }
                }
            }
        });
    }

    /**
     * Can be called again after renderData to redraw the counts from UserStorage; before
     * renderData item is null and item.getId() throws a NullPointerException.
     */
    public void setZan() {
        CommonDynamicLikeView d_video_zan_btn = (CommonDynamicLikeView) findViewById(R.id.dynamic_zan_btn);
        // Passes false as the last argument, while VideoPlayCommentLikeHelper.refreshLikeView
        // passes true; both read zanCount and isZan with the id as a string.
        d_video_zan_btn.refreshLikeView(UserStorage.getInstance().zanCount(item.getId() + ""), UserStorage.getInstance().isZan(String.valueOf(item.getId())),false);

        TextView d_video_ping_text = (TextView) findViewById(R.id.dynamic_ping_text);//评论
        d_video_ping_text.setText(UserStorage.getInstance().pingCount(String.valueOf(item.getId())));
    }

    /**
     * Every tap on the bar ends in one of these; each receives the rendered item except onComment,
     * which gets the flag from the two comment buttons.
     */
    public interface VideoPlayBottomViewListener {
        void unZan(DynamicBean.ListData item);

        void zan(DynamicBean.ListData item);

        void gotoRealTip(DynamicBean.ListData item);

        void gotoChat(DynamicBean.ListData item);

        void gotoUserDetail(DynamicBean.ListData item);

        void gotoGirlDetail(DynamicBean.ListData item);

        void onComment(boolean isKeyBroad);
    }
}
