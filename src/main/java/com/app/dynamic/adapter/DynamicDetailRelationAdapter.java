/*
 * Binds each post (DynamicBean.ListData) in a list row: author header, name, profile line, sex
 * icon, like state, time, comment count, text, topic, and one media block chosen by content.
 * convert runs on every bind. It first hides every media container through hiddenAllImages, then
 * shows either the video cover or one image layout for 1, 2, 4 or any other count of images.
 * Single-image and video sizes are parsed from the URL or measured once the image loads, then kept
 * in per-adapter maps keyed by post id, so later binds can size the view before the image arrives.
 * Clicks are forwarded to three optional listener interfaces; every call is null-checked, so any
 * of them may be left unset. The type field switches between the normal feed and a cover list that
 * shows the logged-in user's own header and name.
 */
package com.app.dynamic.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.app.dynamic.R;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.garsatix.manager.calculate.video.VideoCalculateManger;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.garsatix.uikit.listvideo.CommonListVideoView;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row adapter over the base quick adapter; all view state is written in convert and its helpers,
 * and the caches below live as long as this adapter instance.
 */
public class DynamicDetailRelationAdapter extends HBaseQuickAdapter<DynamicBean.ListData, BaseViewHolder>{

    /**
     * Display mode read on every bind: 1 turns on the cover-list styling, the cover button and the
     * current user's own header; any other value gives the normal feed styling. It is also passed
     * on as viewType when the video page is opened.
     */
    private int type = 0;

    /**
     * Receives like/unlike, profile, topic and post-detail clicks from addAction; null means those
     * clicks do nothing.
     */
    private DynamicAdapterLisenter mDynamicAdapterLisenter;

    /**
     * Receives taps on single, two-image, four-image and grid images, with the tapped index into
     * item.getImgs().
     */
    private DynamicAdapterImageLisenter mDynamicAdapterImageLisenter;

    /**
     * Receives taps on the cover button that is shown only when type is 1 and the post has a
     * video.
     */
    private DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter;

    /**
     * Display height per post id, stored as a decimal string in dp, because readers pass it
     * through dip2px. Shared by single images and video covers; a key here means the size is known
     * and the view can be laid out before loading.
     */
    private Map<String,String> oneImgHeights = new HashMap<>();//用于缓存图片高度

    /**
     * Display width per post id, stored as a string in pixels and used directly as the layout
     * width; it is always written together with oneImgHeights.
     */
    private Map<String,String> oneImgWidths = new HashMap<>();//用于缓存图片宽度

    /**
     * Acts as a set of image URLs already judged to be long images (key and value are the same
     * URL); presence, not the value, drives the long-image tip. The shown code adds entries but
     * has no remove.
     */
    private Map<String,String> imageLong = new HashMap<>();//用于缓存图片长图

    /**
     * The list passed here becomes getData(), which convert uses to decide whether a row is the
     * last one.
     */
    public DynamicDetailRelationAdapter(int layoutResId, List<DynamicBean.ListData> data) {
        super(layoutResId, data);
    }

    public int getType() {
        return type;
    }

    /**
     * convert reads this on each bind, so rows already on screen keep their old styling until they
     * are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setmDynamicAdapterDeleteLisenter(DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter) {
        this.mDynamicAdapterDeleteLisenter = mDynamicAdapterDeleteLisenter;
    }

    public void setmDynamicAdapterImageLisenter(DynamicAdapterImageLisenter mDynamicAdapterImageLisenter) {
        this.mDynamicAdapterImageLisenter = mDynamicAdapterImageLisenter;
    }

    public void setmDynamicAdapterLisenter(DynamicAdapterLisenter mDynamicAdapterLisenter) {
        this.mDynamicAdapterLisenter = mDynamicAdapterLisenter;
    }

    /**
     * Order matters here: hiddenAllImages must run before the media branch because views are
     * recycled, and the placeholder resets and addAction run after it. Cover-mode overrides run
     * last so they win over the default visibility set earlier.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DynamicBean.ListData item) {
        //设置头像名字等信息
        setHeadAndName(helper, item);
        //设置性别
        ImageView sex_img = helper.getView(R.id.dynamic_sex_img);
        // Author type 0 gets the nan_d icon; any other value gets nv_d.
        if(item.getType() == 0){
            sex_img.setImageResource(R.mipmap.nan_d);
        }else{
            sex_img.setImageResource(R.mipmap.nv_d);
        }
        //刷新点赞信息
        setZan(helper, item);
        //时间
        TextView dynamic_time = helper.getView(R.id.dynamic_time);
        // createTime is turned into its decimal string before formatting, so the formatter gets
        // the raw number as text.
        dynamic_time.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
        //评论数量
        TextView dynamic_ping_text = helper.getView(R.id.dynamic_ping_text);
        // The comment count comes from UserStorage keyed by the post id as a string, not from the
        // item itself.
        dynamic_ping_text.setText(UserStorage.getInstance().pingCount(item.getId()+""));
        //设置动态内容
        TextView dynamic_content_text = helper.getView(R.id.dynamic_content_text);
        // Null and empty text both hide the view, so an empty post takes no vertical space.
        if(item.getInfo() != null && item.getInfo().length() > 0){
            dynamic_content_text.setVisibility(View.VISIBLE);
            dynamic_content_text.setText(item.getInfo());
        }else{
            dynamic_content_text.setVisibility(View.GONE);
        }
        //设置动态话题
        TextView tv_topic = helper.getView(R.id.tv_topic);
        // A topicId of 0 means no topic; otherwise the text gets a '#' prefix, and that prefixed
        // text is what the topic click hands to gotoTopic.
        if(item.getTopicId() != 0) {
            tv_topic.setText("#"+item.getTopic());
            tv_topic.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden so a recycled row cannot pass an old topic to
            // the click handler.
            tv_topic.setText("");
            tv_topic.setVisibility(View.GONE);
        }
        //底部线条
        View view_bottom = helper.getView(R.id.view_bottom);
        // Shown only on the last row of a list with more than one item: with 3 items, position 2
        // shows it and positions 0 and 1 do not; with 1 item it is never shown.
        if(helper.getAdapterPosition() == getData().size() - 1 && getData().size() > 1){
            view_bottom.setVisibility(View.VISIBLE);
        }else{
            view_bottom.setVisibility(View.GONE);
        }
        //首先隐藏所有图片控件
        hiddenAllImages(helper, item);
        //如果有视频，处理封面按钮和视频封面
        RelativeLayout dynamic_cover_back = helper.getView(R.id.dynamic_cover_back);
        // A video wins over images: when the cover has a non-empty URL, the image list is ignored
        // even if it has entries.
        if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null && item.getVideo_cover().getVideoUrl().length() > 0) {
            // Only cover mode shows the cover button; in that mode, toCover 1 shows the grey
            // cancel state and any other value shows the yellow set-as-cover state.
            if (type == 1) {//封面动态显示设为封面
                dynamic_cover_back.setVisibility(View.VISIBLE);
                TextView dynamic_cover_text = helper.getView(R.id.dynamic_cover_text);
                if (item.getVideo_cover().getToCover() == 1) {
                    dynamic_cover_text.setText("取消封面");
                    dynamic_cover_text.setTextColor(Color.parseColor("#C6C6C6"));
                    dynamic_cover_back.setBackgroundResource(R.drawable.dynamic_cover_nomal);
                } else {
                    dynamic_cover_text.setText("设为封面");
                    dynamic_cover_text.setTextColor(Color.parseColor("#FFD839"));
                    dynamic_cover_back.setBackgroundResource(R.drawable.dynamic_cover_selected);
                }
            }
            //处理封面视频的尺寸
            setVideoImageView(helper, item);
        } else {//没有视频时隐藏封面按钮
            // Images are used only when there is no playable video URL.
            dynamic_cover_back.setVisibility(View.GONE);
            if(item.getImgs() != null && item.getImgs().size() > 0){//显示动态图片
                // Size 1, 2 and 4 use fixed layouts; 3 and 5 or more fall to the grid. Size 4
                // reuses the two-image row for images 0 and 1 and adds a second row for 2 and 3.
                switch (item.getImgs().size()){
                    case 1:setOneImageView(helper, item);//一张图
                        break;
                    case 2:setTwoImageView(helper, item);//两张图
                        break;
                    case 4:setFourImageView(helper, item);//四张图
                        break;
                    default://多图
                        setMoreImageView(helper, item);
                        break;
                }
            }
        }
        //如果没有图片，显示默认图片
        if (item.getImgs() == null) {
            // With no image list, the hidden single-image view is reset to the placeholder at 135
            // by 190 dp, so a recycled row drops the previous post's bitmap and size; on a
            // density-3 screen that is 405 by 570 px.
            ImageView one_img = helper.getView(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);//加载图片
            //获取控件所在布局的高宽
            int width = ScreenUtils.dip2px(mContext,135);
            float height = 190;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext,height));
            one_img.setLayoutParams(layoutParams);
        }
        //如果没有视频，显示默认图片
        if (item.getVideo_cover() == null) {
            // Same reset for the video cover view when the post has no cover object; the view
            // itself was already hidden by hiddenAllImages.
            CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
            video_img_back.getImageView().setImageResource(R.mipmap.touxiang);//加载图片
            //获取控件所在布局的高宽
            int width = ScreenUtils.dip2px(mContext,135);
            float height = 190;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ScreenUtils.dip2px(mContext,height));
            video_img_back.getImageView().setLayoutParams(layoutParams);
        }
        //如果有图片列表，显示默认图片
        if (item.getImgs() != null && item.getImgs().size() > 1) {
            // With two or more images the single-image view is not used, so it is reset the same
            // way; a single image is left alone because setOneImageView has just sized it.
            ImageView one_img = helper.getView(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);//加载图片
            //获取控件所在布局的高宽
            int width = ScreenUtils.dip2px(mContext,135);
            float height = 190;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext,height));
            one_img.setLayoutParams(layoutParams);
        }
        //动态视图事件
        addAction(helper, item);
        //如果是封面列表，调整部分样式
        if (type == 1) {
            // Cover mode: white row background, and the time is made INVISIBLE rather than GONE so
            // it still takes its space. Both sex icons end up hidden; the second one still gets
            // its icon set by type.
            LinearLayout item_dynamic = helper.getView(R.id.item_dynamic);
            item_dynamic.setBackgroundColor(Color.parseColor("#FFFFFF"));
            dynamic_time.setVisibility(View.INVISIBLE);
            ImageView dynamic_sex_img_2 = helper.getView(R.id.dynamic_sex_img_2);
            dynamic_sex_img_2.setVisibility(View.GONE);
            if(item.getType() == 0){
                dynamic_sex_img_2.setImageResource(R.mipmap.nan_d);
            }else{
                dynamic_sex_img_2.setImageResource(R.mipmap.nv_d);
            }
            sex_img.setVisibility(View.GONE);
        }
    }

    //设置用户头像名字信息
    private void setHeadAndName(final BaseViewHolder helper, final DynamicBean.ListData item){
        //头像
        RoundedImageView head_img = helper.getView(R.id.dynamic_header);
        //名字
        TextView dynamic_name = helper.getView(R.id.dynamic_name);
        // The name row is moved down 26 dp only in cover mode; in the normal feed its margin is
        // left as the layout sets it.
        RelativeLayout dynamic_name_back = helper.getView(R.id.dynamic_name_back);
        //info
        TextView dynamic_user_info = helper.getView(R.id.dynamic_user_info);
        // The profile line always describes the post's author, even in cover mode where header and
        // name come from UserStorage.
        dynamic_user_info.setText(getInfoText(item));
        // Cover mode shows the logged-in user's own header and nickname; the feed shows the post
        // author's. The placeholder is used both while loading and on error.
        if (type == 1) {//封面列表是个人信息
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dynamic_name_back.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dip2px(mContext,26);
            dynamic_name_back.setLayoutParams(layoutParams);
            //加载头像
            GlideUtils.getInstance().LoadContextBitmap(mContext, UserStorage.getInstance().getHeaderImg(), head_img, R.mipmap.touxiang, R.mipmap.touxiang);
            dynamic_name.setText(UserStorage.getInstance().getNickName());
        } else {//动态列表是动态信息
            //加载头像
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), head_img, R.mipmap.touxiang, R.mipmap.touxiang);
            dynamic_name.setText(item.getName());
        }
    }

    private void setMarkStatus(final BaseViewHolder helper, final DynamicBean.ListData item){
        TextView tvRoomStatus = helper.getView(R.id.tv_mark_status);
        TextView tvRoomExclusive = helper.getView(R.id.tv_mark_exclusive);
        HomeMarkAnimationView animationView = helper.getView(R.id.animation_view);
        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
        if (getType() == 0) {
            if(item.getRoomInfo()!= null && item.getRoomInfo().getRoom_id() != 0){
                tvRoomStatus.setVisibility(View.VISIBLE);
                tvRoomExclusive.setVisibility(View.GONE);
                if(item.getRoomInfo().getRoom_type() == 0){
                    if(item.getRoomInfo().getType()==0){
                        tvRoomStatus.setBackgroundResource(R.drawable.bg_mark_match);
                        tvRoomStatus.setText("相亲中");
                        animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_match_tip));
                    }else{
                        tvRoomExclusive.setVisibility(View.VISIBLE);
                        tvRoomStatus.setVisibility(View.GONE);
                        animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_exclusive_tip));                    }
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                }else if(item.getRoomInfo().getRoom_type() == 1){
                    tvRoomStatus.setBackgroundResource(R.drawable.bg_mark_audio);
                    tvRoomStatus.setText("语音房");
                    animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_audio_tip));
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                }else if(item.getRoomInfo().getRoom_type() == 2){
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        tvRoomStatus.setBackgroundResource(R.drawable.bg_mark_single_pro);
                        tvRoomStatus.setText("视频聊");
                        animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_single_tip));
                        animationView.setVisibility(View.VISIBLE);
                        animationView.startAnimation();
                    }else{
                        tvRoomStatus.setVisibility(View.GONE);
                    }
                }else{
                    tvRoomStatus.setVisibility(View.GONE);
                }
            }else{
                tvRoomExclusive.setVisibility(View.GONE);
                tvRoomStatus.setVisibility(View.GONE);
            }
        }else{
            tvRoomExclusive.setVisibility(View.GONE);
            tvRoomStatus.setVisibility(View.GONE);
        }
    }

    //动态事件
    private void addAction(final BaseViewHolder helper, final DynamicBean.ListData item){
        // Listeners are set again on every bind because each closure captures the item and holder
        // of the current row; setting them once would keep pointing at the first post bound to the
        // recycled view.
        CommonDynamicLikeView dynamic_zan_btn = helper.getView(R.id.dynamic_zan_btn);
        dynamic_zan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like or unlike is chosen from UserStorage's stored state at click time, not from
                // the state shown at bind, and the position is read at click time too, so a row
                // moved since binding reports where it is now.
                if(UserStorage.getInstance().isZan(item.getId()+"")){//点过赞，取消赞
                    if(mDynamicAdapterLisenter != null){
                        mDynamicAdapterLisenter.unZan(item,helper.getAdapterPosition());
                    }
                }else{//点赞
                    if(mDynamicAdapterLisenter != null){
                        mDynamicAdapterLisenter.zan(item,helper.getAdapterPosition());
                    }
                }
            }
        });

        RoundedImageView head_img = helper.getView(R.id.dynamic_header);
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user of type MARK_USER whose real identity is not set up gets the identity
                // prompt instead of a profile. Otherwise author type 0 opens gotoUserDetail and
                // any other type opens gotoGirlDetail.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){//有马甲但是没有真实身份提示开通真实身份
                    if(mDynamicAdapterLisenter != null){
                        mDynamicAdapterLisenter.gotoRealTip(item);
                    }
                }else {
                    if (item.getType() == 0) {
                        if(mDynamicAdapterLisenter != null){
                            mDynamicAdapterLisenter.gotoUserDetail(item);
                        }
                    } else {
                        if(mDynamicAdapterLisenter != null){
                            mDynamicAdapterLisenter.gotoGirlDetail(item);
                        }
                    }
                }
            }
        });

        TextView dynamic_name = helper.getView(R.id.dynamic_name);
        dynamic_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the header tap, so the name and the header behave the same.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){//有马甲但是没有真实身份提示开通真实身份
                    if(mDynamicAdapterLisenter != null){
                        mDynamicAdapterLisenter.gotoRealTip(item);
                    }
                }else {
                    if (item.getType() == 0) {
                        if(mDynamicAdapterLisenter != null){
                            mDynamicAdapterLisenter.gotoUserDetail(item);
                        }
                    } else {
                        if(mDynamicAdapterLisenter != null){
                            mDynamicAdapterLisenter.gotoGirlDetail(item);
                        }
                    }
                }
            }
        });

        CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
        video_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same view id within 800 ms are dropped, so a double tap cannot open
                // the player twice.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                // A cover object without a video URL does nothing, which matches convert only
                // showing the cover when the URL is present.
                if (item.getVideo_cover() == null || item.getVideo_cover().getVideoUrl() == null) return;
                Gson gson = new Gson();
                // The whole post is serialized to JSON and URL-encoded so it can travel as the
                // json query parameter of the router URI.
                String jsonStr = gson.toJson(item);
                String jsonEn = URLEncoder.encode(jsonStr);
                // Each query value that can hold reserved characters (video URL, cover image,
                // JSON) is URL-encoded; the ids and type values are numbers appended as they are.
                // viewType carries this adapter's type.
                RouterUtil.openActivityByRouter(mContext, "duochat://dynamic/dynamic_video_activity?path=" + URLEncoder.encode(item.getVideo_cover().getVideoUrl())
                        + "&dynamicId="+item.getId()+"&sUserId="+item.getTypeId()+"&userType="+item.getType()+"&image_path="+URLEncoder.encode(String.valueOf(item.getVideo_cover().getVideoImg()))+"&viewType="+type+"&json="+jsonEn);
            }
        });

        RelativeLayout dynamic_cover_back = helper.getView(R.id.dynamic_cover_back);
        dynamic_cover_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover button only forwards the post; toggling toCover and refreshing the row
                // are left to the listener.
                if(mDynamicAdapterDeleteLisenter != null){
                    mDynamicAdapterDeleteLisenter.setCover(item);
                }
            }
        });
        //设置动态话题点击监听
        TextView tv_topic = helper.getView(R.id.tv_topic);
        tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDynamicAdapterLisenter != null){
                    // The topic passed on is the view's text, including the '#' prefix added in
                    // convert.
                    mDynamicAdapterLisenter.gotoTopic(item, tv_topic.getText().toString());
                }
            }
        });
        //跳转动态详情
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row itself opens the post detail; child views with their own click listeners
                // take their taps first.
                if(mDynamicAdapterLisenter != null){
                    mDynamicAdapterLisenter.gotoDynamicDetail(item);
                }
            }
        });
    }

    /***
     * 刷新点赞
     * @param helper
     * @param item
     */
    public void setZan(final BaseViewHolder helper, final DynamicBean.ListData item){
        // Public so a caller can refresh one row's like view after zan or unZan without a full
        // rebind. Count and liked state are both read from UserStorage keyed by the post id
        // string.
        AsyncBaseLogs.makeELog("setZan====="+helper.getAdapterPosition());
        CommonDynamicLikeView dynamic_zan_btn = helper.getView(R.id.dynamic_zan_btn);
        dynamic_zan_btn.refreshLikeView(UserStorage.getInstance().zanCount(item.getId()+""),UserStorage.getInstance().isZan(item.getId()+""),false);
    }

    //设置视频列表
    private void setVideoImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Called only when the cover has a non-empty video URL, so getVideo_cover() is not null
        // here.
        final CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
        video_img_back.setDefaultCenter();
        video_img_back.setVisibility(View.VISIBLE);
        if(item.getVideo_cover().getVideoImg().contains("@") && !oneImgHeights.containsKey(item.getId() + "")){
            try {
                String imageViewParams = item.getVideo_cover().getVideoImg().substring(item.getVideo_cover().getVideoImg().indexOf("@")+1,item.getVideo_cover().getVideoImg().lastIndexOf("."));
                String[] parms = imageViewParams.split("_");
                setVideoImageViewSize(item.getId(), Integer.valueOf(parms[1]), Integer.valueOf(parms[0]));
            }catch (Exception e){}
        }
        //先取消显示
        if(video_img_back.getImageView().getTag(R.id.imageloader_uri) != null){
            // Clears any load still running for the recycled view before it is retagged with the
            // new cover URL.
            GlideUtils.getInstance().clear(mContext, video_img_back.getImageView());
        }
        //设置新的tag
        video_img_back.getImageView().setTag(R.id.imageloader_uri, item.getVideo_cover().getVideoImg());

        // Cached path: the layout gets its final size before the bitmap arrives, so the row does
        // not jump when the image loads.
        if (oneImgHeights.containsKey(item.getId() + "")) {//缓存有尺寸，直接调整布局，并提前加载图片
            // The tag check makes sure the view still belongs to this cover URL before sizing it.
            if(video_img_back.getImageView().getTag(R.id.imageloader_uri) != null && video_img_back.getImageView().getTag(R.id.imageloader_uri).equals(item.getVideo_cover().getVideoImg())){
                //获取控件所在布局的高宽
                float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                // Width is already in px, while the stored height is in dp and goes through
                // dip2px; e.g. width "540" and height "300" on a density-3 screen give a 540 by
                // 900 px view.
                float height = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
                //更新图片显示尺寸
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, height));
                // The second argument to setImageLayoutParams and the openBlurBg background belong
                // to CommonListVideoView.
                video_img_back.setImageLayoutParams(layoutParams, true);
                //加载底层背景
                video_img_back.openBlurBg((int) width, ScreenUtils.dip2px(mContext, height), item.getVideo_cover().getVideoImg());
                //提前加载图片
                video_img_back.getImageView().getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            // The load starts just before the next draw, when the new layout
                            // params have been applied. The listener removes itself so it fires
                            // only once, and returns true so the frame still draws.
                            @Override
                            public boolean onPreDraw() {
                                GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, item.getVideo_cover().getVideoImg(), video_img_back.getImageView(), R.mipmap.touxiang,R.mipmap.touxiang);
                                video_img_back.getImageView().getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        }
                );
            }
        } else {//缓存没有尺寸，进行获取并加载图片
            // Uncached path: the size is only known after the image loads.
            if (mContext != null) {
                // Activity.isDestroyed exists from API 17 on; Glide refuses to start loads for a
                // destroyed activity, so the method returns early instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mContext instanceof Activity) {
                        if (((Activity) mContext).isDestroyed()) {
                            return;
                        }
                    }
                }
                //先取消显示
                if(video_img_back.getImageView().getTag(R.id.imageloader_uri) != null){
                    GlideUtils.getInstance().clear(mContext, video_img_back.getImageView());
                } else {//设置新的tag
                    video_img_back.getImageView().setTag(R.id.imageloader_uri, item.getVideo_cover().getVideoImg());
                }
                //加载图片
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, item.getVideo_cover().getVideoImg(), R.mipmap.touxiang, R.mipmap.touxiang,
                        new DrawableImageViewTarget(video_img_back.getImageView()){
                            // The size is measured from the loaded drawable's intrinsic size,
                            // stored in both maps for later binds, and then applied to the view
                            // together with the image.
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                try {
                                    // setVideoImageViewSize also writes the caches, so the next
                                    // bind of this post takes the cached path above.
                                    int[] size = setVideoImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    //更新图片显示尺寸
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size[0], ScreenUtils.dip2px(mContext, size[1]));
                                    video_img_back.setImageLayoutParams(layoutParams, true);
                                    //显示图片
                                    video_img_back.getImageView().setImageDrawable(resource);
                                    //加载底层背景
                                    video_img_back.openBlurBg(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), item.getVideo_cover().getVideoImg());
                                } catch (Exception e) {
                                    // Any failure while sizing or showing the image only prints a
                                    // stack trace; the row keeps whatever the target had set.
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    //设置单图列表
    private void setOneImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Called only when the post has exactly one image, so get(0) is the whole list.
        FrameLayout one_img_back = helper.getView(R.id.one_img_back);
        ImageView one_img = helper.getView(R.id.one_img);
        final DynamicBean.ImgData imgData = item.getImgs().get(0);
        final TextView one_img_tip = helper.getView(R.id.one_img_tip);
        one_img_back.setVisibility(View.VISIBLE);
        // Parses the size from the '@' segment as for video covers, with the same order: parms[1]
        // is width and parms[0] is height. It also marks the URL as long when
        // ImageCalculateManger.isLongPic says so, so the tip can show before loading.
        if(imgData.getImg_url().contains("@") && !oneImgHeights.containsKey(item.getId() + "")){
            try {
                String imageViewParams = imgData.getImg_url().substring(imgData.getImg_url().indexOf("@")+1,imgData.getImg_url().lastIndexOf("."));
                String[] parms = imageViewParams.split("_");
                setImageViewSize(item.getId(), Integer.valueOf(parms[1]), Integer.valueOf(parms[0]));
                if(!imageLong.containsKey(imgData.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(parms[1]), Integer.valueOf(parms[0]))){
                    imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                }
            }catch (Exception e){}
        }
        // Clears any pending load for the recycled view, then retags it with this post's URL so
        // callbacks can tell whether the view still shows the same image.
        if(one_img.getTag(R.id.imageloader_uri) != null){
            GlideUtils.getInstance().clear(mContext, one_img);
        }
        //设置新的tag
        one_img.setTag(R.id.imageloader_uri, imgData.getImg_url());
        // Cached path: the view is sized first, the load is deferred to the next pre-draw, and the
        // tip comes from the long-image map.
        if (oneImgHeights.containsKey(item.getId() + "")) {//缓存有尺寸，直接调整布局，并提前加载图片
            if(one_img.getTag(R.id.imageloader_uri) != null && one_img.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())){
                //获取控件所在布局的高宽
                float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                // Height is stored in dp and width in px, as written by setImageViewSize.
                float height = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
                //更新图片显示尺寸
                if(ScreenUtils.dip2px(mContext, height) > ScreenUtils.dip2px(mContext, 220)){
                    // The display height is capped at 220 dp. Comparing the px values gives the
                    // same result as comparing the dp values, so e.g. a stored 300 becomes 220 dp
                    // while 180 stays 180 dp.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, 220));
                    one_img.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, height));
                    one_img.setLayoutParams(layoutParams);
                }
                //提前加载图片
                one_img.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            // Runs once just before the next draw so the load uses the new layout
                            // size, then removes itself; returning true lets the frame draw.
                            @Override
                            public boolean onPreDraw() {
                                AsyncBaseLogs.makeELog("LoadImage---"+helper.getAdapterPosition());
                                GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, imgData.getImg_url(), one_img, R.mipmap.touxiang,R.mipmap.touxiang);
                                one_img.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        }
                );
                // The tip is settled here from what is already known; the cached path never
                // measures the image again.
                if (imageLong.get(imgData.getImg_url()) != null) {
                    showImageTip(imgData.getImg_url(), one_img_tip, true);
                } else {
                    showImageTip(imgData.getImg_url(), one_img_tip, false);
                }
            }
        } else {
            // Shows the tip from what is known now; if the URL is not yet marked long it is hidden
            // until the loaded size is checked below.
            showImageTip(imgData.getImg_url(), one_img_tip, imageLong.get(imgData.getImg_url()) != null);
            //开启加载图片
            if (mContext != null) {
                // Same destroyed-activity guard as for video covers: the method returns before
                // Glide can be asked to load into a dead activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mContext instanceof Activity) {
                        if (((Activity) mContext).isDestroyed()) {
                            return;
                        }
                    }
                }
                if(one_img.getTag(R.id.imageloader_uri) != null){
                    GlideUtils.getInstance().clear(mContext, one_img);
                } else {
                    //设置新的tag
                    one_img.setTag(R.id.imageloader_uri, imgData.getImg_url());
                }
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, imgData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang,
                        new DrawableImageViewTarget(one_img){
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                try {
                                    // The measured size is cached before the tag check, so the
                                    // next bind of this post can take the cached path even if this
                                    // view has since been reused.
                                    int[] size = setImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    // Layout, image and tip are applied only if the view still
                                    // carries this URL; a view recycled to another post ignores
                                    // this late result.
                                    if(one_img.getTag(R.id.imageloader_uri) != null && one_img.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())){
                                        // Same 220 dp cap as the cached path, using the freshly
                                        // computed height in dp.
                                        if(ScreenUtils.dip2px(mContext, size[1]) > ScreenUtils.dip2px(mContext, 220)){
                                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], ScreenUtils.dip2px(mContext, 220));
                                            one_img.setLayoutParams(layoutParams);
                                        }else{
                                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], ScreenUtils.dip2px(mContext, size[1]));
                                            one_img.setLayoutParams(layoutParams);
                                        }
                                        one_img.setImageDrawable(resource);
                                        //缓存长图信息
                                        if(!imageLong.containsKey(imgData.getImg_url())){
                                            // Long-image detection uses the drawable's intrinsic
                                            // size. It runs only for URLs not yet marked long, so
                                            // a URL already marked keeps the tip set before
                                            // loading.
                                            if(ImageCalculateManger.isLongPic(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())){
                                                imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                                                showImageTip(imgData.getImg_url(), one_img_tip, true);
                                            } else {
                                                showImageTip(imgData.getImg_url(), one_img_tip, false);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Errors here only print a stack trace; the placeholder or the
                                    // partly set view stays.
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    //设置两图列表
    private void setTwoImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Also called from setFourImageView for the first row, so it must only touch images 0 and
        // 1.
        LinearLayout two_img_back = helper.getView(R.id.two_img_back);
        final ImageView two_img_1 = helper.getView(R.id.two_img_1);
        final TextView two_img_1_tip = helper.getView(R.id.two_img_1_tip);
        final ImageView two_img_2 = helper.getView(R.id.two_img_2);
        final TextView two_img_2_tip = helper.getView(R.id.two_img_2_tip);
        //显示控件
        two_img_back.setVisibility(View.VISIBLE);
        // The images go back to VISIBLE after hiddenAllImages made them INVISIBLE; tips start
        // hidden and are set below.
        two_img_1.setVisibility(View.VISIBLE);
        two_img_1_tip.setVisibility(View.GONE);
        two_img_2.setVisibility(View.VISIBLE);
        two_img_2_tip.setVisibility(View.GONE);
        final DynamicBean.ImgData img1 = item.getImgs().get(0);
        final DynamicBean.ImgData img2 = item.getImgs().get(1);
        // A URL with an '@' segment can be flagged as long before loading, with parms[1] as width
        // and parms[0] as height. Parse errors are ignored and the check is left to the loaded
        // bitmap.
        if(img1.getImg_url().contains("@")){
            try {
                String imageViewParams = img1.getImg_url().substring(img1.getImg_url().indexOf("@")+1,img1.getImg_url().lastIndexOf("."));
                String[] parms = imageViewParams.split("_");
                if(!imageLong.containsKey(img1.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(parms[1]), Integer.valueOf(parms[0]))){
                    imageLong.put(img1.getImg_url(), img1.getImg_url());
                }
            }catch (Exception e){}
        }
        if(img2.getImg_url().contains("@")){
            try {
                String imageViewParams = img2.getImg_url().substring(img2.getImg_url().indexOf("@")+1,img2.getImg_url().lastIndexOf("."));
                String[] parms = imageViewParams.split("_");
                if(!imageLong.containsKey(img2.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(parms[1]), Integer.valueOf(parms[0]))){
                    imageLong.put(img2.getImg_url(), img2.getImg_url());
                }
            }catch (Exception e){}
        }
        //设置新的tag
        two_img_1_tip.setTag(R.id.imageloader_uri, img1.getImg_url());
        // Tips are tagged with their URL so the async callbacks below can tell whether the tip
        // still belongs to the same image after recycling.
        two_img_2_tip.setTag(R.id.imageloader_uri, img2.getImg_url());
        //开启加载图片
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, img1.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang,
                new BitmapImageViewTarget(two_img_1){
                    // super.onResourceReady puts the bitmap into the view; the rest only records
                    // long-image state.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            //缓存长图信息
                            if(!imageLong.containsKey(img1.getImg_url())){
                                // Only URLs not yet flagged are measured; the tip is updated only
                                // if its tag still matches, so a recycled tip is not overwritten.
                                if(ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())){
                                    imageLong.put(img1.getImg_url(), img1.getImg_url());
                                    if(two_img_1_tip.getTag(R.id.imageloader_uri) != null && two_img_1_tip.getTag(R.id.imageloader_uri).equals(img1.getImg_url())){
                                        showImageTip(img1.getImg_url(), two_img_1_tip, true);
                                    }
                                } else {
                                    if(two_img_1_tip.getTag(R.id.imageloader_uri) != null && two_img_1_tip.getTag(R.id.imageloader_uri).equals(img1.getImg_url())){
                                        showImageTip(img1.getImg_url(), two_img_1_tip, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The tip is set right away from the cache, so an image already known as long or as a gif
        // gets its tip without waiting for the load.
        if (imageLong.get(img1.getImg_url()) != null) {
            showImageTip(img1.getImg_url(), two_img_1_tip, true);
        } else {
            showImageTip(img1.getImg_url(), two_img_1_tip, false);
        }
        //开启加载图片
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, img2.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang,
                new BitmapImageViewTarget(two_img_2){
                    // Same handling as the first image, for index 1.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            //缓存长图信息
                            if(!imageLong.containsKey(img2.getImg_url())){
                                if(ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())){
                                    imageLong.put(img2.getImg_url(), img2.getImg_url());
                                    if(two_img_2_tip.getTag(R.id.imageloader_uri) != null && two_img_2_tip.getTag(R.id.imageloader_uri).equals(img2.getImg_url())){
                                        showImageTip(img2.getImg_url(), two_img_2_tip, true);
                                    }
                                } else {
                                    if(two_img_2_tip.getTag(R.id.imageloader_uri) != null && two_img_2_tip.getTag(R.id.imageloader_uri).equals(img2.getImg_url())){
                                        showImageTip(img2.getImg_url(), two_img_2_tip, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Synchronous tip for the second image from the cache and the ".gif" suffix.
        if (imageLong.get(img2.getImg_url()) != null) {
            showImageTip(img2.getImg_url(), two_img_2_tip, true);
        } else {
            showImageTip(img2.getImg_url(), two_img_2_tip, false);
        }
    }

    //设置四图列表
    private void setFourImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Reuses the two-image row for images 0 and 1; this method then fills the second row with
        // images 2 and 3, which the caller guarantees exist since it is only called for exactly
        // four images.
        setTwoImageView(helper, item);
        LinearLayout four_img_back = helper.getView(R.id.four_img_back);
        final ImageView four_img_1 = helper.getView(R.id.four_img_1);
        final TextView four_img_1_tip = helper.getView(R.id.four_img_1_tip);
        final ImageView four_img_2 = helper.getView(R.id.four_img_2);
        final TextView four_img_2_tip = helper.getView(R.id.four_img_2_tip);
        // Second row is shown and its images made visible again after hiddenAllImages; tips start
        // hidden.
        four_img_back.setVisibility(View.VISIBLE);
        four_img_1.setVisibility(View.VISIBLE);
        four_img_1_tip.setVisibility(View.GONE);
        four_img_2.setVisibility(View.VISIBLE);
        four_img_2_tip.setVisibility(View.GONE);
        final DynamicBean.ImgData img3 = item.getImgs().get(2);
        final DynamicBean.ImgData img4 = item.getImgs().get(3);
        // Pre-load long-image check for the third image from the URL's '@' size, the same way as
        // in the two-image row.
        if(img3.getImg_url().contains("@")){
            try {
                String imageViewParams = img3.getImg_url().substring(img3.getImg_url().indexOf("@")+1,img3.getImg_url().lastIndexOf("."));
                String[] parms = imageViewParams.split("_");
                if(!imageLong.containsKey(img3.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(parms[1]), Integer.valueOf(parms[0]))){
                    imageLong.put(img3.getImg_url(), img3.getImg_url());
                }
            }catch (Exception e){}
        }
        // Same pre-load check for the fourth image.
        if(img4.getImg_url().contains("@")){
            try {
                String imageViewParams = img4.getImg_url().substring(img4.getImg_url().indexOf("@")+1,img4.getImg_url().lastIndexOf("."));
                String[] parms = imageViewParams.split("_");
                if(!imageLong.containsKey(img4.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(parms[1]), Integer.valueOf(parms[0]))){
                    imageLong.put(img4.getImg_url(), img4.getImg_url());
                }
            }catch (Exception e){}
        }
        //设置新的tag
        four_img_1_tip.setTag(R.id.imageloader_uri, img3.getImg_url());
        // Tip tags for the second row, compared in the callbacks to skip results for a recycled
        // row.
        four_img_2_tip.setTag(R.id.imageloader_uri, img4.getImg_url());
        //开启加载图片
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, img3.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang,
                new BitmapImageViewTarget(four_img_1){
                    // After the bitmap is shown, the third image's measured size decides the
                    // long-image flag and its tip, unless already flagged.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            //缓存长图信息
                            if(!imageLong.containsKey(img3.getImg_url())){
                                if(ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())){
                                    imageLong.put(img3.getImg_url(), img3.getImg_url());
                                    if(four_img_1_tip.getTag(R.id.imageloader_uri) != null && four_img_1_tip.getTag(R.id.imageloader_uri).equals(img3.getImg_url())){
                                        showImageTip(img3.getImg_url(), four_img_1_tip, true);
                                    }
                                } else {
                                    if(four_img_1_tip.getTag(R.id.imageloader_uri) != null && four_img_1_tip.getTag(R.id.imageloader_uri).equals(img3.getImg_url())){
                                        showImageTip(img3.getImg_url(), four_img_1_tip, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Immediate tip for the third image from the cache.
        if (imageLong.get(img3.getImg_url()) != null) {
            showImageTip(img3.getImg_url(), four_img_1_tip, true);
        } else {
            showImageTip(img3.getImg_url(), four_img_1_tip, false);
        }
        //开启加载图片
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, img4.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang,
                new BitmapImageViewTarget(four_img_2){
                    // Same measurement for the fourth image.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            //缓存长图信息
                            if(!imageLong.containsKey(img4.getImg_url())){
                                if(ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())){
                                    imageLong.put(img4.getImg_url(), img4.getImg_url());
                                    if(four_img_2_tip.getTag(R.id.imageloader_uri) != null && four_img_2_tip.getTag(R.id.imageloader_uri).equals(img4.getImg_url())){
                                        showImageTip(img4.getImg_url(), four_img_2_tip, true);
                                    }
                                } else {
                                    if(four_img_2_tip.getTag(R.id.imageloader_uri) != null && four_img_2_tip.getTag(R.id.imageloader_uri).equals(img4.getImg_url())){
                                        showImageTip(img4.getImg_url(), four_img_2_tip, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Immediate tip for the fourth image from the cache.
        if (imageLong.get(img4.getImg_url()) != null) {
            showImageTip(img4.getImg_url(), four_img_2_tip, true);
        } else {
            showImageTip(img4.getImg_url(), four_img_2_tip, false);
        }
    }

    //设置其它数量的多图列表
    private void setMoreImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Grid for 3 images or 5 and more; a new DynamicImageAdapter is built on every bind, so
        // the grid always shows the current post's list.
        GridView gv_image = (GridView) helper.getView(R.id.gv_image);
        gv_image.setVisibility(View.VISIBLE);
        DynamicImageAdapter adapter = new DynamicImageAdapter(mContext, item.getImgs());
        adapter.setOnImageClickListener(new DynamicImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos) {
                // The grid position is passed on as the index into item.getImgs(), the same index
                // the fixed layouts use.
                if(mDynamicAdapterImageLisenter != null){
                    mDynamicAdapterImageLisenter.gotoBigImage(item, pos);
                }
            }
        });
        gv_image.setAdapter(adapter);
    }

    //隐藏所有视频及图片列表控件
    private void hiddenAllImages(BaseViewHolder helper, final DynamicBean.ListData item){
        //单图及视频列表
        FrameLayout one_img_back = helper.getView(R.id.one_img_back);
        ImageView one_img = helper.getView(R.id.one_img);
        // Looks up every media view the row may use so each can be reset no matter which layout
        // the previous post used.
        CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
        //两图列表
        LinearLayout two_img_back = helper.getView(R.id.two_img_back);
        ImageView two_img_1  = helper.getView(R.id.two_img_1);
        ImageView two_img_2 = helper.getView(R.id.two_img_2);
        //四图列表
        LinearLayout four_img_back = helper.getView(R.id.four_img_back);
        ImageView four_img_1  = helper.getView(R.id.four_img_1);
        ImageView four_img_2 = helper.getView(R.id.four_img_2);
        //多图列表
        GridView gv_image = (GridView) helper.getView(R.id.gv_image);
        //隐藏控件
        video_img_back.setVisibility(View.GONE);
        // Containers go GONE so they take no space; the inner images go INVISIBLE so a row's
        // second image keeps its slot while the layout decides what to show.
        one_img_back.setVisibility(View.GONE);
        two_img_back.setVisibility(View.GONE);
        four_img_back.setVisibility(View.GONE);
        gv_image.setVisibility(View.GONE);
        two_img_1.setVisibility(View.INVISIBLE);
        two_img_2.setVisibility(View.INVISIBLE);
        four_img_1.setVisibility(View.INVISIBLE);
        four_img_2.setVisibility(View.INVISIBLE);
        // Image click listeners are rebound here on every bind. The index passed is the image's
        // place in item.getImgs(): one_img and two_img_1 are 0, two_img_2 is 1, four_img_1 is 2
        // and four_img_2 is 3.
        one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDynamicAdapterImageLisenter != null){
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 0);
                }
            }
        });
        two_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDynamicAdapterImageLisenter != null){
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 0);
                }
            }
        });
        two_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDynamicAdapterImageLisenter != null){
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 1);
                }
            }
        });
        four_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDynamicAdapterImageLisenter != null){
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 2);
                }
            }
        });
        four_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDynamicAdapterImageLisenter != null){
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 3);
                }
            }
        });
    }
    /***
     * 为显示长图添加提示
     */
    private void showImageTip(final String image_url, final TextView tvTip, boolean imageLong) {
        // A ".gif" suffix always gets the animated tip, whatever imageLong says; only non-gif URLs
        // use the long-image flag.
        if(image_url.endsWith(".gif")) {
            tvTip.setText("动图");
            tvTip.setVisibility(View.VISIBLE);
        } else {
            if (imageLong) {
                tvTip.setText("长图");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                // Hidden rather than cleared, so the text stays until the next call sets it.
                tvTip.setVisibility(View.GONE);
            }
        }
    }
    //设置显示图片宽和高
    private int[] setImageViewSize(int id, int cWidth, int cHeight){
        // Returns {width in px, height in dp} from ImageCalculateManger, as its callers use them,
        // and stores both as strings under the post id so later binds can lay out before loading.
        int[] size = ImageCalculateManger.singleListImageViewSize(mContext, cWidth, cHeight);
        oneImgWidths.put(id+"", ""+size[0]);
        oneImgHeights.put(id+"", ""+size[1]);
        return size;
    }

    //设置显示视频封面宽和高
    private int[] setVideoImageViewSize(int id, int cWidth, int cHeight){
        // Same contract as setImageViewSize but sized by VideoCalculateManger; it writes the same
        // two maps, so a post id holds at most one cached size.
        int[] size = VideoCalculateManger.singleListVideoViewSize(mContext, cWidth, cHeight);
        oneImgWidths.put(id+"", ""+size[0]);
        oneImgHeights.put(id+"", ""+size[1]);
        return size;
    }

    /**
     * Joins age, province, marital status and height with '|', skipping any field that is missing
     * (age or height of 0 or less, empty strings). Each later field adds its own leading '|', and
     * only a leading one is removed: age 0, province "A" and height 170 give "|A|170cm", which
     * becomes "A|170cm". With nothing set the result is empty.
     */
    public StringBuilder getInfoText(DynamicBean.ListData item){
        StringBuilder infoText = new StringBuilder();
        if(item.getAge() > 0){
            infoText.append(item.getAge()+"岁");
        }
        if(!TextUtils.isEmpty(item.getProvince())){
            infoText.append("|"+item.getProvince());
        }
        if(!TextUtils.isEmpty(item.getMaritalStr())){
            infoText.append("|"+item.getMaritalStr());
        }
        if(item.getHeight() > 0){
            infoText.append("|"+item.getHeight()+"cm");
        }
        // Only the first character is checked, since only the first field present can leave a
        // leading '|'.
        if(infoText.toString().startsWith("|")){
            infoText.deleteCharAt(0);
        }
        return infoText;
    }

    /**
     * Implemented by the screen hosting the list; each method here is invoked only from click
     * listeners, and only when this listener is set.
     */
    public interface DynamicAdapterLisenter{
        void gotoUserDetail(DynamicBean.ListData item);//跳男士资料
        void gotoGirlDetail(DynamicBean.ListData item);//跳女士资料
        void gotoDynamicDetail(DynamicBean.ListData item);//跳动态详情
        void zan(DynamicBean.ListData item,int pos);//点赞
        void unZan(DynamicBean.ListData item,int pos);//取消点赞
        void gotoRealTip(DynamicBean.ListData item);//跳去公开身份
        void gotoTopic(DynamicBean.ListData item, String topic);//跳去动态话题页面
        void gotoRoom(DynamicBean.ListData item);//跳去直播房
    }

    /**
     * Invoked from the single, two, four and grid image clicks, with the position as the index
     * into item.getImgs().
     */
    public interface DynamicAdapterImageLisenter{
        void gotoBigImage(DynamicBean.ListData item, int position);//跳查看大图
    }

    /**
     * Invoked only from the cover button, which convert shows only in cover mode for posts with a
     * video.
     */
    public interface DynamicAdapterDeleteLisenter{
        void setCover(DynamicBean.ListData item);//设为封面
    }
}
