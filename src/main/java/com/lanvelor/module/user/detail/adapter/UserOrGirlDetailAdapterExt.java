/*
 * Binds the dynamic-feed rows of a detail list on top of UserOrGirlDetailAdapter. convert first
 * lets the base class bind the row; then, only for LAYOUT_DYNAMIC rows, it fills the header, time,
 * text, topic and like views, hides every media block, and shows the media layout chosen by
 * whether there is a video and how many images there are. Media sizes come from an "@a_b." part of
 * the url when present, or else from the decoded resource, and are cached in two per-adapter maps
 * keyed by dynamic id; a third map remembers urls judged to be long pictures. Rows are recycled
 * and loads finish later, so views are tagged with their bound url and asynchronous callbacks
 * check that tag before changing layout or tips. Clicks go out through two optional listener
 * interfaces, or, for video, straight to a router url.
 */
package com.lanvelor.module.user.detail.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.app.dynamic.adapter.DynamicImageAdapter;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.garsatix.manager.calculate.video.VideoCalculateManger;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.garsatix.uikit.listvideo.CommonListVideoView;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现动态的点赞、删除以及图片、视频的展示
 */

public class UserOrGirlDetailAdapterExt extends UserOrGirlDetailAdapter {

    /**
     * 动态图片高度缓存
     */
    private Map<String, String> oneImgHeights = new HashMap<String, String>();

    /**
     * 动态图片宽度缓存
     */
    private Map<String, String> oneImgWidths = new HashMap<String, String>();

    /**
     * 长图缓存
     */
    private Map<String, String> imageLong = new HashMap<String, String>();

    /**
     * 删除动态监听器
     */
    private DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter;

    /**
     * The listener may stay null. In that case the delete button still shows on the user's own
     * rows, but its click does nothing.
     */
    public void setmDynamicAdapterDeleteLisenter(DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter) {
        this.mDynamicAdapterDeleteLisenter = mDynamicAdapterDeleteLisenter;
    }

    /**
     * 动态列表的点击监听
     */
    private UserDetailDynamicListener iUserDetailDynamicListener;

    /**
     * Every click path in addAction, hiddenAllImages and setMoreImageView checks this listener for
     * null. Until it is set, like, topic, row and image clicks are silently dropped.
     */
    public void setIUserDetailDynamicListener(UserDetailDynamicListener iUserDetailDynamicListener) {
        this.iUserDetailDynamicListener = iUserDetailDynamicListener;
    }

    /**
     * The list is handed unchanged to the base adapter. convert later reads getData() to find out
     * whether a row is the last one.
     */
    public UserOrGirlDetailAdapterExt(List<UserOrGirlDetailTypeBean> data) {
        super(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final UserOrGirlDetailTypeBean bean) {
        // super.convert runs for every row type before the type check, so the base class still
        // binds non-dynamic rows. getDynamicItem is read before the check but is only used past
        // it.
        super.convert(holder, bean);
        final DynamicBean.ListData item = bean.getDynamicItem();
        //只处理动态条目
        if (bean.getItemType() != UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC) {
            return;
        }
        // The order matters: header, mark and like state are set first, and the media section
        // further down depends on hiddenAllImages running before any media setter makes a block
        // visible again.
        setHeadAndName(holder, item);

        setMarkStatus(holder, item);

        //设置性别
        ImageView dynamic_sex_img = (ImageView) holder.getView(R.id.dynamic_sex_img);
        // Type 0 selects the nan_d icon; any other value, including unexpected ones, falls through
        // to nv_d.
        if (item.getType() == 0) {
            dynamic_sex_img.setImageResource(R.mipmap.nan_d);
        } else {
            dynamic_sex_img.setImageResource(R.mipmap.nv_d);
        }

        setZan(holder, item);

        TextView dynamic_time = (TextView) holder.getView(R.id.dynamic_time);
        // Both time views get the same formatted createTime. Only dynamic_top_time is left
        // visible; dynamic_time is filled but hidden.
        dynamic_time.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
        dynamic_time.setVisibility(View.GONE);

        TextView dynamic_top_time = (TextView) holder.getView(R.id.dynamic_top_time);
        dynamic_top_time.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
        dynamic_top_time.setVisibility(View.VISIBLE);

        TextView dynamic_ping_text = (TextView) holder.getView(R.id.dynamic_ping_text);
        // The comment count comes from UserStorage keyed by the id as a string, not from the item
        // itself, so it reflects whatever UserStorage holds at bind time.
        dynamic_ping_text.setText(UserStorage.getInstance().pingCount(item.getId() + ""));

        //动态文字部分
        TextView dynamic_content_text = (TextView) holder.getView(R.id.dynamic_content_text);
        // Null and empty info both hide the text view, so a recycled row never keeps the previous
        // row's text.
        if (item.getInfo() != null && item.getInfo().length() > 0) {
            dynamic_content_text.setVisibility(View.VISIBLE);
            dynamic_content_text.setText(item.getInfo());
        } else {
            dynamic_content_text.setVisibility(View.GONE);
        }

        TextView tvTopic = holder.getView(R.id.tv_topic);
        // A topicId of 0 means no topic. The text is also cleared, because addAction's topic click
        // reads the current text, which includes the leading "#" added here.
        if (item.getTopicId() != 0) {
            tvTopic.setText("#" + item.getTopic());
            tvTopic.setVisibility(View.VISIBLE);
        } else {
            tvTopic.setText("");
            tvTopic.setVisibility(View.GONE);
        }

        View view_bottom = holder.getView(R.id.view_bottom);
        // The spacer shows only on the last row of a list with more than one row. With 5 rows,
        // position 4 gets a 68 dip spacer and positions 0 to 3 hide it; a single-row list hides
        // it. The height is changed on the existing LayoutParams object without a new
        // setLayoutParams call.
        if (holder.getAdapterPosition() == getData().size() - 1 && getData().size() > 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_bottom.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(mContext, 68);
            view_bottom.setVisibility(View.VISIBLE);
        } else {
            view_bottom.setVisibility(View.GONE);
        }

        // Every media container is set to GONE here, and the setters below turn back on only the
        // one that fits, so a recycled row shows no leftover media.
        hiddenAllImages(holder, item);

        RelativeLayout dynamic_cover_back = (RelativeLayout) holder.getView(R.id.dynamic_cover_back);
        // A non-empty video url takes precedence: when it is present, images are ignored even if
        // the list has some.
        if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null && item.getVideo_cover().getVideoUrl().length() > 0)//视频部分
        {
            setVideoImageView(holder, item);
        } else {
            dynamic_cover_back.setVisibility(View.GONE);
            //图片部分
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                int imgCount = item.getImgs().size();
                // The image count picks the layout: 1 gives the single image, 2 the pair, and 4
                // the pair plus the second pair. Any other count (3, or 5 and more) uses the grid.
                // An empty list shows nothing because of the size check above.
                switch (imgCount) {
                    case 1:

                        setOneImageView(holder, item);
                        break;
                    case 2:

                        setTwoImageView(holder, item);
                        break;
                    case 4:

                        setFourImageView(holder, item);
                        break;
                    default:

                        setMoreImageView(holder, item);
                }
            }
        }

        /**
         * -------------- if (imgs == null) 设置默认图片 --------------
         *
         */
        if (item.getImgs() == null) {
            // With no image list at all, one_img gets the placeholder and a fixed 135 by 190 dip
            // size, so a reused holder does not carry over the previous row's picture or size.
            ImageView iv = (ImageView) holder.getView(R.id.one_img);
            iv.setImageResource(R.mipmap.touxiang);
            int imageWidth = ScreenUtils.dip2px(mContext, 135);
            float imageHeight = 190;
            iv.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, ScreenUtils.dip2px(mContext, imageHeight)));
        }
        /**
         * ---------------- if (video_cover == null)  视频地址为空的情况 --------------
         */
        if (item.getVideo_cover() == null) {
            // With no video_cover object, the video image view is reset the same way, to the
            // placeholder at 135 by 190 dip, so a reused holder shows no earlier frame.
            CommonListVideoView videoImgBack = (CommonListVideoView) holder.getView(R.id.video_img_back);
            videoImgBack.getImageView().setImageResource(R.mipmap.touxiang);
            int imageWidth = ScreenUtils.dip2px(mContext, 135);
            float imageHeight = 190;
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(imageWidth, ScreenUtils.dip2px(mContext, imageHeight));
            videoImgBack.getImageView().setLayoutParams(mLayoutParams);
        }


        // For two or more images one_img is not in use, so it is reset to the placeholder as well.
        // This runs after the grid or pair setters and touches only the single-image view.
        if (item.getImgs() != null && item.getImgs().size() > 1) {
            ImageView iv = (ImageView) holder.getView(R.id.one_img);
            iv.setImageResource(R.mipmap.touxiang);
            int imageWidth = ScreenUtils.dip2px(mContext, 135);
            float imageHeight = 190;
            iv.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, ScreenUtils.dip2px(mContext, imageHeight)));
        }

        // Click handlers are rebound on every bind so that each closure captures the current item
        // rather than the one from an earlier binding of this holder.
        addAction(holder, item);

        RelativeLayout dynamic_list_delete_btn = (RelativeLayout) holder.getView(R.id.dynamic_list_delete_btn);

        TextView dynamic_chat_btn = (TextView) holder.getView(R.id.dynamic_chat_btn);
        dynamic_chat_btn.setVisibility(View.GONE);

        // Deleting is offered only when the dynamic's typeId equals the logged-in uid from
        // UserStorage. The click logs the id and hands the item to the delete listener; the
        // adapter's own data is not changed here.
        if (item.getTypeId() == UserStorage.getInstance().getUid()) {
            dynamic_list_delete_btn.setVisibility(View.VISIBLE);
            dynamic_list_delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mDynamicAdapterDeleteLisenter != null) {
                        AsyncBaseLogs.makeELog(UserOrGirlDetailAdapterExt.this.getClass(), "删除动态：" + item.getId());
                        mDynamicAdapterDeleteLisenter.delete(item);
                    }
                }
            });
        } else {
            // The listener is cleared as well as hidden, so a holder reused for another user's row
            // cannot fire a delete for a stale item.
            dynamic_list_delete_btn.setOnClickListener(null);
            //独自把布局进行隐藏
            dynamic_list_delete_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头像和名字
     *
     * @param holder
     * @param item
     */
    private void setHeadAndName(BaseViewHolder holder, DynamicBean.ListData item) {
        RoundedImageView dynamic_header = (RoundedImageView) holder.getView(R.id.dynamic_header);

        TextView dynamic_name = (TextView) holder.getView(R.id.dynamic_name);

        RelativeLayout dynamic_name_back = (RelativeLayout) holder.getView(R.id.dynamic_name_back);

        // The avatar is loaded through GlideUtils with touxiang passed for both image resource
        // arguments. dynamic_name_back is looked up but not changed.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), dynamic_header, R.mipmap.touxiang, R.mipmap.touxiang);

        dynamic_name.setText(item.getName());
    }

    /**
     *
     * 标记动画
     * @param holder
     * @param item
     */
    private void setMarkStatus(BaseViewHolder holder, DynamicBean.ListData item) {
        // The mark views are always hidden and their animation stopped, whatever the item holds.
        // This resets any state left on a recycled holder.
        TextView tvMarkStatus = holder.getView(R.id.tv_mark_status);
        HomeMarkAnimationView animationView = holder.getView(R.id.animation_view);

        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
        tvMarkStatus.setVisibility(View.GONE);
    }

    /**
     * 添加点赞、视频、话题及条目的点击事件
     *
     * @param helper
     * @param item
     */
    private void addAction(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Likes are not toggled locally. The click only reports to the listener, and setZan
        // redraws from UserStorage when the row is bound again.
        CommonDynamicLikeView dynamic_zan_btn = helper.getView(R.id.dynamic_zan_btn);
        //点赞的点击事件
        dynamic_zan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice between zan and unZan is made from UserStorage when the click
                // happens, not from the state at bind time. The position passed is
                // getAdapterPosition at click time, which can be RecyclerView.NO_POSITION (-1) if
                // the holder is no longer bound.
                if (UserStorage.getInstance().isZan(String.valueOf(item.getId()))) {
                    if (iUserDetailDynamicListener != null) {
                        iUserDetailDynamicListener.unZan(item, helper.getAdapterPosition());
                    }
                } else {
                    if (iUserDetailDynamicListener != null) {
                        iUserDetailDynamicListener.zan(item, helper.getAdapterPosition());
                    }
                }
            }
        });


        /**
         * 动态 视频的点击事件---------------------------------------------------------------------
         */
        CommonListVideoView videoView = helper.getView(R.id.video_img_back);
        // The video click bypasses the listener and opens a router url directly. It is guarded on
        // a non-null video url, but an empty url still passes this guard.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null) {
                    // The whole item is serialized with Gson and URL-encoded so it travels as a
                    // single json query value. The single-argument URLEncoder.encode uses the
                    // platform default charset.
                    String json = URLEncoder.encode(new Gson().toJson(item));

                    // Each query value that can contain reserved characters is URL-encoded.
                    // String.valueOf turns a null cover image into the text "null" instead of
                    // throwing. viewType is fixed at 0.
                    RouterUtil.openActivityByRouter(mContext, "duochat://dynamic/" +
                            "dynamic_video_activity" +
                            "?path=" + URLEncoder.encode(item.getVideo_cover().getVideoUrl()) +
                            "&dynamicId=" + item.getId() +
                            "&sUserId=" + item.getTypeId() +
                            "&userType=" + item.getType() +
                            "&image_path=" + URLEncoder.encode(String.valueOf(item.getVideo_cover().getVideoImg())) +
                            "&viewType=0" +
                            "&json=" + json);
                }
            }
        });

        TextView tvTopic = helper.getView(R.id.tv_topic);
        // The tvTopic local is effectively final, so the closure reads its text at click time,
        // which is "#" plus the topic, or "" when convert cleared it.
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoTopic(item, tvTopic.getText().toString());
                }
            }
        });

        // A click anywhere on the row that no child view consumes reaches this listener and opens
        // the dynamic detail.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoDynamicDetail(item);
                }
            }
        });
    }

    /**
     * 设置点赞状态和点赞数
     *
     * @param helper
     * @param item
     */
    public void setZan(BaseViewHolder helper, DynamicBean.ListData item) {
        // Logs the adapter position on every bind, so this runs once per row shown.
        AsyncBaseLogs.makeELog("setZan=====" + helper.getAdapterPosition());
         /*设置赞*/
        CommonDynamicLikeView zanClickView = helper.getView(R.id.dynamic_zan_btn);
        // Count and liked state are both read from UserStorage by the id as a string. The third
        // argument is always false here.
        zanClickView.refreshLikeView(UserStorage.getInstance().zanCount(item.getId() + ""), UserStorage.getInstance().isZan(item.getId() + ""), false);
    }

    /**
     * 设置视频图片
     * -------------------------------------------
     * VideoImgBack 视频图片的类
     * ---------------------------------------------
     *
     * @param item
     */
    private void setVideoImageView(BaseViewHolder holder, final DynamicBean.ListData item) {
        final CommonListVideoView videoImgBack = (CommonListVideoView) holder.getView(R.id.video_img_back);

        // The view is reset to its default center state and made visible before any sizing, so the
        // layout from the previous binding is not reused.
        videoImgBack.setDefaultCenter();

        videoImgBack.setVisibility(View.VISIBLE);

        if (item.getVideo_cover().getVideoImg().contains("@")) {
            if (!oneImgHeights.containsKey(item.getId() + "")) {
                try {
                    String[] size = item.getVideo_cover().getVideoImg().substring(item.getVideo_cover().getVideoImg().indexOf("@") + 1, item.getVideo_cover().getVideoImg().lastIndexOf(".")).split("_");

                    setVideoImageViewSize(item.getId(), Integer.valueOf(size[1]), Integer.valueOf(size[0]));
                } catch (Exception ex) {

                }
            }
        }

        // A tag left from an earlier binding means a Glide request may still target this view, so
        // it is cleared before the view is retagged with the new url.
        if (videoImgBack.getImageView().getTag(R.id.imageloader_uri) != null) {
            GlideUtils.getInstance().clear(mContext, videoImgBack.getImageView());
        }

        videoImgBack.getImageView().setTag(R.id.imageloader_uri, item.getVideo_cover().getVideoImg());

        // A cached size lets the layout be fixed before the bitmap arrives, which avoids a size
        // jump when the row scrolls back in. The width is used as a pixel value, while the height
        // is passed through dip2px.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            if (videoImgBack.getImageView().getTag(R.id.imageloader_uri) != null && videoImgBack.getImageView().getTag(R.id.imageloader_uri).equals(item.getVideo_cover().getVideoImg())) {
                float imageWidth = Float.parseFloat(oneImgWidths.get(item.getId() + ""));

                float imageHeight = Float.parseFloat(oneImgHeights.get(item.getId() + ""));

                videoImgBack.setImageLayoutParams(new RelativeLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight)), true);

                // The blur background gets the same computed width and converted height as the
                // image view.
                videoImgBack.openBlurBg((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight), item.getVideo_cover().getVideoImg());

                // The load waits until the next pre-draw, after the new layout params have taken
                // effect. The listener removes itself so it runs only once, and returning true
                // lets that frame draw.
                videoImgBack.getImageView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, item.getVideo_cover().getVideoImg(), videoImgBack.getImageView(), R.mipmap.touxiang, R.mipmap.touxiang);
                        videoImgBack.getImageView().getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

            }
        } else {
            // Without a cached size, the resource is loaded first and the view is sized from its
            // intrinsic dimensions. A null mContext skips everything.
            if (mContext != null) {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). When the hosting Activity
                // is already destroyed, no load is started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                    return;
                }
                if (videoImgBack.getImageView().getTag(R.id.imageloader_uri) != null) {
                    GlideUtils.getInstance().clear(mContext, videoImgBack.getImageView());
                } else {
                    videoImgBack.getImageView().setTag(R.id.imageloader_uri, item.getVideo_cover().getVideoImg());
                }
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, item.getVideo_cover().getVideoImg(), R.mipmap.touxiang/*loadingImageId*/, R.mipmap.touxiang/*errorImageId*/, new DrawableImageViewTarget(videoImgBack.getImageView()) {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        try {

                            // The computed size is stored under this id, so later binds of the
                            // same row take the cached branch above.
                            int[] size = setVideoImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size[0], ScreenUtils.dip2px(mContext, size[1]));

                            videoImgBack.setImageLayoutParams(layoutParams, true);

                            videoImgBack.getImageView().setImageDrawable(resource);

                            // Unlike the cached branch, the blur here gets the raw intrinsic size,
                            // not the computed layout size. Any exception in this callback is
                            // printed and the view is left as it was.
                            videoImgBack.openBlurBg(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), item.getVideo_cover().getVideoImg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置一张图片
     * -------------------------------------------
     * oneImgBack 一张图片的图片类
     * oneImg 一张图片的图片控件
     * ---------------------------------------------
     *
     * @param helper
     * @param item
     */
    private void setOneImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // The single-image path follows the same two-branch pattern as the video path: use the
        // size cached per id, or load first and size afterwards. It also keeps the long-picture
        // tip in step.
        final FrameLayout oneImgBack = (FrameLayout) helper.getView(R.id.one_img_back);

        final ImageView oneImg = (ImageView) helper.getView(R.id.one_img);

        final DynamicBean.ImgData imgData = item.getImgs().get(0);

        final TextView oneImgTip = (TextView) helper.getView(R.id.one_img_tip);

        oneImgBack.setVisibility(View.VISIBLE);

        if (imgData.getImg_url().contains("@")) {
            if (!oneImgHeights.containsKey(item.getId() + "")) {
                try {
                    String size[] = imgData.getImg_url().substring(imgData.getImg_url().indexOf("@") + 1, imgData.getImg_url().lastIndexOf(".")).split("_");

                    setImageViewSize(item.getId(), Integer.valueOf(size[1]), Integer.valueOf(size[0]));

                    if (!imageLong.containsKey(imgData.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(size[1]), Integer.valueOf(size[0]))) {
                            imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }

        // As with video, a leftover tag means an earlier request may still target this view, so it
        // is cleared before the view is retagged.
        if (oneImg.getTag(R.id.imageloader_uri) != null) {
            GlideUtils.getInstance().clear(mContext, oneImg);
        }

        oneImg.setTag(R.id.imageloader_uri, imgData.getImg_url());

        if (oneImgHeights.containsKey(item.getId() + "")) {

            if (oneImg.getTag(R.id.imageloader_uri) != null && oneImg.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())) {

                float imageWidth = Float.parseFloat(oneImgWidths.get(item.getId() + ""));

                float imageHeight = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
                // The height is capped at 220 dip. A cached height of 300 compares as dip2px(300)
                // against dip2px(220) and is clamped to dip2px(220); a height of 180 stays at
                // dip2px(180). The width is not scaled when the height is clamped.
                if (ScreenUtils.dip2px(mContext, imageHeight) > ScreenUtils.dip2px(mContext, 220)) {
                    oneImg.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, 220)));
                } else {
                    oneImg.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, ScreenUtils.dip2px(mContext, imageHeight)));
                }

                oneImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        AsyncBaseLogs.makeELog("LoadImage---" + helper.getAdapterPosition());
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, imgData.getImg_url(), oneImg, R.mipmap.touxiang, R.mipmap.touxiang);
                        oneImg.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // The tip is chosen from the cache: any url present in imageLong shows "长图", and
                // showImageTip still gives ".gif" urls "动图" first.
                if (imageLong.get(imgData.getImg_url()) != null) {
                    showImageTip(imgData.getImg_url(), oneImgTip, true);
                } else {
                    showImageTip(imgData.getImg_url(), oneImgTip, false);
                }
            }
        } else {

            if (mContext != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                    return;
                }
                if (oneImg.getTag(R.id.imageloader_uri) != null) {
                    GlideUtils.getInstance().clear(mContext, oneImg);
                } else {
                    oneImg.setTag(R.id.imageloader_uri, imgData.getImg_url());
                }
                // The load branch sizes the view from the decoded drawable and then stores that
                // size under the id, so the next bind takes the cached branch.
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, imgData.getImg_url(), R.mipmap.touxiang/*loadingImageId*/, R.mipmap.touxiang/*errorImageId*/, new DrawableImageViewTarget(oneImg) {

                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        try {
                            int[] size = setImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());

                            // By the time the load finishes, the holder may have been rebound to
                            // another url. The tag check makes sure a late result does not resize
                            // or fill a view that now shows a different image.
                            if (oneImg.getTag(R.id.imageloader_uri) != null && oneImg.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())) {
                                if (ScreenUtils.dip2px(mContext, size[1]) > ScreenUtils.dip2px(mContext, 220)) {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], ScreenUtils.dip2px(mContext, 220));
                                    oneImg.setLayoutParams(layoutParams);
                                } else {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size[0], ScreenUtils.dip2px(mContext, size[1]));
                                    oneImg.setLayoutParams(layoutParams);
                                }

                                // The drawable is set by hand because onResourceReady is
                                // overridden without a call to super.
                                oneImg.setImageDrawable(resource);

                                // The tip is updated here only when the url is not yet in
                                // imageLong; if it is already there, the tip is left as it is.
                                if (!imageLong.containsKey(imgData.getImg_url())) {
                                    if (ImageCalculateManger.isLongPic(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())) {
                                        imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                                        showImageTip(imgData.getImg_url(), oneImgTip, true);
                                    } else {
                                        showImageTip(imgData.getImg_url(), oneImgTip, false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        }
    }


    /**
     * 设置两张图片
     * -------------------------------------------
     * twoImgBack 两张图片的图片类
     * twoImg1 第一张图片的图片控件
     * twoImg1Tip 第一张图片的标志控件（长图、动图）
     * twoImg2 第二张图片的图片控件
     * twoImg2Tip 第二张图片的标志控件（长图、动图）
     * ---------------------------------------------
     *
     * @param holder
     * @param data
     */
    private void setTwoImageView(BaseViewHolder holder, final DynamicBean.ListData data) {

        // The pair layout sets no sizes; it loads both bitmaps and manages only the long-picture
        // and gif tips. It assumes at least two images, since get(1) is called unconditionally.
        final LinearLayout twoImgBack = (LinearLayout) holder.getView(R.id.two_img_back);

        final ImageView twoImg1 = (ImageView) holder.getView(R.id.two_img_1);

        final TextView twoImg1Tip = (TextView) holder.getView(R.id.two_img_1_tip);

        final ImageView twoImg2 = (ImageView) holder.getView(R.id.two_img_2);

        final TextView twoImg2Tip = (TextView) holder.getView(R.id.two_img_2_tip);

        // The container and both images are made visible again after hiddenAllImages. Both tips
        // start hidden and are turned on below only when they apply.
        twoImgBack.setVisibility(View.VISIBLE);
        twoImg1.setVisibility(View.VISIBLE);
        twoImg1Tip.setVisibility(View.GONE);
        twoImg2.setVisibility(View.VISIBLE);
        twoImg2Tip.setVisibility(View.GONE);


        final DynamicBean.ImgData imgData1 = data.getImgs().get(0);

        final DynamicBean.ImgData imgData2 = data.getImgs().get(1);

        // Each url's long-picture flag is checked up front from its "@a_b." size, with the same
        // swapped order as in the single-image path, so the tip can be right before any bitmap
        // loads. Parse failures are ignored.
        if (imgData1.getImg_url().contains("@")) {

            try {
                String size[] = imgData1.getImg_url().substring(imgData1.getImg_url().indexOf("@") + 1, imgData1.getImg_url().lastIndexOf(".")).split("_");

                if (!imageLong.containsKey(imgData1.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(size[1]), Integer.valueOf(size[0]))) {
                        imageLong.put(imgData1.getImg_url(), imgData1.getImg_url());
                    }
                }
            } catch (Exception ex) {

            }

        }

        if (imgData2.getImg_url().contains("@")) {

            try {
                String size[] = imgData2.getImg_url().substring(imgData2.getImg_url().indexOf("@") + 1, imgData2.getImg_url().lastIndexOf(".")).split("_");

                if (!imageLong.containsKey(imgData2.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(size[1]), Integer.valueOf(size[0]))) {
                        imageLong.put(imgData2.getImg_url(), imgData2.getImg_url());
                    }
                }
            } catch (Exception ex) {

            }

        }

        // Each tip view is tagged with the url it belongs to, so the asynchronous callbacks can
        // tell whether the tip has since been rebound to a different image.
        twoImg1Tip.setTag(R.id.imageloader_uri, imgData1.getImg_url());

        twoImg2Tip.setTag(R.id.imageloader_uri, imgData2.getImg_url());


        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData1.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(twoImg1) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // super.onResourceReady puts the bitmap into twoImg1. The code that follows only
                // decides the tip, and only for a url not yet judged.
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(imgData1.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData1.getImg_url(), imgData1.getImg_url());
                            if (twoImg1Tip.getTag(R.id.imageloader_uri) != null && twoImg1Tip.getTag(R.id.imageloader_uri).equals(imgData1.getImg_url())) {
                                showImageTip(imgData1.getImg_url(), twoImg1Tip, true);
                            }
                        } else {
                            if (twoImg1Tip.getTag(R.id.imageloader_uri) != null && twoImg1Tip.getTag(R.id.imageloader_uri).equals(imgData1.getImg_url())) {
                                showImageTip(imgData1.getImg_url(), twoImg1Tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The tip is set at once from what is already known. For an unparsed, unloaded url this
        // hides the tip (or shows "动图" for .gif) until the callback above decides.
        if (imageLong.get(imgData1.getImg_url()) != null) {
            showImageTip(imgData1.getImg_url(), twoImg1Tip, true);
        } else {
            showImageTip(imgData1.getImg_url(), twoImg1Tip, false);
        }

        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData2.getImg_url(), R.mipmap.touxiang/*loadingImageId*/, R.mipmap.touxiang/*errorImageId*/, new BitmapImageViewTarget(twoImg2) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The second image gets the same handling as the first, checked against its own
                // tip tag.
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(imgData2.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData2.getImg_url(), imgData2.getImg_url());
                            if (twoImg2Tip.getTag(R.id.imageloader_uri) != null && twoImg2Tip.getTag(R.id.imageloader_uri).equals(imgData2.getImg_url())) {
                                showImageTip(imgData2.getImg_url(), twoImg2Tip, true);
                            }
                        } else {
                            if (twoImg2Tip.getTag(R.id.imageloader_uri) != null && twoImg2Tip.getTag(R.id.imageloader_uri).equals(imgData2.getImg_url())) {
                                showImageTip(imgData2.getImg_url(), twoImg2Tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The immediate tip for the second image, from the cache, as for the first.
        if (imageLong.get(imgData2.getImg_url()) != null) {
            showImageTip(imgData2.getImg_url(), twoImg2Tip, true);
        } else {
            showImageTip(imgData2.getImg_url(), twoImg2Tip, false);
        }
    }

    /**
     * 设置四张图片
     * -------------------------------------------
     * fourImgBack 四张图片类
     * fourImg1 第三张图片的图片控件
     * fourImg1Tip 第三张图片的标志控件（长图、动图）
     * fourImg2 第四张图片的图片控件
     * fourImg2Tip 第四张图片的标志控件（长图、动图）
     * ---------------------------------------------
     *
     * @param holder
     * @param data
     */
    private void setFourImageView(BaseViewHolder holder, final DynamicBean.ListData data) {

        // A four-image row is two pairs: setTwoImageView fills images 0 and 1 into the two_img
        // views, and the lines below fill images 2 and 3 into the four_img views. It assumes at
        // least four images.
        setTwoImageView(holder, data);

        final LinearLayout fourImgBack = (LinearLayout) holder.getView(R.id.four_img_back);

        final ImageView fourImg1 = (ImageView) holder.getView(R.id.four_img_1);

        final TextView fourImg1Tip = (TextView) holder.getView(R.id.four_img_1_tip);

        final ImageView fourImg2 = (ImageView) holder.getView(R.id.four_img_2);

        final TextView fourImg2Tip = (TextView) holder.getView(R.id.four_img_2_tip);

        // The second pair's container and images are made visible, with tips hidden until decided,
        // in the same way as the first pair.
        fourImgBack.setVisibility(View.VISIBLE);
        fourImg1.setVisibility(View.VISIBLE);
        fourImg1Tip.setVisibility(View.GONE);
        fourImg2.setVisibility(View.VISIBLE);
        fourImg2Tip.setVisibility(View.GONE);

        final DynamicBean.ImgData imgData3 = data.getImgs().get(2);

        final DynamicBean.ImgData imgData4 = data.getImgs().get(3);

        // The same up-front long-picture check from the "@a_b." size, here for the third and
        // fourth images.
        if (imgData3.getImg_url().contains("@")) {
            try {
                String size[] = imgData3.getImg_url().substring(imgData3.getImg_url().indexOf("@") + 1, imgData3.getImg_url().lastIndexOf(".")).split("_");


                if (!imageLong.containsKey(imgData3.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(size[1]), Integer.valueOf(size[0]))) {
                        imageLong.put(imgData3.getImg_url(), imgData3.getImg_url());
                    }
                }
            } catch (Exception ex) {

            }

        }

        if (imgData4.getImg_url().contains("@")) {
            try {
                String size[] = imgData4.getImg_url().substring(imgData4.getImg_url().indexOf("@") + 1, imgData4.getImg_url().lastIndexOf(".")).split("_");

                if (!imageLong.containsKey(imgData4.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(size[1]), Integer.valueOf(size[0]))) {
                        imageLong.put(imgData4.getImg_url(), imgData4.getImg_url());
                    }
                }
            } catch (Exception ex) {

            }

        }

        // The third and fourth urls are tagged on their tips so late callbacks can check that the
        // tip is still bound to the same image.
        fourImg1Tip.setTag(R.id.imageloader_uri, imgData3.getImg_url());

        fourImg2Tip.setTag(R.id.imageloader_uri, imgData4.getImg_url());

        // The loaded bitmap goes into fourImg1 through super; the long-picture decision is made
        // only for urls not already in imageLong.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData3.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(fourImg1) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(imgData3.getImg_url())) {

                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData3.getImg_url(), imgData3.getImg_url());
                            if (fourImg1Tip.getTag(R.id.imageloader_uri) != null && fourImg1Tip.getTag(R.id.imageloader_uri).equals(imgData3.getImg_url())) {
                                showImageTip(imgData3.getImg_url(), fourImg1Tip, true);
                            }
                        } else {
                            if (fourImg1Tip.getTag(R.id.imageloader_uri) != null && fourImg1Tip.getTag(R.id.imageloader_uri).equals(imgData3.getImg_url())) {
                                showImageTip(imgData3.getImg_url(), fourImg1Tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The immediate tip for the third image from cached knowledge; the callback may change it
        // later.
        if (imageLong.get(imgData3.getImg_url()) != null) {
            showImageTip(imgData3.getImg_url(), fourImg1Tip, true);
        } else {
            showImageTip(imgData3.getImg_url(), fourImg1Tip, false);
        }

        // The fourth image is loaded into fourImg2 with the same tip handling.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData4.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(fourImg2) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(imgData4.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData4.getImg_url(), imgData4.getImg_url());
                            if (fourImg2Tip.getTag(R.id.imageloader_uri) != null && fourImg2Tip.getTag(R.id.imageloader_uri).equals(imgData4.getImg_url())) {
                                showImageTip(imgData4.getImg_url(), fourImg2Tip, true);
                            }
                        } else {
                            if (fourImg2Tip.getTag(R.id.imageloader_uri) != null && fourImg2Tip.getTag(R.id.imageloader_uri).equals(imgData4.getImg_url())) {
                                showImageTip(imgData4.getImg_url(), fourImg2Tip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The immediate tip for the fourth image, from the cache.
        if (imageLong.get(imgData4.getImg_url()) != null) {
            showImageTip(imgData4.getImg_url(), fourImg2Tip, true);
        } else {
            showImageTip(imgData4.getImg_url(), fourImg2Tip, false);
        }
    }

    /**
     * 设置多余一张图片
     * -------------------------------------------
     * gridView 多张图片类
     * ---------------------------------------------
     *
     * @param holder
     * @param item
     */
    private void setMoreImageView(BaseViewHolder holder, final DynamicBean.ListData item) {
        // Counts of 3 or of 5 and more use the grid, which delegates item views to
        // DynamicImageAdapter. No size or long-picture cache from this class is used here.
        GridView gridView = (GridView) holder.getView(R.id.gv_image);

        gridView.setVisibility(View.VISIBLE);

        // A new DynamicImageAdapter is made on every bind, so a recycled grid always shows this
        // item's list.
        DynamicImageAdapter imageAdapter = new DynamicImageAdapter(mContext, item.getImgs());

        imageAdapter.setOnImageClickListener(new DynamicImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int postion) {
                // The position reported by the grid adapter is passed through as is, as the image
                // index for gotoBigImage.
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, postion);
                }
            }
        });

        gridView.setAdapter(imageAdapter);
    }

    /**
     * 隐藏多余的图
     * -----------------------------------------------
     * FrameLayout oneImgBack  一张图片的图片控件类
     * ImageView oneImg 一张图的第一张
     * Videoview videoImgBack 视频类
     * LinearLayout twoImgBack 两张图片的类
     * ImageView twoImg1 两张图片第一张
     * ImageView twoImg2 两张图片第二张
     * LinearLayout fourImgBack 四张图片的类
     * ImageView fourImg1 四张图片的第一张
     * ImageView fourImg2 四张图片的第二张
     * GridView gridView 多余一张图片的类
     * --------------------------------------------------
     *
     * @param holder
     * @param item
     */
    private void hiddenAllImages(BaseViewHolder holder, final DynamicBean.ListData item) {
        // Resets the media area for a recycled holder, and binds the image clicks whose indexes
        // are fixed by layout rather than by data.
        FrameLayout oneImgBack = (FrameLayout) holder.getView(R.id.one_img_back);

        ImageView oneImg = (ImageView) holder.getView(R.id.one_img);

        CommonListVideoView videoImgBack = (CommonListVideoView) holder.getView(R.id.video_img_back);

        LinearLayout twoImgBack = (LinearLayout) holder.getView(R.id.two_img_back);

        ImageView twoImg1 = (ImageView) holder.getView(R.id.two_img_1);

        ImageView twoImg2 = (ImageView) holder.getView(R.id.two_img_2);

        LinearLayout fourImgBack = (LinearLayout) holder.getView(R.id.four_img_back);

        ImageView fourImg1 = (ImageView) holder.getView(R.id.four_img_1);

        ImageView fourImg2 = (ImageView) holder.getView(R.id.four_img_2);

        GridView gridView = (GridView) holder.getView(R.id.gv_image);

        // Containers are set to GONE so they take no space. The inner images are only made
        // INVISIBLE, which the pair setters turn back to VISIBLE.
        videoImgBack.setVisibility(View.GONE);
        oneImgBack.setVisibility(View.GONE);
        twoImgBack.setVisibility(View.GONE);
        fourImgBack.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        twoImg1.setVisibility(View.INVISIBLE);
        twoImg2.setVisibility(View.INVISIBLE);
        fourImg1.setVisibility(View.INVISIBLE);
        fourImg2.setVisibility(View.INVISIBLE);

        // The indexes are fixed by position: one_img and two_img_1 open image 0, two_img_2 image
        // 1, and four_img_1 and four_img_2 images 2 and 3, matching the order used by
        // setTwoImageView and setFourImageView.
        oneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 0);
                }
            }
        });
        twoImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 0);
                }
            }
        });
        twoImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 1);
                }
            }
        });
        fourImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 2);
                }
            }
        });
        fourImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserDetailDynamicListener != null) {
                    iUserDetailDynamicListener.gotoBigImage(item, 3);
                }
            }
        });
    }

    /**
     * 图片小控件设置
     *
     * @param path
     * @param imageView 长图、动图的控件
     * @param isLongPic 是否是长图
     */
    private void showImageTip(String path, TextView imageView, boolean isLongPic) {
        // The ".gif" check comes first, so a gif shows "动图" even when isLongPic is true.
        // String.endsWith is case-sensitive, so a ".GIF" url is treated as a still image. A
        // non-gif that is not long has its tip hidden.
        if (path.endsWith(".gif")) {
            imageView.setText("动图");
            imageView.setVisibility(View.VISIBLE);
        } else {
            if (isLongPic) {
                imageView.setText("长图");
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 存储图片的大小
     *
     * @param id
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    private int[] setImageViewSize(int id, int imageWidth, int imageHeight) {

        // ImageCalculateManger turns the source size into display size: size[0] is the width and
        // size[1] the height, and both are stored as strings under the id string.
        int[] size = ImageCalculateManger.singleListImageViewSize(mContext, imageWidth, imageHeight);

        // Both this and setVideoImageViewSize write the same two maps keyed only by dynamic id,
        // and the readers parse the values back with Float.parseFloat.
        oneImgWidths.put(id + "", size[0] + "");
        oneImgHeights.put(id + "", size[1] + "");

        return size;
    }

    private int[] setVideoImageViewSize(int id, int width, int height) {
        // This is the video counterpart of setImageViewSize: it uses VideoCalculateManger instead,
        // but stores into the same id-keyed width and height maps.
        int[] size = VideoCalculateManger.singleListVideoViewSize(mContext, width, height);

        oneImgWidths.put(id + "", size[0] + "");
        oneImgHeights.put(id + "", size[1] + "");

        return size;
    }

    /**
     * Implemented by the host screen. delete receives the item whose own delete button was
     * clicked; removing it from the list is left to the implementation.
     */
    public interface DynamicAdapterDeleteLisenter {
        /**
         * 删除发布的动态
         *
         * @param listData
         */
        void delete(DynamicBean.ListData listData);
    }

    /**
     * These callbacks let the host handle all row interactions except video playback. Positions
     * come from getAdapterPosition at click time; image indexes come from hiddenAllImages or the
     * grid adapter; topic carries the displayed text, including its "#".
     */
    public interface UserDetailDynamicListener {
        void zan(DynamicBean.ListData item, int position);

        void unZan(DynamicBean.ListData item, int position);

        void gotoDynamicDetail(DynamicBean.ListData item);

        void gotoBigImage(DynamicBean.ListData item, int position);

        void gotoTopic(DynamicBean.ListData item, String topic);
    }
}
