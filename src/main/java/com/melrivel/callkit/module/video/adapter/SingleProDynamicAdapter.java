/*
 * Binds each post in a feed list to its row view. It sets the author avatar and name, a gender
 * icon, like and comment counts, the relative time, the text, the topic, and a media area. The
 * media area shows either one video cover or one, two, four or a grid of images. convert runs on
 * each bind and first hides every media container, then reveals at most one layout, so a recycled
 * row does not keep the media of the item it showed before. Display sizes for the single image and
 * the video cover are worked out once per post id and kept in two string maps that both paths
 * share; a third map remembers which image URLs count as long pictures. Images load through
 * GlideUtils, and the target views carry their URL in the R.id.image_uri tag so some finished
 * loads can check the view still shows that URL before resizing or labelling it.
 */
package com.melrivel.callkit.module.video.adapter;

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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.garsatix.manager.calculate.video.VideoCalculateManger;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.garsatix.uikit.listvideo.CommonListVideoView;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over DynamicBean.ListData rows. The mContext, getData and holder used throughout come
 * from the HBaseQuickAdapter superclass, which calls convert for each bound position.
 */
public class SingleProDynamicAdapter extends HBaseQuickAdapter<DynamicBean.ListData, BaseViewHolder> {

    /**
     * Display height per post id, keyed by the id as a string and stored as a string that is read
     * back with Float.parseFloat. A key here means the size is already known, so the URL parse and
     * the Glide sizing step are skipped. Both setImageViewSize and setVideoImageViewSize write it.
     */
    private Map<String, String> oneImgHeights = new HashMap<>();
    /**
     * Display width per post id, written in step with the heights map. It is only read after the
     * heights map has been checked for the same key, so the two maps must always be written
     * together.
     */
    private Map<String, String> oneImgWidths = new HashMap<>();
    /**
     * URLs judged to be long pictures, with the same URL as key and value; the code tests only for
     * presence. In this class entries are only ever added, so a URL once marked long keeps its
     * long tip on later binds.
     */
    private Map<String, String> imageLong = new HashMap<>();

    /**
     * The layout id and the initial list go straight to the base adapter.
     */
    public SingleProDynamicAdapter(int layoutResId, List<DynamicBean.ListData> data) {
        super(layoutResId, data);
    }

    /**
     * Order matters here: hiddenAllImages has to run before the media branch, because each
     * set*View method turns on only its own containers and relies on everything else already being
     * hidden.
     */
    @Override
    protected void convert(BaseViewHolder holder, DynamicBean.ListData item) {
        super.convert(holder, item);
        setHeadAndName(holder, item);
        setMarkStatus(holder, item);
        ImageView sex_img = holder.getView(R.id.dynamic_sex_img);
        // Type 0 gets the nan_d icon; any other value falls through to nv_d.
        if (item.getType() == 0) {
            sex_img.setImageResource(R.mipmap.nan_d);
        } else {
            sex_img.setImageResource(R.mipmap.nv_d);
        }

        setZan(holder, item);

        TextView dynamic_time = holder.getView(R.id.dynamic_time);
        // createTime is turned into a string before GetTimeUtil formats it as a relative time.
        dynamic_time.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));

        TextView dynamic_ping_text = holder.getView(R.id.dynamic_ping_text);
        // The comment count comes from UserStorage, keyed by the post id as a string, rather than
        // from the item.
        dynamic_ping_text.setText(UserStorage.getInstance().pingCount(item.getId() + ""));

        TextView dynamic_content_text = holder.getView(R.id.dynamic_content_text);
        // Null and empty text both hide the text view, so a post with no text has no blank text
        // row.
        if (item.getInfo() != null && item.getInfo().length() > 0) {
            dynamic_content_text.setVisibility(View.VISIBLE);
            dynamic_content_text.setText(item.getInfo());
        } else {
            dynamic_content_text.setVisibility(View.GONE);
        }

        TextView moreTv = holder.getView(R.id.tv_topic);// 话题
        // A topicId of 0 means there is no topic. The text is cleared as well as hidden, so a
        // recycled view carries no old topic.
        if (item.getTopicId() != 0) {
            moreTv.setText("#" + item.getTopic());
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setText("");
            moreTv.setVisibility(View.GONE);
        }
        View view_bottom = holder.getView(R.id.view_bottom);
        // The bottom spacer shows only on the last row, and only when the list has at least two
        // rows. With 3 posts it shows at position 2; with a single post it stays hidden.
        if (holder.getAdapterPosition() == getData().size() - 1 && getData().size() > 1) {
            view_bottom.setVisibility(View.VISIBLE);
        } else {
            view_bottom.setVisibility(View.GONE);
        }

        hiddenAllImages(holder, item);

        RelativeLayout dynamic_cover_back = holder.getView(R.id.dynamic_cover_back);// 视频布局
        // Video takes priority: a non-empty video URL routes to the cover even if the item also
        // has images. A null cover, a null URL or an empty URL falls through to the image layouts.
        if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null
                && item.getVideo_cover().getVideoUrl().length() > 0) {
            setVideoImageView(holder, item);
        } else {
            dynamic_cover_back.setVisibility(View.GONE);
            // A null or empty image list shows no media at all, because every container is already
            // hidden.
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                // Counts 1, 2 and 4 have fixed layouts; 3, and 5 or more, all go to the grid.
                switch (item.getImgs().size()) {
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
                        break;
                }
            }
        }

        // Placeholder size for the reset blocks below, 135 by 190 dp, converted to pixels with
        // dip2px each time it is used.
        int img_w = 135;
        int img_h = 190;
        // With no image list, the single-image view gets the placeholder bitmap and the fixed
        // size. Its container is hidden, so this only replaces what an earlier item bound into
        // this recycled view.
        if (item.getImgs() == null) {
            ImageView one_img = holder.getView(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);
            int one_img_w = ScreenUtils.dip2px(mContext, img_w);
            float one_img_h = ScreenUtils.dip2px(mContext, img_h);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(one_img_w, (int) one_img_h);
            one_img.setLayoutParams(layoutParams);
        }

        // The same reset for the video cover view, but only when the item has no video_cover
        // object at all. An object with an empty URL is not reset here.
        if (item.getVideo_cover() == null) {
            CommonListVideoView video_img = holder.getView(R.id.video_img_back);
            video_img.getImageView().setImageResource(R.mipmap.touxiang);
            int one_img_w = ScreenUtils.dip2px(mContext, img_w);
            float one_img_h = ScreenUtils.dip2px(mContext, img_h);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(one_img_w, (int) one_img_h);
            video_img.getImageView().setLayoutParams(layoutParams);
        }

        // With two or more images the single-image view is unused, so it is reset as well. A list
        // of exactly one image keeps the size setOneImageView gave it.
        if (item.getImgs() != null && item.getImgs().size() > 1) {
            ImageView one_img = holder.getView(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);
            int one_img_w = ScreenUtils.dip2px(mContext, img_w);
            float one_img_h = ScreenUtils.dip2px(mContext, img_h);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(one_img_w, (int) one_img_h);
            one_img.setLayoutParams(layoutParams);
        }

        TextView dynamic_chat_btn = holder.getView(R.id.dynamic_chat_btn);
        // The chat button is hidden on every row.
        dynamic_chat_btn.setVisibility(View.GONE);
    }

    // 先全部隐藏再显示
    private void hiddenAllImages(BaseViewHolder holder, DynamicBean.ListData item) {
        FrameLayout one_img_back = holder.getView(R.id.one_img_back);// 一张图片
        ImageView one_img = holder.getView(R.id.one_img);// 第一张图片
        CommonListVideoView video_img_back = holder.getView(R.id.video_img_back);// 视频第一张图片
        LinearLayout two_img_back = holder.getView(R.id.two_img_back);// 两张图片布局
        ImageView two_img_1 = holder.getView(R.id.two_img_1);// 第一张图片
        ImageView two_img_2 = holder.getView(R.id.two_img_2);// 第二张图片
        LinearLayout four_img_back = holder.getView(R.id.four_img_back);// 四张图片布局
        ImageView four_img_1 = holder.getView(R.id.four_img_1);// 第一张图片
        ImageView four_img_2 = holder.getView(R.id.four_img_2);// 第二张图片
        GridView gv_image = holder.getView(R.id.gv_image);// 更多图片
        // Containers go GONE so they take no space. The inner images of the two- and four-image
        // rows go INVISIBLE, and setTwoImageView and setFourImageView set them VISIBLE again.
        video_img_back.setVisibility(View.GONE);
        one_img_back.setVisibility(View.GONE);
        two_img_back.setVisibility(View.GONE);
        four_img_back.setVisibility(View.GONE);
        gv_image.setVisibility(View.GONE);
        two_img_1.setVisibility(View.INVISIBLE);
        two_img_2.setVisibility(View.INVISIBLE);
        four_img_1.setVisibility(View.INVISIBLE);
        four_img_2.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the like count and whether the current user has liked the post from UserStorage, both
     * keyed by the post id as a string, and passes them to the like view. It needs only the holder
     * and the item, so it can redraw the like state of one row on its own.
     */
    public void setZan(BaseViewHolder holder, DynamicBean.ListData item) {
        AsyncBaseLogs.makeELog("setZan=====" + holder.getAdapterPosition());
        CommonDynamicLikeView dynamic_zan_btn = holder.getView(R.id.dynamic_zan_btn);
        dynamic_zan_btn.refreshLikeView(UserStorage.getInstance().zanCount(item.getId() + ""), UserStorage.getInstance().isZan(String.valueOf(item.getId())), false);
    }

    private void setHeadAndName(BaseViewHolder holder, DynamicBean.ListData item) {
        RoundedImageView dynamic_header = holder.getView(R.id.dynamic_header);// 头像
        TextView dynamic_name = holder.getView(R.id.dynamic_name);
        RelativeLayout dynamic_name_back = holder.getView(R.id.dynamic_name_back);
        // touxiang is both the placeholder and the error image, so a missing or failed avatar
        // shows the same default.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), dynamic_header, R.mipmap.touxiang, R.mipmap.touxiang);
        dynamic_name.setText(item.getName());
    }

    /**
     * On every bind this hides the status label and the animation view and stops the animation, so
     * a recycled row cannot keep a running animation from an earlier item.
     */
    private void setMarkStatus(BaseViewHolder holder, DynamicBean.ListData item) {
        TextView mMarkStatus = holder.getView(R.id.tv_mark_status);
        HomeMarkAnimationView mMarkAnimationView = holder.getView(R.id.animation_view);
        mMarkAnimationView.setVisibility(View.GONE);
        mMarkAnimationView.stopAnimation();
        mMarkStatus.setVisibility(View.GONE);
    }

    /**
     * Sizes and loads the video cover. If the cover URL carries its size after an @ and the post
     * has no cached size, the size comes from the URL. With a cached size the view is sized first
     * and the load waits for the next pre-draw. Otherwise Glide loads the drawable and the size
     * comes from its intrinsic dimensions. Precondition: item.getVideo_cover() is non-null, which
     * convert has checked.
     */
    private void setVideoImageView(BaseViewHolder holder, DynamicBean.ListData item) {
        CommonListVideoView video_img_back = holder.getView(R.id.video_img_back);// 视频第一张图
        video_img_back.setDefaultCenter();
        video_img_back.setVisibility(View.VISIBLE);
        // Example: a cover URL ending in "@720_1280.jpg" gives the text between the @ and the last
        // dot, "720_1280", which splits into ["720","1280"]. The call then passes 1280 as width
        // and 720 as height. With no dot after the @, or fewer than two parts, an exception is
        // thrown and dropped, and the Glide path below sizes the view instead.
        if (item.getVideo_cover().getVideoImg().contains("@") && !oneImgHeights.containsKey(item.getId() + "")) {
            try {
                String[] wh = item.getVideo_cover().getVideoImg().substring(item.getVideo_cover().getVideoImg().indexOf("@") + 1, item.getVideo_cover().getVideoImg().lastIndexOf(".")).split("_");
                setVideoImageViewSize(item.getId(), Integer.valueOf(wh[1]), Integer.valueOf(wh[0]));
            } catch (Exception ex) {

            }
        }

        // A tag left by an earlier bind means this recycled view may still have a load in flight.
        // Clearing it through Glide stops that load from landing on the new item.
        if (video_img_back.getImageView().getTag(R.id.image_uri) != null) {
            GlideUtils.getInstance().clear(mContext, video_img_back.getImageView());
        }
        video_img_back.getImageView().setTag(R.id.image_uri, item.getVideo_cover().getVideoImg());
        if (oneImgHeights.containsKey(item.getId() + "")) {
            if (video_img_back.getImageView().getTag(R.id.image_uri) != null
                    && video_img_back.getImageView().getTag(R.id.image_uri).equals(item.getVideo_cover().getVideoImg())) {
                // The stored width is used directly as pixels, while the stored height is passed
                // through dip2px as dp.
                float one_img_w = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                float one_img_h = Float.parseFloat(oneImgHeights.get(item.getId() + ""));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) one_img_w, ScreenUtils.dip2px(mContext, one_img_h));
                video_img_back.setImageLayoutParams(layoutParams, true);

                // The blurred background gets the same displayed size as the cover, plus the cover
                // URL.
                video_img_back.openBlurBg((int) one_img_w, ScreenUtils.dip2px(mContext, one_img_h), item.getVideo_cover().getVideoImg());

                // The load waits for the first pre-draw, which comes after the new layout params
                // have been applied. The listener removes itself, so the load runs once per bind,
                // and returning true lets that frame draw.
                video_img_back.getImageView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, item.getVideo_cover().getVideoImg(), video_img_back.getImageView(), R.mipmap.touxiang, R.mipmap.touxiang);
                        video_img_back.getImageView().getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        } else {
            if (mContext != null) {
                // Activity.isDestroyed exists only from API 17, hence the version check. If the
                // Activity is already destroyed, the method returns before any Glide call; on
                // older versions the load goes ahead.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                        return;
                    }
                }
                if (video_img_back.getImageView().getTag(R.id.image_uri) != null) {
                    GlideUtils.getInstance().clear(mContext, video_img_back.getImageView());
                } else {
                    video_img_back.getImageView().setTag(R.id.image_uri, item.getVideo_cover().getVideoImg());
                }

                // This target overrides onResourceReady without calling super, so the drawable is
                // set by hand after the view is resized. The size cached here sends later binds of
                // the same post down the cached path above.
                GlideUtils.getInstance().LoadContextDrawableListener(mContext, item.getVideo_cover().getVideoImg(), R.mipmap.touxiang, R.mipmap.touxiang, new DrawableImageViewTarget(video_img_back.getImageView()) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        try {
                            int[] image_w_h = setVideoImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(image_w_h[0], ScreenUtils.dip2px(mContext, image_w_h[1]));
                            video_img_back.setImageLayoutParams(layoutParams, true);

                            video_img_back.getImageView().setImageDrawable(resource);
                            // Here the blurred background gets the drawable's intrinsic size, not
                            // the displayed size used in the cached path.
                            video_img_back.openBlurBg(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), item.getVideo_cover().getVideoImg());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the post's only image. It uses the same cached or load-then-size scheme as the video
     * cover, but with the image size calculator, a 220 dp height cap, and a long-picture or GIF
     * tip. Precondition: item.getImgs() has at least one entry.
     */
    private void setOneImageView(BaseViewHolder holder, DynamicBean.ListData item) {
        FrameLayout one_img_back = holder.getView(R.id.one_img_back);// 一张图片
        ImageView one_img = holder.getView(R.id.one_img);// 第一张图片
        DynamicBean.ImgData mOneImageData = item.getImgs().get(0);
        TextView one_img_tip = holder.getView(R.id.one_img_tip);

        one_img_back.setVisibility(View.VISIBLE);
        // Same @width_height parse as the cover. The parsed numbers also go to isLongPic, and a
        // long result is recorded in imageLong before any load starts.
        if (mOneImageData.getImg_url().contains("@") && !oneImgHeights.containsKey(item.getId() + "")) {
            try {
                String[] wh = mOneImageData.getImg_url().substring(mOneImageData.getImg_url().indexOf("@") + 1, mOneImageData.getImg_url().lastIndexOf(".")).split("_");
                setImageViewSize(item.getId(), Integer.valueOf(wh[1]), Integer.valueOf(wh[0]));
                if (!imageLong.containsKey(mOneImageData.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                        imageLong.put(mOneImageData.getImg_url(), mOneImageData.getImg_url());
                    }
                }
            } catch (Exception ex) {
            }
        }

        if (one_img.getTag(R.id.image_uri) != null) {
            GlideUtils.getInstance().clear(mContext, one_img);
        }
        // The tag is set before any load, so the callback further down can compare it with this
        // URL.
        one_img.setTag(R.id.image_uri, mOneImageData.getImg_url());
        if (oneImgHeights.containsKey(item.getId() + "")) {

            if (one_img.getTag(R.id.image_uri) != null && one_img.getTag(R.id.image_uri).equals(mOneImageData.getImg_url())) {
                float one_img_w = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                float one_img_h = Float.parseFloat(oneImgHeights.get(item.getId() + ""));

                // Height is capped at 220 dp. A stored height of 300 converts to more than
                // dip2px(220), so the view gets 220 dp; a stored height of 180 is used as it is.
                // Width stays the stored pixel value in both cases.
                if (ScreenUtils.dip2px(mContext, one_img_h) > ScreenUtils.dip2px(mContext, 220)) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) one_img_w, ScreenUtils.dip2px(mContext, 220));
                    one_img.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) one_img_w, ScreenUtils.dip2px(mContext, one_img_h));
                    one_img.setLayoutParams(layoutParams);
                }

                // As with the video cover, the bitmap load is deferred to the first pre-draw after
                // resizing, and the listener runs once.
                one_img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        AsyncBaseLogs.makeELog("LoadImage---" + holder.getAdapterPosition());
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, mOneImageData.getImg_url(), one_img, R.mipmap.touxiang, R.mipmap.touxiang);
                        one_img.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // On the cached path the tip comes only from what imageLong already holds; no new
                // long-picture check is made.
                if (imageLong.get(mOneImageData.getImg_url()) != null) {
                    showImageTip(mOneImageData.getImg_url(), one_img_tip, true);
                } else {
                    showImageTip(mOneImageData.getImg_url(), one_img_tip, false);
                }
            }
        } else {
            if (mContext != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                        return;
                    }
                }
                if (one_img.getTag(R.id.image_uri) != null) {
                    GlideUtils.getInstance().clear(mContext, one_img);
                } else {
                    one_img.setTag(R.id.image_uri, mOneImageData.getImg_url());
                }

                GlideUtils.getInstance().LoadContextDrawableListener(mContext, mOneImageData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new DrawableImageViewTarget(one_img) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        try {
                            // The size is cached before the tag check, so it is stored even if the
                            // view has since been rebound.
                            int[] image_w_h = setImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            // The holder may have been bound to another post while this load ran.
                            // The tag check skips resizing, the image and the tip unless the view
                            // still carries this URL.
                            if (one_img.getTag(R.id.image_uri) != null && one_img.getTag(R.id.image_uri).equals(mOneImageData.getImg_url())) {
                                if (ScreenUtils.dip2px(mContext, image_w_h[1]) > ScreenUtils.dip2px(mContext, 220)) {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(image_w_h[0], ScreenUtils.dip2px(mContext, 220));
                                    one_img.setLayoutParams(layoutParams);
                                } else {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(image_w_h[0], ScreenUtils.dip2px(mContext, image_w_h[1]));
                                    one_img.setLayoutParams(layoutParams);
                                }

                                one_img.setImageDrawable(resource);
                                // The tip is set here only when the URL is not yet in imageLong.
                                // If it is already there, this callback leaves the tip as it is.
                                if (!imageLong.containsKey(mOneImageData.getImg_url())) {
                                    if (ImageCalculateManger.isLongPic(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())) {
                                        imageLong.put(mOneImageData.getImg_url(), mOneImageData.getImg_url());
                                        showImageTip(mOneImageData.getImg_url(), one_img_tip, true);
                                    } else {
                                        showImageTip(mOneImageData.getImg_url(), one_img_tip, false);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the first two images side by side at the layout's own size. Only long-picture
     * detection and tips happen here; no size is cached. Precondition: at least two images.
     */
    private void setTwoImageView(BaseViewHolder holder, DynamicBean.ListData item) {
        LinearLayout two_img_back = holder.getView(R.id.two_img_back);// 两张图片布局
        ImageView two_img_1 = holder.getView(R.id.two_img_1);// 第一张图片
        TextView two_img_1_tip = holder.getView(R.id.two_img_1_tip);
        TextView two_img_2_tip = holder.getView(R.id.two_img_2_tip);
        ImageView two_img_2 = holder.getView(R.id.two_img_2);// 第二张图片
        two_img_back.setVisibility(View.VISIBLE);
        two_img_1.setVisibility(View.VISIBLE);
        two_img_1_tip.setVisibility(View.GONE);
        two_img_2.setVisibility(View.VISIBLE);
        two_img_2_tip.setVisibility(View.GONE);
        DynamicBean.ImgData mFirstImageData = item.getImgs().get(0);
        DynamicBean.ImgData mSecondImageData = item.getImgs().get(1);
        // The parse here only feeds imageLong, so unlike the single-image path it is not skipped
        // for a cached post id. Only a URL already in imageLong skips the isLongPic call.
        if (mFirstImageData.getImg_url().contains("@")) {
            try {
                String[] wh = mFirstImageData.getImg_url().substring(mFirstImageData.getImg_url().indexOf("@") + 1, mFirstImageData.getImg_url().lastIndexOf(".")).split("_");
                if (!imageLong.containsKey(mFirstImageData.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                        imageLong.put(mFirstImageData.getImg_url(), mFirstImageData.getImg_url());
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (mSecondImageData.getImg_url().contains("@")) {
            try {
                String[] wh = mSecondImageData.getImg_url().substring(mSecondImageData.getImg_url().indexOf("@") + 1, mSecondImageData.getImg_url().lastIndexOf(".")).split("_");
                if (!imageLong.containsKey(mSecondImageData.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                        imageLong.put(mSecondImageData.getImg_url(), mSecondImageData.getImg_url());
                    }
                }
            } catch (Exception ex) {
            }
        }

        // Each tip carries its URL, so a late callback can tell whether the tip still belongs to
        // the image it loaded.
        two_img_1_tip.setTag(R.id.image_uri, mFirstImageData.getImg_url());
        two_img_2_tip.setTag(R.id.image_uri, mSecondImageData.getImg_url());

        // The super call in the BitmapImageViewTarget sets the bitmap. The override then measures
        // the bitmap to decide the long-picture state, at most once per URL.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, mFirstImageData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(two_img_1) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(mFirstImageData.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(mFirstImageData.getImg_url(), mFirstImageData.getImg_url());
                            if (two_img_1_tip.getTag(R.id.image_uri) != null && two_img_1_tip.getTag(R.id.image_uri).equals(mFirstImageData.getImg_url())) {
                                showImageTip(mFirstImageData.getImg_url(), two_img_1_tip, true);
                            }
                        } else {
                            if (two_img_1_tip.getTag(R.id.image_uri) != null && two_img_1_tip.getTag(R.id.image_uri).equals(mFirstImageData.getImg_url())) {
                                showImageTip(mFirstImageData.getImg_url(), two_img_1_tip, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The tip is set at once from what is known now; the load callback may change it later if
        // the URL was not yet classified.
        if (imageLong.get(mFirstImageData.getImg_url()) != null) {
            showImageTip(mFirstImageData.getImg_url(), two_img_1_tip, true);
        } else {
            showImageTip(mFirstImageData.getImg_url(), two_img_1_tip, false);
        }
        // The second image repeats the first image's steps with its own view and tip.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, mSecondImageData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(two_img_2) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(mSecondImageData.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(mSecondImageData.getImg_url(), mSecondImageData.getImg_url());
                            if (two_img_2_tip.getTag(R.id.image_uri) != null && two_img_2_tip.getTag(R.id.image_uri).equals(mSecondImageData.getImg_url())) {
                                showImageTip(mSecondImageData.getImg_url(), two_img_2_tip, true);
                            }
                        } else {
                            if (two_img_2_tip.getTag(R.id.image_uri) != null && two_img_2_tip.getTag(R.id.image_uri).equals(mSecondImageData.getImg_url())) {
                                showImageTip(mSecondImageData.getImg_url(), two_img_2_tip, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        if (imageLong.get(mSecondImageData.getImg_url()) != null) {
            showImageTip(mSecondImageData.getImg_url(), two_img_2_tip, true);
        } else {
            showImageTip(mSecondImageData.getImg_url(), two_img_2_tip, false);
        }
    }

    /**
     * Fills the first row by calling setTwoImageView for images 0 and 1, then the second row with
     * images 2 and 3 using the same steps. Precondition: at least four images; convert calls it
     * only for exactly four.
     */
    private void setFourImageView(BaseViewHolder holder, DynamicBean.ListData item) {
        setTwoImageView(holder, item);

        LinearLayout four_img_back = holder.getView(R.id.four_img_back);// 四张图片布局
        ImageView four_img_1 = holder.getView(R.id.four_img_1);// 第一张图片
        TextView four_img_1_tip = holder.getView(R.id.four_img_1_tip);
        ImageView four_img_2 = holder.getView(R.id.four_img_2);// 第二张图片
        TextView four_img_2_tip = holder.getView(R.id.four_img_2_tip);

        four_img_back.setVisibility(View.VISIBLE);
        four_img_1.setVisibility(View.VISIBLE);
        four_img_1_tip.setVisibility(View.GONE);
        four_img_2.setVisibility(View.VISIBLE);
        four_img_2_tip.setVisibility(View.GONE);
        // These names are reused from setTwoImageView but hold the third and fourth images.
        DynamicBean.ImgData mFirstImageData = item.getImgs().get(2);
        DynamicBean.ImgData mSecondImageData = item.getImgs().get(3);

        if (mFirstImageData.getImg_url().contains("@")) {
            try {
                String[] wh = mFirstImageData.getImg_url().substring(mFirstImageData.getImg_url().indexOf("@") + 1, mFirstImageData.getImg_url().lastIndexOf(".")).split("_");
                if (!imageLong.containsKey(mFirstImageData.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                        imageLong.put(mFirstImageData.getImg_url(), mFirstImageData.getImg_url());
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (mSecondImageData.getImg_url().contains("@")) {
            try {
                String[] wh = mSecondImageData.getImg_url().substring(mSecondImageData.getImg_url().indexOf("@") + 1, mSecondImageData.getImg_url().lastIndexOf(".")).split("_");
                if (!imageLong.containsKey(mSecondImageData.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                        imageLong.put(mSecondImageData.getImg_url(), mSecondImageData.getImg_url());
                    }
                }
            } catch (Exception ex) {
            }
        }
        // The tags let late callbacks check ownership, as in the two-image row.
        four_img_1_tip.setTag(R.id.image_uri, mFirstImageData.getImg_url());
        four_img_2_tip.setTag(R.id.image_uri, mSecondImageData.getImg_url());
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, mFirstImageData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(four_img_1) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(mFirstImageData.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(mFirstImageData.getImg_url(), mFirstImageData.getImg_url());
                            if (four_img_1_tip.getTag(R.id.image_uri) != null && four_img_1_tip.getTag(R.id.image_uri).equals(mFirstImageData.getImg_url())) {
                                showImageTip(mFirstImageData.getImg_url(), four_img_1_tip, true);
                            }
                        } else {
                            if (four_img_1_tip.getTag(R.id.image_uri) != null && four_img_1_tip.getTag(R.id.image_uri).equals(mFirstImageData.getImg_url())) {
                                showImageTip(mFirstImageData.getImg_url(), four_img_1_tip, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        if (imageLong.get(mFirstImageData.getImg_url()) != null) {
            showImageTip(mFirstImageData.getImg_url(), four_img_1_tip, true);
        } else {
            showImageTip(mFirstImageData.getImg_url(), four_img_1_tip, false);
        }
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, mSecondImageData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(four_img_2) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    if (!imageLong.containsKey(mSecondImageData.getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(mSecondImageData.getImg_url(), mSecondImageData.getImg_url());
                            if (four_img_2_tip.getTag(R.id.image_uri) != null && four_img_2_tip.getTag(R.id.image_uri).equals(mSecondImageData.getImg_url())) {
                                showImageTip(mSecondImageData.getImg_url(), four_img_2_tip, true);
                            }
                        } else {
                            if (four_img_2_tip.getTag(R.id.image_uri) != null && four_img_2_tip.getTag(R.id.image_uri).equals(mSecondImageData.getImg_url())) {
                                showImageTip(mSecondImageData.getImg_url(), four_img_2_tip, false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        if (imageLong.get(mSecondImageData.getImg_url()) != null) {
            showImageTip(mSecondImageData.getImg_url(), four_img_2_tip, true);
        } else {
            showImageTip(mSecondImageData.getImg_url(), four_img_2_tip, false);
        }
    }

    /**
     * A new SingleProDynamicImageAdapter over the post's full image list is built and attached on
     * every bind.
     */
    private void setMoreImageView(BaseViewHolder holder, DynamicBean.ListData item) {
        GridView gv_image = holder.getView(R.id.gv_image);// 更多图片
        gv_image.setVisibility(View.VISIBLE);
        SingleProDynamicImageAdapter adapter = new SingleProDynamicImageAdapter(mContext, item.getImgs());
        adapter.setOnImageClickListener(new SingleProDynamicImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
            }
        });
        gv_image.setAdapter(adapter);
    }

    /**
     * Computes the display width and height with ImageCalculateManger, stores both as strings
     * under the post id, and returns them as [width, height]. It shares both maps with
     * setVideoImageViewSize, so whichever runs last for an id sets that id's size.
     */
    private int[] setImageViewSize(int id, int width, int height) {
        int[] dis_w_h = ImageCalculateManger.singleListImageViewSize(mContext, width, height);
        oneImgWidths.put(id + "", dis_w_h[0] + "");
        oneImgHeights.put(id + "", dis_w_h[1] + "");
        return dis_w_h;
    }

    /**
     * Video counterpart of setImageViewSize, using VideoCalculateManger for the size and writing
     * the same two maps under the same id key.
     */
    private int[] setVideoImageViewSize(int id, int width, int height) {
        int[] dis_w_h = VideoCalculateManger.singleListVideoViewSize(mContext, width, height);
        oneImgWidths.put(id + "", dis_w_h[0] + "");
        oneImgHeights.put(id + "", dis_w_h[1] + "");
        return dis_w_h;
    }

    /**
     * The GIF check comes first, so a URL ending in ".gif" shows 动图 even when it is long.
     * Otherwise a long image shows 长图, and the tip is hidden in every other case. The suffix match
     * is case-sensitive: ".GIF" does not match.
     */
    private void showImageTip(String url, TextView tip, boolean isLong) {
        if (url.endsWith(".gif")) {
            tip.setText("动图");
            tip.setVisibility(View.VISIBLE);
        } else if (isLong) {
            tip.setText("长图");
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }
}
