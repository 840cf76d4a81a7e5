/*
 * Binds feed entries of type DynamicBean.ListData into list rows: author header and info line, a
 * room status badge, text, topic tag, one media block (video, one image, two, four or a grid),
 * like state, an optional banner, and click routing. convert drives each bind in a fixed order:
 * header and badge, then hiddenAllImages resets every media container, then one media layout is
 * chosen from the entry, then addAction wires clicks, and only after that do the mode-specific
 * overrides run. Clicks go to three listener interfaces the host installs through setters. Shared
 * state is the `type` view mode and three maps that cache computed single-image or video sizes per
 * entry id and long-image urls for the adapter's lifetime, so a recycled row can be sized before
 * its image loads.
 */
package com.app.dynamic.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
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
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row adapter over DynamicBean.ListData. The list data and row layout come from the constructor,
 * and the behaviour of each row depends on the `type` mode and on the listeners set before the
 * first click.
 */
public class DynamicAdapter extends HBaseQuickAdapter<DynamicBean.ListData, BaseViewHolder> {

    private String currentImgUrl;
    private String currentName;
    /**
     * View mode read on every bind. At 0 (the default), room badges show and a header click can
     * open a room. At 1, rows use the logged-in user's header and nickname, a white background,
     * the top time label and the cover toggle for video entries, and the chat button is hidden. At
     * 2, only the chat button is hidden. The value is also passed as viewType when a video is
     * opened.
     */
    private int type=0;
    private boolean showEmptyBottom = false;
    /**
     * When true, an entry whose getTopicSeq() is above 0 gets the recommendation text in its time
     * label instead of a time, except when the UserStorage flag checked in convert keeps the time.
     */
    private boolean showRecommend = false;


    public void setShowEmptyBottom(boolean showEmptyBottom) {
        this.showEmptyBottom = showEmptyBottom;
    }

    public boolean isShowEmptyBottom() {
        return showEmptyBottom;
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    public boolean isShowRecommend() {
        return showRecommend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentImgUrl(String currentImgUrl) {
        this.currentImgUrl = currentImgUrl;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }


    /**
     * Callbacks for owner actions. delete comes from the delete button, which convert shows only
     * when the entry's getTypeId() equals the logged-in uid. setCover comes from the cover toggle,
     * which is visible only in mode 1 on video entries.
     */
    public interface DynamicAdapterDeleteLisenter {

        void delete(DynamicBean.ListData item);

        void setCover(DynamicBean.ListData item);

    }
    /**
     * value is the zero-based index of the tapped image in item.getImgs(). It is 0 for the single
     * image and the first of two, 1 for the second, 2 and 3 for the lower row of the four-image
     * layout, and the grid position in the grid layout.
     */
    public interface DynamicAdapterImageLisenter {

        void gotoBigImage(DynamicBean.ListData item, int value);

    }
    /**
     * Navigation callbacks for a row. Chat, header and name taps call gotoRealTip instead when the
     * current user is UserType.MARK_USER and RoleManager.isSelfReal() is false. zan and unZan are
     * chosen at click time from UserStorage.isZan and get the row's adapter position.
     */
    public interface DynamicAdapterLisenter {

        void gotoGirlDetail(DynamicBean.ListData item);
        void gotoUserDetail(DynamicBean.ListData item);
        void gotoRoom(DynamicBean.ListData item);
        void gotoChat(DynamicBean.ListData item);
        void gotoDynamicDetail(DynamicBean.ListData item);
        void gotoRealTip(DynamicBean.ListData item);
        void gotoBanner(MatchBannerInfo bannerInfo);
        void gotoTopic(DynamicBean.ListData item, String name);
        void gotoVideoAfter(DynamicBean.ListData item);
        void zan(DynamicBean.ListData item, int position);
        void unZan(DynamicBean.ListData item, int position);

    }

    /**
     * Any of these may stay null. Every click handler that calls one first checks for null, so an
     * unset listener turns that click into a no-op. The video click still opens the router even
     * when the listener is null.
     */
    private DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter;
    private DynamicAdapterImageLisenter mDynamicAdapterImageLisenter;
    private DynamicAdapterLisenter mDynamicAdapterLisenter;

    public void setmDynamicAdapterDeleteLisenter(DynamicAdapterDeleteLisenter mDynamicAdapterDeleteLisenter) {
        this.mDynamicAdapterDeleteLisenter = mDynamicAdapterDeleteLisenter;
    }
    public void setmDynamicAdapterImageLisenter(DynamicAdapterImageLisenter mDynamicAdapterImageLisenter) {
        this.mDynamicAdapterImageLisenter = mDynamicAdapterImageLisenter;
    }

    public void setmDynamicAdapterLisenter(DynamicAdapterLisenter mDynamicAdapterLisenter) {
        this.mDynamicAdapterLisenter = mDynamicAdapterLisenter;
    }


    private Handler mHandler;
    /**
     * Cached layout height per entry, keyed by the entry id as a decimal string (id 42 is stored
     * under "42") and stored as a string. Callers pass it through dip2px, so it is treated as dp.
     * Image and video sizes share this map and oneImgWidths, and nothing in this class removes
     * entries.
     */
    private Map<String, String> oneImgHeights;
    /**
     * Cached layout width per entry id, paired with oneImgHeights. It is used directly as a pixel
     * width when building layout params.
     */
    private Map<String, String> oneImgWidths;
    /**
     * Set of image urls found to be long pictures; each key maps to itself, and a key is only ever
     * added. Presence alone makes showImageTip show the long label. Urls judged not long are not
     * stored, so they are checked again on later binds.
     */
    private Map<String, String> imageLong;


    /**
     * new Handler() binds to the Looper of the calling thread, so the adapter must be built on a
     * thread that has one, normally the main thread. The three caches start empty and stay empty
     * until the first bind of a single-image or video entry.
     */
    public DynamicAdapter(int layoutResId, List<DynamicBean.ListData> data) {
        super(layoutResId, data);
        mHandler = new Handler();
        oneImgHeights = new HashMap<>();
        oneImgWidths = new HashMap<>();
        imageLong = new HashMap<>();
    }

    /**
     * Rebuilds every part of a recycled row from the entry, because a view holder keeps whatever
     * the previous entry set on it. The order matters: hiddenAllImages must run before a media
     * layout is chosen, and the type 1 and type 2 blocks must come after addAction, because
     * addAction sets the chat button's visibility again on each bind.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DynamicBean.ListData item) {


        setHeadAndName(helper, item);
        setMarkStatus(helper, item);
        ImageView sexImg = helper.getView(R.id.dynamic_sex_img);
        // getType() of 0 picks R.mipmap.nan_d and any other value picks nv_d. The same 0 and non-0
        // split chooses gotoUserDetail or gotoGirlDetail in the header and name handlers.
        if (item.getType() == 0) {
            sexImg.setImageResource(R.mipmap.nan_d);
        } else {
            sexImg.setImageResource(R.mipmap.nv_d);
        }
        setZan(helper, item);
        TextView dynamicTime = helper.getView(R.id.dynamic_time);
        dynamicTime.setVisibility(View.VISIBLE);
        // Entries with getTopicSeq() of 0 or less, or any entry when showRecommend is false, show
        // the formatted create time. Within the recommendation case, the UserStorage flag still
        // keeps the time.
        if (isShowRecommend()&&item.getTopicSeq()>0){
            if (UserStorage.getInstance().isHuaWei()){
                dynamicTime.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
            }else {
                dynamicTime.setText("来自推荐");
            }
        }else {
            dynamicTime.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
        }

        // This label is always filled but hidden here. Only the mode 1 block further down makes it
        // visible, at the same moment it hides the regular time label.
        TextView mMineDynamicTimeTv = helper.getView(R.id.dynamic_top_time);
        mMineDynamicTimeTv.setText(GetTimeUtil.getDynamicTime(String.valueOf(item.getCreateTime())));
        mMineDynamicTimeTv.setVisibility(View.GONE);
        TextView pingText = ((TextView) helper.getView(R.id.dynamic_ping_text));
        // The comment count comes from UserStorage keyed by the entry id as a string, not from the
        // entry, so a changed count appears only after the stored value changes and the row is
        // bound again.
        pingText.setText(UserStorage.getInstance().pingCount(item.getId()+""));
        TextView textView1 = helper.getView(R.id.dynamic_content_text);
        // A null or empty getInfo() hides the content text, so no empty gap is left in the row.
        if (item.getInfo() != null && item.getInfo().length() > 0) {
            textView1.setVisibility(View.VISIBLE);
            textView1.setText(item.getInfo());
        } else {
            textView1.setVisibility(View.GONE);
        }
        
        // 设置话题标签
        TextView tvTopic = helper.getView(R.id.tv_topic);
        // A non-zero getTopicId() shows the tag as "#" plus getTopic(). The topic click passes
        // this displayed text, so a topic named "music" reaches gotoTopic as "#music". With
        // topicId 0 the text is cleared so a recycled row keeps no old tag.
        if (item.getTopicId() != 0) {
            tvTopic.setText("#" + item.getTopic());
            tvTopic.setVisibility(View.VISIBLE);
        } else {
            tvTopic.setText("");
            tvTopic.setVisibility(View.GONE);
        }

        // Hides every media container and rebinds the image click listeners before a layout is
        // chosen. Without it, a row reused from a video entry would still show the video block
        // under a new image entry.
        hiddenAllImages(helper, item);
        final TextView coverText;
        RelativeLayout coverBack = helper.getView(R.id.dynamic_cover_back);
        // A non-empty video url takes priority: getImgs() is not laid out at all for such an
        // entry, even when it has images.
        if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null && item.getVideo_cover().getVideoUrl().length() > 0) {
            // The cover toggle appears only in mode 1. getToCover() of 1 shows the cancel label
            // with the normal background. Any other value shows the set label in yellow with the
            // selected background.
            if (type == 1) {
                coverBack.setVisibility(View.VISIBLE);
                coverText = helper.getView(R.id.dynamic_cover_text);
                if (item.getVideo_cover().getToCover() == 1) {
                    //显示取消封面
                    coverText.setText("取消封面");
                    coverText.setTextColor(Color.parseColor("#C6C6C6"));
                    coverBack.setBackgroundResource(R.drawable.dynamic_cover_nomal);
                } else {
                    //显示设置封面
                    coverText.setText("设为封面");
                    coverText.setTextColor(Color.parseColor("#FFD839"));
                    coverBack.setBackgroundResource(R.drawable.dynamic_cover_selected);
                }
            } else {
                coverBack.setVisibility(View.GONE);
            }

            setVideoImageView(helper, item);

        } else {
            coverBack.setVisibility(View.GONE);
            // Only sizes 1, 2 and 4 have their own layouts. A count of 3 or of 5 or more goes to
            // the grid. For example, 3 images reach default and are shown by setMoreImageView. A
            // null or empty list leaves every media container hidden.
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                switch (item.getImgs().size()) {
                    case 1:
                        setOneImageView(helper, item);
                        break;
                    case 2:
                        setTwoImageView(helper, item);
                        break;
                    case 4:
                        setFourImageView(helper, item);
                        break;
                    default:
                        setMoreImageView(helper, item);
                        break;
                }
            }
        }
        // With no image list, the single image view is reset to the placeholder at 135 by 190 dp.
        // This keeps the bitmap and size left by a previous entry off a recycled view, even though
        // its container is hidden for this entry.
        if (item.getImgs()==null){
            ImageView one_img = helper.getView(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);
            int width = ScreenUtils.dip2px(mContext, 135);
            float height = 190;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, height));
            one_img.setLayoutParams(lp);
        }

        // Without a video cover, the video image is reset to the placeholder at 135 by 190 dp for
        // the same reason. Entries that do have a cover get their size from setVideoImageView.
        if (item.getVideo_cover()==null){
            CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
            video_img_back.getImageView().setImageResource(R.mipmap.touxiang);
            int width = ScreenUtils.dip2px(mContext, 135);
            float height = 190;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, height));
            video_img_back.getImageView().setLayoutParams(lp);
        }

        // Entries with two or more images never use the single image view, so it is reset here.
        // Single-image entries are left alone, because setOneImageView has just sized and loaded
        // that view.
        if (item.getImgs()!=null&&item.getImgs().size()>1){
            ImageView one_img = helper.getView(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);
            int width = ScreenUtils.dip2px(mContext, 135);
            float height = 190;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, height));
            one_img.setLayoutParams(lp);
        }

        //添加动作
        addAction(helper, item);
        TextView chatBtn = helper.getView(R.id.dynamic_chat_btn);
        RelativeLayout deleteBtn = helper.getView(R.id.dynamic_list_delete_btn);
        // The delete button appears only on the logged-in user's own entries. On other rows its
        // listener is also cleared, so a recycled row cannot fire delete for the entry it showed
        // before.
        if (item.getTypeId() == UserStorage.getInstance().getUid()) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDynamicAdapterDeleteLisenter != null) {
                        mDynamicAdapterDeleteLisenter.delete(item);
                    }
                }
            });
        } else {
            deleteBtn.setOnClickListener(null);
            deleteBtn.setVisibility(View.GONE);
        }

        // Mode 1 overrides what addAction and the time logic set earlier: the chat button and the
        // regular time are hidden, and the top time is shown. The second sex icon is given an
        // image but stays hidden, and the first icon is hidden too.
        if (type == 1) {
            LinearLayout back = helper.getView(R.id.item_dynamic);
            back.setBackgroundColor(Color.parseColor("#FFFFFF"));
            chatBtn.setVisibility(View.GONE);
            dynamicTime.setVisibility(View.GONE);
            mMineDynamicTimeTv.setVisibility(View.VISIBLE);
            ImageView sexImg2 = helper.getView(R.id.dynamic_sex_img_2);
            sexImg2.setVisibility(View.GONE);
            if (item.getType() == 0) {
                sexImg2.setImageResource(R.mipmap.nan_d);
            } else {
                sexImg2.setImageResource(R.mipmap.nv_d);
            }
            sexImg.setVisibility(View.GONE);

        }
        // Mode 2 only hides the chat button. It has to run after addAction, which would otherwise
        // make it visible again for some entries.
        if (type == 2) {
            chatBtn.setVisibility(View.GONE);
        }

        // The banner height is (screen width - 20 dp) / 5.07, truncated to an int. On a 1080 px
        // screen at density 3, 20 dp is 60 px, and 1020 / 5.07 gives about 201.18, so the height
        // is 201 px. The cast assumes the banner sits in a LinearLayout. Without a banner, the
        // drawable is also cleared so an old image cannot reappear.
        ImageView imageView = helper.getView(R.id.iv_banner);
        if (item.getBanner() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) ((ScreenUtils.getScreenWidth(imageView.getContext()) - ScreenUtils.dip2px(imageView.getContext(), 20)) / 5.07);
            imageView.setVisibility(View.VISIBLE);
            String url = item.getBanner().getImage_path();
            String url2 = item.getBanner().getPair_image_path();
            // Both banner urls are logged, but only getImage_path() is loaded into the view.
            AsyncBaseLogs.makeELog(DynamicAdapter.class, "加载banner：" + url + "==" + url2);

            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getBanner().getImage_path(), imageView, 0, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.gotoBanner(item.getBanner());
                    }
                }
            });
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }


    }


    /**
     * The info line always comes from the entry. In mode 1 the avatar and name come from the
     * logged-in user's stored header and nickname instead of the entry's own fields.
     * R.mipmap.touxiang is used while loading and when loading fails.
     */
    private void setHeadAndName(BaseViewHolder helper, DynamicBean.ListData item) {
        RoundedImageView dynamicHeader = (RoundedImageView) helper.getView(R.id.dynamic_header);
        TextView dynamicNameText = helper.getView(R.id.dynamic_name);
        TextView mDynamicUserInfoTV = helper.getView(R.id.dynamic_user_info);

        mDynamicUserInfoTV.setText(getInfoText(item));

        if (type == 1) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, UserStorage.getInstance().getHeaderImg(), dynamicHeader, R.mipmap.touxiang, R.mipmap.touxiang);
            dynamicNameText.setText(UserStorage.getInstance().getNickName());
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), dynamicHeader, R.mipmap.touxiang, R.mipmap.touxiang);
            dynamicNameText.setText(item.getName());
        }
    }

    /**
     * Shows at most one of the two badge views and drives the pulse animation behind the header.
     * The animation is hidden and stopped first, so a recycled row never keeps an animation from
     * its previous entry. Badges appear only in mode 0 and only when the entry has room info with
     * a non-zero room id.
     */
    private void setMarkStatus(BaseViewHolder helper, DynamicBean.ListData item) {

        TextView markStaus = helper.getView(R.id.tv_mark_status);
        TextView tv_mark_exclusive = helper.getView(R.id.tv_mark_exclusive);
        HomeMarkAnimationView animationView = helper.getView(R.id.animation_view);

        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
        if (getType() == 0) {

            if (item.getRoomInfo() != null && item.getRoomInfo().getRoom_id() != 0) {
                markStaus.setVisibility(View.VISIBLE);
                tv_mark_exclusive.setVisibility(View.GONE);
                // room_type 0 uses the status badge when the room's own type is 0, and the
                // exclusive badge otherwise. Both variants start the animation, each with its own
                // tip color.
                if (item.getRoomInfo().getRoom_type() == 0) {
                    if (item.getRoomInfo().getType() == 0) {
                        markStaus.setBackgroundResource(R.drawable.bg_mark_match);
                        markStaus.setText("相亲中");
                        animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_match_tip));
                    } else {
                        tv_mark_exclusive.setText("专属相亲");
                        tv_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_exclusive);
                        tv_mark_exclusive.setVisibility(View.VISIBLE);
                        markStaus.setVisibility(View.GONE);
                        animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_exclusive_tip));
                    }
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                } else if (item.getRoomInfo().getRoom_type() == 1) {
                    tv_mark_exclusive.setText("语音交友");
                    tv_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                    tv_mark_exclusive.setVisibility(View.VISIBLE);
                    markStaus.setVisibility(View.GONE);
                    animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_audio_tip));
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                } else if (item.getRoomInfo().getRoom_type() == 2) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        markStaus.setBackgroundResource(R.drawable.bg_mark_single_pro);
                        markStaus.setText("视频聊");
                        animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_single_tip));
                        animationView.setVisibility(View.VISIBLE);
                        animationView.startAnimation();
                    } else {
                        markStaus.setVisibility(View.GONE);
                    }
                } else if (item.getRoomInfo().getRoom_type() == 3) {
                    tv_mark_exclusive.setText("视频交友");
                    tv_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_party);
                    tv_mark_exclusive.setVisibility(View.VISIBLE);
                    markStaus.setVisibility(View.GONE);
                    animationView.setPaintColor(mContext.getResources().getColor(R.color.chat_party_tip));
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                } else {
                    markStaus.setVisibility(View.GONE);
                }
            } else {
                tv_mark_exclusive.setVisibility(View.GONE);
                markStaus.setVisibility(View.GONE);
            }
        } else {
            tv_mark_exclusive.setVisibility(View.GONE);
            markStaus.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the chat button's visibility and installs fresh click listeners for the chat, like,
     * header, name, video, cover, topic and whole-row targets. They are installed on every bind
     * because each one captures the entry being bound, and a reused view must not act on the
     * previous entry.
     */
    private void addAction(final BaseViewHolder helper, final DynamicBean.ListData item) {

        TextView chatBtn = helper.getView(R.id.dynamic_chat_btn);
        // A UserType.NOMAL_USER viewer sees the chat button only on entries whose getType() is not
        // 0. Every other user type sees it only on entries whose getType() is not 1. For example,
        // a normal user viewing a type 1 entry gets the button. convert can still hide it
        // afterwards in mode 1 or 2.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (item.getType() == 0) {
                chatBtn.setVisibility(View.GONE);
            } else {
                chatBtn.setVisibility(View.VISIBLE);
            }
        } else {

            if (item.getType() == 1) {
                chatBtn.setVisibility(View.GONE);
            } else {
                chatBtn.setVisibility(View.VISIBLE);
            }

        }
        // The user type and real-name state are read when the tap happens, not at bind time, so a
        // change in either takes effect without rebinding.
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()) {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.gotoRealTip(item);
                    }
                } else {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.gotoChat(item);
                    }
                }
            }
        });

        CommonDynamicLikeView zanBtn = helper.getView(R.id.dynamic_zan_btn);
        // Like or unlike is decided at tap time from UserStorage.isZan, so a tap always toggles
        // against the stored state. getAdapterPosition() is also read at tap time and can be
        // RecyclerView.NO_POSITION (-1) when the row is being removed.
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if (UserStorage.getInstance().isZan(String.valueOf(item.getId()))) {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.unZan(item, helper.getAdapterPosition());
                    }
                } else {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.zan(item, helper.getAdapterPosition());

                    }
                }
            }
        });

        RoundedImageView imageView = helper.getView(R.id.dynamic_header);
        // The room check uses the same test as the badge in setMarkStatus, so a header with a
        // visible room badge opens the room. When there is no room, or the mode is not 0, the tap
        // follows the same path as the name tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getRoomInfo() != null && item.getRoomInfo().getRoom_id() != 0 && getType() == 0) {
                    //进入房间
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.gotoRoom(item);
                    }
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()) {
                        if (mDynamicAdapterLisenter != null) {
                            mDynamicAdapterLisenter.gotoRealTip(item);
                        }
                    } else {
                        if (item.getType() == 0) {
                            if (mDynamicAdapterLisenter != null) {
                                mDynamicAdapterLisenter.gotoUserDetail(item);
                            }
                        } else {
                            if (mDynamicAdapterLisenter != null) {
                                mDynamicAdapterLisenter.gotoGirlDetail(item);
                            }
                        }
                    }
                }

            }
        });

        TextView nameText = helper.getView(R.id.dynamic_name);
        // The name tap never opens a room. It goes to the real-name tip or to one of the two
        // detail screens, chosen by the entry's getType().
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()) {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.gotoRealTip(item);
                    }
                } else {
                    if (item.getType() == 0) {
                        if (mDynamicAdapterLisenter != null) {
                            mDynamicAdapterLisenter.gotoUserDetail(item);
                        }
                    } else {
                        if (mDynamicAdapterLisenter != null) {
                            mDynamicAdapterLisenter.gotoGirlDetail(item);
                        }
                    }
                }
            }
        });

        final CommonListVideoView video_back = helper.getView(R.id.video_img_back);
        // The tap returns early when AppCommon.isFastDoubleNewClick reports a repeat on this view
        // id within 800. Otherwise gotoVideoAfter runs and the video screen is opened through the
        // router. The query carries the url-encoded video url and cover, the author id and type,
        // the current mode and the whole entry as url-encoded Gson JSON. String.valueOf turns a
        // null cover into the text "null", and single-argument URLEncoder.encode uses the platform
        // default charset.
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    return;
                }
                //点击视频
                if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null) {
                    if (mDynamicAdapterLisenter != null) {
                        mDynamicAdapterLisenter.gotoVideoAfter(item);
                    }
                    String json = URLEncoder.encode(new Gson().toJson(item));
                    RouterUtil.openActivityByRouter(mContext, "duochat://dynamic/dynamic_video_activity?path=" + URLEncoder.encode(item.getVideo_cover().getVideoUrl())
                            + "&dynamicId=" + item.getId() + "&sUserId=" + item.getTypeId() + "&userType=" + item.getType() + "&image_path=" + URLEncoder.encode(String.valueOf(item.getVideo_cover().getVideoImg())) + "&viewType=" + type + "&json=" + json);
                }
            }
        });

        RelativeLayout coverBack = helper.getView(R.id.dynamic_cover_back);
        // This listener is installed on every row. The container it sits on is visible only in
        // mode 1 for video entries, so setCover can only be reached from there.
        coverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterDeleteLisenter != null) {
                    mDynamicAdapterDeleteLisenter.setCover(item);
                }
            }
        });
        
        // 话题标签点击事件
        final TextView tvTopic = helper.getView(R.id.tv_topic);
        // The handler reads the label at tap time, so it passes the "#"-prefixed text that convert
        // set for the current entry.
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterLisenter != null) {
                    mDynamicAdapterLisenter.gotoTopic(item, tvTopic.getText().toString());
                }
            }
        });
        
        // Taps on the empty parts of the row open the detail. The child views above have their own
        // click listeners, so their taps are handled there and do not reach this one.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterLisenter != null) {
                    mDynamicAdapterLisenter.gotoDynamicDetail(item);
                }
            }
        });

    }

    /**
     * The like count and liked state both come from UserStorage keyed by the entry id, not from
     * the entry itself. To change what the button shows, the stored values must change and this
     * method be called again, directly or through a rebind.
     */
    public void setZan(BaseViewHolder helper, DynamicBean.ListData item) {
        AsyncBaseLogs.makeELog("setZan=====" + helper.getAdapterPosition());

        CommonDynamicLikeView zanBtn = helper.getView(R.id.dynamic_zan_btn);
        zanBtn.refreshLikeView(UserStorage.getInstance().zanCount(item.getId() + ""), UserStorage.getInstance().isZan(String.valueOf(item.getId())), false);
    }

    //设置视频
    private void setVideoImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {
        // Shows the video cover at a size cached per entry id. On a first bind, the size is taken
        // from the "@" suffix of the cover url if present; otherwise it is computed from the
        // loaded drawable, which then fills the cache for later binds. getVideoImg() must not be
        // null here, because the contains call sits outside the try block.
        final CommonListVideoView video_img_back = helper.getView(R.id.video_img_back);
        video_img_back.setDefaultCenter();
        video_img_back.setVisibility(View.VISIBLE);
        if (item.getVideo_cover().getVideoImg().contains("@")
                && !oneImgHeights.containsKey(item.getId() + "")) {

            try {
                String tipString = item.getVideo_cover().getVideoImg().substring(
                        item.getVideo_cover().getVideoImg().indexOf("@") + 1,
                        item.getVideo_cover().getVideoImg().lastIndexOf(".")
                );
                String[] str = tipString.split("_");

                //设置图片的宽高
                setVideoImageViewSize(item.getId(), Integer.valueOf(str[1]), Integer.valueOf(str[0]));
            } catch (Exception e) {
            }

        }

        // If the view still carries an old url tag, its Glide request is cleared first, so a slow
        // load for a previous entry cannot land in this recycled view. The tag is then set to the
        // current url.
        if (video_img_back.getImageView().getTag(R.id.imageloader_uri) != null) {
            GlideUtils.getInstance().clear(mContext, video_img_back.getImageView());
        }
        video_img_back.getImageView().setTag(R.id.imageloader_uri, item.getVideo_cover().getVideoImg());
        // In the cached case, the width is used as pixels and the height goes through dip2px as
        // dp. Both the image and the blurred background are sized before any load starts.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            if (video_img_back.getImageView().getTag(R.id.imageloader_uri) != null
                    && video_img_back.getImageView().getTag(R.id.imageloader_uri).equals(item.getVideo_cover().getVideoImg())) {

                float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                float height = Float.parseFloat(oneImgHeights.get(item.getId() + ""));

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, height));
                video_img_back.setImageLayoutParams(lp, true);
                //设置高斯模糊
                video_img_back.openBlurBg((int) width, ScreenUtils.dip2px(mContext, height), item.getVideo_cover().getVideoImg());

                // The load is deferred to the next pre-draw, so the new layout params are applied
                // before Glide measures the view. The listener removes itself so it fires once,
                // and it returns true so the frame still draws.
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
            // With no context, or with an Activity context that is already destroyed, the method
            // returns without starting a load. Activity.isDestroyed only exists from API 17, which
            // is why the version check comes first.
            if (mContext == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mContext instanceof Activity) && ((Activity) mContext).isDestroyed()) {
                return;
            }
            // The tag was set just above, so for a non-null url this clears any request still
            // attached to the view. The else branch only sets the tag again.
            if (video_img_back.getImageView().getTag(R.id.imageloader_uri) != null) {
                GlideUtils.getInstance().clear(mContext, video_img_back.getImageView());
            } else {
                video_img_back.getImageView().setTag(R.id.imageloader_uri, item.getVideo_cover().getVideoImg());
            }
            // The size is computed from the drawable's intrinsic size and cached by id, so the
            // next bind of this entry takes the cached branch. super.onResourceReady is not
            // called; the drawable is set by hand after the layout params, so it shows at the new
            // size.
            GlideUtils.getInstance().LoadContextDrawableListener(mContext, item.getVideo_cover().getVideoImg(), R.mipmap.touxiang, R.mipmap.touxiang, new DrawableImageViewTarget(video_img_back.getImageView()) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    try {
                        //第一次加入列表计算大小
                        int[] params = setVideoImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(params[0], ScreenUtils.dip2px(mContext, params[1]));
                        video_img_back.setImageLayoutParams(lp, true);
                        //设置图片
                        video_img_back.getImageView().setImageDrawable(resource);

                        //设置高斯模糊
                        video_img_back.openBlurBg(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), item.getVideo_cover().getVideoImg());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows the single image. Its height is capped at 220 dp while the computed width is kept. It
     * also decides whether the image counts as long, using the "@" size in the url if present or
     * else the loaded drawable, and sets the gif or long tip to match. The cached size and the
     * long flag let later binds size the view before any load.
     */
    private void setOneImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {

        final FrameLayout back = helper.getView(R.id.one_img_back);
        final ImageView one_img = helper.getView(R.id.one_img);
        final DynamicBean.ImgData imgData = item.getImgs().get(0);

        final TextView one_img_tip = helper.getView(R.id.one_img_tip);

        back.setVisibility(View.VISIBLE);

        if (imgData.getImg_url().contains("@")
                && !oneImgHeights.containsKey(item.getId() + "")) {

            try {
                String tipString = imgData.getImg_url().substring(
                        imgData.getImg_url().indexOf("@") + 1,
                        imgData.getImg_url().lastIndexOf(".")
                );
                String[] str = tipString.split("_");

                //设置图片的宽高
                setImageViewSize(item.getId(), Integer.valueOf(str[1]), Integer.valueOf(str[0]));
                //超长图
                if (!imageLong.containsKey(imgData.getImg_url())) {
                    // The width and height go to isLongPic in the same order as in
                    // setImageViewSize. A url is added only when it is judged long and is not in
                    // the map yet.
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(str[1]), Integer.valueOf(str[0]))) {
                        imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                    }
                }

            } catch (Exception e) {
            }
        }

        // This clears the request still tied to the reused view before it is retagged with the
        // current url. The tag is what lets the async callback below notice that the row has moved
        // on.
        if (one_img.getTag(R.id.imageloader_uri) != null) {
            GlideUtils.getInstance().clear(mContext, one_img);
        }
        one_img.setTag(R.id.imageloader_uri, imgData.getImg_url());

        // On the cached branch, the tag was just set to this url, so the inner check passes for
        // any non-null url. The view is then sized, and the load is deferred to pre-draw.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            if (one_img.getTag(R.id.imageloader_uri) != null
                    && one_img.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())) {

                float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
                float height = Float.parseFloat(oneImgHeights.get(item.getId() + ""));

                // The comparison is made in pixels after converting both sides from dp. A cached
                // height of 300 dp exceeds 220 dp, so the view becomes 220 dp tall at the cached
                // width, which changes its aspect ratio. A height of 180 dp is used as it is.
                if (ScreenUtils.dip2px(mContext, height) > ScreenUtils.dip2px(mContext, 220)) {
                    //设置比例
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, 220));
                    one_img.setLayoutParams(lp);
                } else {
                    //设置比例
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, height));
                    one_img.setLayoutParams(lp);
                }
                // The load waits for the next pre-draw so the new layout params take effect first.
                // The listener removes itself after that single call.
                one_img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        AsyncBaseLogs.makeELog("LoadImage---" + helper.getAdapterPosition());
                        GlideUtils.getInstance().LoadContextDefaultBitmap(mContext, imgData.getImg_url(), one_img, R.mipmap.touxiang, R.mipmap.touxiang);

                        one_img.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // On the cached path, the tip depends only on the stored long flag and the ".gif"
                // check, with no new measurement.
                if (imageLong.get(imgData.getImg_url()) != null) {
                    showImageTip(imgData.getImg_url(), one_img_tip, true);
                } else {
                    showImageTip(imgData.getImg_url(), one_img_tip, false);
                }
            }
        } else {
            // On the uncached path, the tip is set at once from any long flag already known, so it
            // is correct before the load finishes. The callback may then update it.
            showImageTip(imgData.getImg_url(), one_img_tip, imageLong.get(imgData.getImg_url()) != null);
            if (mContext == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mContext instanceof Activity) && ((Activity) mContext).isDestroyed()) {
                return;
            }
            if (one_img.getTag(R.id.imageloader_uri) != null) {
                GlideUtils.getInstance().clear(mContext, one_img);
            } else {
                one_img.setTag(R.id.imageloader_uri, imgData.getImg_url());
            }
            // The result is applied only if the view's tag still equals this url, so a recycled
            // row now showing another entry is not resized or filled with it. The computed size is
            // cached under this entry's id even when the row has moved on. The tip is recomputed
            // only for urls not yet flagged as long.
            GlideUtils.getInstance().LoadContextDrawableListener(mContext, imgData.getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new DrawableImageViewTarget(one_img) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    try {
                        //第一次加入列表计算大小
                        int[] params = setImageViewSize(item.getId(), resource.getIntrinsicWidth(), resource.getIntrinsicHeight());

                        if (one_img.getTag(R.id.imageloader_uri) != null
                                && one_img.getTag(R.id.imageloader_uri).equals(imgData.getImg_url())) {

                            if (ScreenUtils.dip2px(mContext, params[1]) > ScreenUtils.dip2px(mContext, 220)) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params[0], ScreenUtils.dip2px(mContext, 220));
                                one_img.setLayoutParams(lp);
                            } else {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params[0], ScreenUtils.dip2px(mContext, params[1]));
                                one_img.setLayoutParams(lp);
                            }

                            one_img.setImageDrawable(resource);
                            //计算是否是超长图片
                            if (!imageLong.containsKey(imgData.getImg_url())) {
                                if (ImageCalculateManger.isLongPic(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())) {
                                    imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                                    showImageTip(imgData.getImg_url(), one_img_tip, true);
                                } else {
                                    showImageTip(imgData.getImg_url(), one_img_tip, false);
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

    /**
     * Shows the first two images side by side. Their sizes come from the layout, so the "@" size
     * in each url is used only to decide the long tip. Each tip view is tagged with its url so an
     * async result updates it only while the row still shows that url. The immediate showImageTip
     * after each load call sets the tip from the current long flag, which covers urls flagged on
     * earlier binds.
     */
    private void setTwoImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {

        final LinearLayout back = helper.getView(R.id.two_img_back);
        final ImageView two_img_1 = helper.getView(R.id.two_img_1);
        final TextView two_img_1_tip = helper.getView(R.id.two_img_1_tip);
        final ImageView two_img_2 = helper.getView(R.id.two_img_2);
        final TextView two_img_2_tip = helper.getView(R.id.two_img_2_tip);

        back.setVisibility(View.VISIBLE);
        two_img_1.setVisibility(View.VISIBLE);
        two_img_1_tip.setVisibility(View.GONE);
        two_img_2.setVisibility(View.VISIBLE);
        two_img_2_tip.setVisibility(View.GONE);

        final DynamicBean.ImgData imgData01 = item.getImgs().get(0);
        final DynamicBean.ImgData imgData02 = item.getImgs().get(1);

        // Same "@" format as above: part 1 is the width and part 0 the height. It is checked on
        // every bind until the url is flagged as long, and parse failures are ignored.
        if (imgData01.getImg_url().contains("@")) {

            try {
                String tipString = imgData01.getImg_url().substring(
                        imgData01.getImg_url().indexOf("@") + 1,
                        imgData01.getImg_url().lastIndexOf(".")
                );
                String[] str = tipString.split("_");
                if (!imageLong.containsKey(imgData01.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(str[1]), Integer.valueOf(str[0]))) {
                        imageLong.put(imgData01.getImg_url(), imgData01.getImg_url());
                    }
                }

            } catch (Exception e) {
            }
        }

        if (imgData02.getImg_url().contains("@")) {

            try {
                String tipString = imgData02.getImg_url().substring(
                        imgData02.getImg_url().indexOf("@") + 1,
                        imgData02.getImg_url().lastIndexOf(".")
                );
                String[] str = tipString.split("_");
                if (!imageLong.containsKey(imgData02.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(str[1]), Integer.valueOf(str[0]))) {
                        imageLong.put(imgData02.getImg_url(), imgData02.getImg_url());
                    }
                }

            } catch (Exception e) {
            }
        }

        // The tip tags are set before the loads start, so the callback equality checks compare
        // against the url this bind assigned.
        two_img_1_tip.setTag(R.id.imageloader_uri, imgData01.getImg_url());
        two_img_2_tip.setTag(R.id.imageloader_uri, imgData02.getImg_url());

        // super.onResourceReady lets Glide set the bitmap. The long check then uses the decoded
        // bitmap's size, which may be scaled to the view rather than the source size. It runs only
        // if the url is not flagged yet.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData01.getImg_url(),
                R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(two_img_1) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (!imageLong.containsKey(imgData01.getImg_url())) {
                                if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                                    imageLong.put(imgData01.getImg_url(), imgData01.getImg_url());
                                    if (two_img_1_tip.getTag(R.id.imageloader_uri) != null
                                            && two_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData01.getImg_url())) {
                                        showImageTip(imgData01.getImg_url(), two_img_1_tip, true);
                                    }
                                } else {
                                    if (two_img_1_tip.getTag(R.id.imageloader_uri) != null
                                            && two_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData01.getImg_url())) {
                                        showImageTip(imgData01.getImg_url(), two_img_1_tip, false);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (imageLong.get(imgData01.getImg_url()) != null) {
            showImageTip(imgData01.getImg_url(), two_img_1_tip, true);
        } else {
            showImageTip(imgData01.getImg_url(), two_img_1_tip, false);
        }

        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData02.getImg_url(),
                R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(two_img_2) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (!imageLong.containsKey(imgData02.getImg_url())) {
                                if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                                    imageLong.put(imgData02.getImg_url(), imgData02.getImg_url());
                                    if (two_img_2_tip.getTag(R.id.imageloader_uri) != null
                                            && two_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData02.getImg_url())) {
                                        showImageTip(imgData02.getImg_url(), two_img_2_tip, true);
                                    }
                                } else {
                                    if (two_img_2_tip.getTag(R.id.imageloader_uri) != null
                                            && two_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData02.getImg_url())) {
                                        showImageTip(imgData02.getImg_url(), two_img_2_tip, false);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (imageLong.get(imgData02.getImg_url()) != null) {
            showImageTip(imgData02.getImg_url(), two_img_2_tip, true);
        } else {
            showImageTip(imgData02.getImg_url(), two_img_2_tip, false);
        }
    }

    /**
     * Lays out the four images as two rows. setTwoImageView fills the upper row with images 0 and
     * 1, and this method fills the lower row with images 2 and 3 the same way. It reads indexes 2
     * and 3 directly, so it depends on convert calling it only when the list has exactly four
     * images.
     */
    private void setFourImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {


        setTwoImageView(helper, item);

        final LinearLayout back = helper.getView(R.id.four_img_back);
        final ImageView four_img_1 = helper.getView(R.id.four_img_1);
        final TextView four_img_1_tip = helper.getView(R.id.four_img_1_tip);
        final ImageView four_img_2 = helper.getView(R.id.four_img_2);
        final TextView four_img_2_tip = helper.getView(R.id.four_img_2_tip);

        back.setVisibility(View.VISIBLE);
        four_img_1.setVisibility(View.VISIBLE);
        four_img_1_tip.setVisibility(View.GONE);
        four_img_2.setVisibility(View.VISIBLE);
        four_img_2_tip.setVisibility(View.GONE);

        // Indexes 2 and 3 match the indexes sent by the lower-row click listeners set in
        // hiddenAllImages, so gotoBigImage gets the same position as the image shown.
        final DynamicBean.ImgData imgData01 = item.getImgs().get(2);
        final DynamicBean.ImgData imgData02 = item.getImgs().get(3);

        if (imgData01.getImg_url().contains("@")) {

            try {
                String tipString = imgData01.getImg_url().substring(
                        imgData01.getImg_url().indexOf("@") + 1,
                        imgData01.getImg_url().lastIndexOf(".")
                );
                String[] str = tipString.split("_");
                if (!imageLong.containsKey(imgData01.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(str[1]), Integer.valueOf(str[0]))) {
                        imageLong.put(imgData01.getImg_url(), imgData01.getImg_url());
                    }
                }

            } catch (Exception e) {
            }
        }

        if (imgData02.getImg_url().contains("@")) {

            try {
                String tipString = imgData02.getImg_url().substring(
                        imgData02.getImg_url().indexOf("@") + 1,
                        imgData02.getImg_url().lastIndexOf(".")
                );
                String[] str = tipString.split("_");
                if (!imageLong.containsKey(imgData02.getImg_url())) {
                    if (ImageCalculateManger.isLongPic(mContext, Integer.valueOf(str[1]), Integer.valueOf(str[0]))) {
                        imageLong.put(imgData02.getImg_url(), imgData02.getImg_url());
                    }
                }

            } catch (Exception e) {
            }
        }

        four_img_1_tip.setTag(R.id.imageloader_uri, imgData01.getImg_url());
        four_img_2_tip.setTag(R.id.imageloader_uri, imgData02.getImg_url());

        // This follows the same pattern as the upper row: Glide sets the bitmap, and the tip is
        // updated only when the tag shows the view still belongs to this url.
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData01.getImg_url(),
                R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(four_img_1) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (!imageLong.containsKey(imgData01.getImg_url())) {
                                if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                                    imageLong.put(imgData01.getImg_url(), imgData01.getImg_url());
                                    if (four_img_1_tip.getTag(R.id.imageloader_uri) != null
                                            && four_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData01.getImg_url())) {
                                        showImageTip(imgData01.getImg_url(), four_img_1_tip, true);
                                    }
                                } else {
                                    if (four_img_1_tip.getTag(R.id.imageloader_uri) != null
                                            && four_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData01.getImg_url())) {
                                        showImageTip(imgData01.getImg_url(), four_img_1_tip, false);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (imageLong.get(imgData01.getImg_url()) != null) {
            showImageTip(imgData01.getImg_url(), four_img_1_tip, true);
        } else {
            showImageTip(imgData01.getImg_url(), four_img_1_tip, false);
        }

        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData02.getImg_url(),
                R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(four_img_2) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (!imageLong.containsKey(imgData02.getImg_url())) {
                                if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                                    imageLong.put(imgData02.getImg_url(), imgData02.getImg_url());
                                    if (four_img_2_tip.getTag(R.id.imageloader_uri) != null
                                            && four_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData02.getImg_url())) {
                                        showImageTip(imgData02.getImg_url(), four_img_2_tip, true);
                                    }
                                } else {
                                    if (four_img_2_tip.getTag(R.id.imageloader_uri) != null
                                            && four_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData02.getImg_url())) {
                                        showImageTip(imgData02.getImg_url(), four_img_2_tip, false);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (imageLong.get(imgData02.getImg_url()) != null) {
            showImageTip(imgData02.getImg_url(), four_img_2_tip, true);
        } else {
            showImageTip(imgData02.getImg_url(), four_img_2_tip, false);
        }
    }

    /**
     * Used for 3 images or 5 or more. A new DynamicImageAdapter is built on every bind from the
     * entry's list, and each tapped position is passed to gotoBigImage as the image index.
     */
    private void setMoreImageView(final BaseViewHolder helper, final DynamicBean.ListData item) {

        GridView gridView = helper.getView(R.id.gv_image);
        gridView.setVisibility(View.VISIBLE);

        DynamicImageAdapter dynamicImageAdapter = new DynamicImageAdapter(mContext, item.getImgs());
        dynamicImageAdapter.setOnImageClickListener(new DynamicImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos) {
                if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, pos);
                }
            }
        });
        gridView.setAdapter(dynamicImageAdapter);
    }

    /**
     * Hides the video, single, two and four containers and the grid, so each bind starts with no
     * media shown. The inner image views are set to INVISIBLE, and setTwoImageView and
     * setFourImageView make them visible again. The image click listeners are rebound here for
     * every entry, each with a fixed index per slot, even when that slot stays hidden.
     */
    private void hiddenAllImages(final BaseViewHolder helper, final DynamicBean.ListData item) {

        FrameLayout one_back = helper.getView(R.id.one_img_back);
        ImageView one_img = helper.getView(R.id.one_img);
        CommonListVideoView video_back = helper.getView(R.id.video_img_back);
        LinearLayout two_back = helper.getView(R.id.two_img_back);
        ImageView two_img_1 = helper.getView(R.id.two_img_1);
        ImageView two_img_2 = helper.getView(R.id.two_img_2);
        LinearLayout four_back = helper.getView(R.id.four_img_back);
        ImageView four_img_1 = helper.getView(R.id.four_img_1);
        ImageView four_img_2 = helper.getView(R.id.four_img_2);
        GridView gridView = helper.getView(R.id.gv_image);

        video_back.setVisibility(View.GONE);
        one_back.setVisibility(View.GONE);
        two_back.setVisibility(View.GONE);
        four_back.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        two_img_1.setVisibility(View.INVISIBLE);
        two_img_2.setVisibility(View.INVISIBLE);

        four_img_1.setVisibility(View.INVISIBLE);
        four_img_2.setVisibility(View.INVISIBLE);

        // The click indexes per slot are 0 for the single image, 0 and 1 for the upper pair and 2
        // and 3 for the lower pair. These match the positions in getImgs() used by the four-image
        // layout.
        one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 0);
                }
            }
        });
        two_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 0);
                }
            }
        });

        two_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 1);
                }
            }
        });

        four_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 2);
                }
            }
        });

        four_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDynamicAdapterImageLisenter != null) {
                    mDynamicAdapterImageLisenter.gotoBigImage(item, 3);
                }
            }
        });
    }

    //显示图片的动图和长图标志
    private void showImageTip(String url, TextView tipView, boolean long_pic) {
        // The ".gif" check comes first and is case-sensitive, so a url ending in ".gif" gets the
        // gif label even when it is long, and one ending in ".GIF" does not. Otherwise long_pic
        // picks the long label, and the tip is hidden when neither applies.
        if (url.endsWith(".gif")) {
            tipView.setText("动图");
            tipView.setVisibility(View.VISIBLE);
        } else if (long_pic) {
            tipView.setText("长图");
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

    }

    /**
     * Computes the single-image size with ImageCalculateManger and caches it as strings under the
     * entry id. It returns {width, height}, where callers use index 0 as pixels and index 1 as dp
     * through dip2px. Writing again for the same id overwrites the earlier pair.
     */
    private int[] setImageViewSize(int id, int drWidth, int drHeight) {
        int[] layoutParams = ImageCalculateManger.singleListImageViewSize(mContext, drWidth, drHeight);

        oneImgWidths.put(id + "", layoutParams[0] + "");
        oneImgHeights.put(id + "", layoutParams[1] + "");
        return layoutParams;
    }

    /**
     * The same as setImageViewSize but sized by VideoCalculateManger. It writes to the same maps
     * and keys, so an entry has one cached size whichever path filled it last.
     */
    private int[] setVideoImageViewSize(int id, int drWidth, int drHeight) {
        int[] layoutParams = VideoCalculateManger.singleListVideoViewSize(mContext, drWidth, drHeight);

        oneImgWidths.put(id + "", layoutParams[0] + "");
        oneImgHeights.put(id + "", layoutParams[1] + "");
        return layoutParams;
    }

    /**
     * Joins the age with the unit suffix, the province, the marital text and the height with "cm",
     * each after a "|". Fields that are empty or not positive are skipped. With age 25, a province
     * and height 170, the result is the age part, then "|" and the province, then "|170cm". When
     * the age is 0, the text starts with "|" and that first character is removed. When every field
     * is missing, the result is empty.
     */
    public StringBuilder getInfoText(DynamicBean.ListData item) {
        StringBuilder mInfoSB = new StringBuilder();
        if (item.getAge() > 0) {
            mInfoSB.append(item.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(item.getProvince())) {
            mInfoSB.append("|" + item.getProvince());
        }
        if (!TextUtils.isEmpty(item.getMaritalStr())) {
            mInfoSB.append("|" + item.getMaritalStr());
        }
        if (item.getHeight() > 0) {
            mInfoSB.append("|" + item.getHeight() + "cm");
        }
        if (mInfoSB.toString().startsWith("|")) {
            mInfoSB.deleteCharAt(0);
        }
        return mInfoSB;
    }


}
