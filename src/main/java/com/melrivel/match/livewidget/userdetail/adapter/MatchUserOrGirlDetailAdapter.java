/*
 * Binds the sections of a person's detail page into a multi-type RecyclerView list: a title
 * header, a signature, the latest moment with its media, a grid of profile entries, a condition
 * text and a group card. Profile data arrives through setters that store it in fields and call
 * notifyDataSetChanged, so every row is bound again from those shared fields. convert sends each
 * row to the render method for its item type. The isBanned flag hides most sections, viewSex
 * chooses between the two title layouts, and taps are passed to an outside listener. Size maps
 * filled while images load stay on the adapter, so later binds reuse the computed sizes.
 */
package com.melrivel.match.livewidget.userdetail.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.common.NoScrollGridView;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.garsatix.manager.calculate.video.VideoCalculateManger;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.garsatix.uikit.listvideo.CommonListVideoView;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.match.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound from adapter-level fields rather than from the row item, so the list rows act
 * only as section markers; changing the shown person means calling the setters, which then rebind
 * every row.
 */
public class MatchUserOrGirlDetailAdapter extends HBaseMultiItemQuickAdapter<UserOrGirlDetailTypeBean, BaseViewHolder> {
    /**
     * Set only by refreshCityView; until then the title falls back to the fixed unknown-region
     * label and hides the level badge.
     */
    private UserCardBean mUserCardBean;
    private UserType lookUserType;
    /**
     * Title views kept from the last title bind so refreshCityView can update region, age and
     * verification in place before the full rebind it triggers.
     */
    private SmallTipView mRealView;
    private SmallTipView mSexBackView,mCityTextView;
    private DetailPersonInfo mDetailPersonInfo;
    private SingleGirlInfo mSingleGirlInfo;
    private SingleUserInfo mSingleUserInfo;
    private RelativeLayout momentBackView;
    private TextView momentTextView;
    /**
     * Stored by setMomentCount; not read by any render method here.
     */
    private int momentCount=0;
    /**
     * When true, the title, signature, moment, profile grid, condition and group sections hide
     * their content on the next bind.
     */
    private boolean isBanned;
    /**
     * Read by renderTitle: 1 selects the girl title, any other value selects the user title.
     */
    private int viewSex;
    /**
     * Entries shown in the 3-column profile grid; a null or empty list hides that section.
     */
    private List<DetailPersonBean> personBeanList;
    private TextView mLevelView;
    /**
     * Does not refresh by itself; the flag takes effect at the next bind, so call it before a data
     * setter or before refreshCityView.
     */
    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    /**
     * Like setBanned, this only affects later binds and triggers no refresh.
     */
    public void setViewSex(int viewSex) {
        this.viewSex = viewSex;
    }

    /**
     * May stay null; every click handler checks it at click time, so it can be set after rows are
     * bound.
     */
    private UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter;


    /**
     * Each section type is registered with its row layout. LAYOUT_BOTTOM has a layout but no case
     * in convert, so its row shows the layout as inflated.
     */
    public MatchUserOrGirlDetailAdapter(List<UserOrGirlDetailTypeBean> data) {
        super(data);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_TITLE, R.layout.match_item_person_title);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_SIGN, R.layout.match_item_person_sign);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC, R.layout.match_item_person_dynamic);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA, R.layout.match_item_person_basedata);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_CONDITION, R.layout.match_item_person_condition);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_GROUP, R.layout.match_item_person_group);
        addItemType(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM, R.layout.match_item_person_bottom);
    }

    public void setiUserOrGirlDetailAdapterLisenter(UserOrGirlDetailAdapterLisenter iUserOrGirlDetailAdapterLisenter) {
        this.iUserOrGirlDetailAdapterLisenter = iUserOrGirlDetailAdapterLisenter;
    }

    /**
     * Dispatches on item type only; the item itself carries no data the render methods use, since
     * they read the adapter's fields.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        switch (item.getItemType()) {
            case UserOrGirlDetailTypeBean.LAYOUT_TITLE:
                renderTitle(helper,item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_GROUP:
                renderGroup(helper,item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_SIGN:
                renderSign(helper,item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA:
                renderBaseInfo(helper,item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC:
                renderDynamic(helper,item);
                break;
            case UserOrGirlDetailTypeBean.LAYOUT_CONDITION:
                renderCondition(helper,item);
                break;

        }

    }


    /**
     * The profile grid list is stored with the person info, so the moment, condition, group and
     * profile-grid rows all change together on this single rebind.
     */
    public void setmDetailPersonInfo(DetailPersonInfo mDetailPersonInfo, List<DetailPersonBean> personBeanList) {
        this.mDetailPersonInfo = mDetailPersonInfo;
        this.personBeanList=personBeanList;
        notifyDataSetChanged();
    }

    /**
     * Used by the girl title and, when the viewer is a normal user, by the signature row.
     */
    public void setmSingleGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        this.mSingleGirlInfo = mSingleGirlInfo;
        notifyDataSetChanged();
    }

    /**
     * Used by the user title and, when the viewer is not a normal user, by the signature row.
     */
    public void setmSingleUserInfo(SingleUserInfo mSingleUserInfo) {
        this.mSingleUserInfo = mSingleUserInfo;
        notifyDataSetChanged();
    }

    /**
     * Stores the level, sex, city and verification views in fields first, so refreshCityView can
     * reach the views of the current title row.
     */
    private void renderTitle(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        mLevelView=helper.getView(R.id.tv_level);
        mSexBackView=helper.getView(R.id.detail_sex_back);
        mCityTextView=helper.getView(R.id.detail_city_back);
        mRealView=helper.getView(R.id.detail_real_back);
        // Only hides parts here; nothing sets them visible again when isBanned is false, so they
        // keep whatever state their layout or earlier binds gave them.
        if(isBanned){
            helper.getView(R.id.detail_title_line).setVisibility(View.GONE);
            helper.getView(R.id.detail_name_back).setVisibility(View.GONE);
            helper.getView(R.id.detail_title_bottom_view).setVisibility(View.GONE);
            helper.getView(R.id.detail_title_bottom_line).setVisibility(View.GONE);
        }
        if(mUserCardBean!=null){

            // The badge shows only for a non-girl card with a real level; a level of 5 shows "LV
            // 5", while -1 or a girl card hides it.
            if(mUserCardBean.getData().getLevel()!=-1&&!mUserCardBean.getData().getIsGirl()){
                mLevelView.setText("LV "+mUserCardBean.getData().getLevel());
                mLevelView.setVisibility(View.VISIBLE);
            }else{
                mLevelView.setVisibility(View.GONE);
            }

            // An empty or null region falls back to the same fixed unknown label used when no card
            // is set.
            if(!TextUtils.isEmpty(mUserCardBean.getData().getRegion()))
                mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img,mUserCardBean.getData().getRegion());
            else
                mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img,"未知");
        }else{
            mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img,"未知");
            mLevelView.setVisibility(View.GONE);
        }
            // Only the tip text and background are set here; whether it is visible is decided in
            // refreshCityView by the id-card status.
            mRealView.refreshView(R.drawable.bg_user_real_tip, 0, "实名认证");

        // The girl title takes age from the girl info, while the user title takes it from the card
        // and defaults to "0".
        if (viewSex == 1) {
            renderGirlTitle(helper);
        } else {
            renderUserTitle(helper);
        }
        mLevelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the same view id within 800 ms are ignored, so a double tap opens the
                // level page only once.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    RouterUtil.openActivityByRouter(mContext, "duochat://userInfo/mine_level_activity");
                }            }
        });
    }

    /**
     * Does nothing when no girl info is set, so the content view keeps its earlier visibility and
     * text.
     */
    private void renderGirlTitle(BaseViewHolder helper) {
        RelativeLayout detail_title_content_view=helper.getView(R.id.detail_title_content_view);
        TextView name_text=helper.getView(R.id.detail_name_text);
        TextView mPriceView=helper.getView(R.id.detail_price_view);
        TextView mNumberTextView=helper.getView(R.id.detail_number_text);
        if(mSingleGirlInfo != null){
            detail_title_content_view.setVisibility(View.VISIBLE);
            name_text.setText(mSingleGirlInfo.getData().getUsername());
            mNumberTextView.setText(mNumberTextView.getContext().getString(R.string.detail_number_txt)+mSingleGirlInfo.getData().getId());
            // The age comes from the girl info itself, so this tip does not depend on the card
            // having loaded.
            mSexBackView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, mSingleGirlInfo.getData().getAge() + "");
            if (mUserCardBean != null && !TextUtils.isEmpty(mUserCardBean.getData().getRegion())) {
                mCityTextView.setMsg(mUserCardBean.getData().getRegion());
            } else {
                mCityTextView.setMsg("未知");
            }
            // The price is shown only if the profile is not banned and the signed-in viewer is a
            // normal user who has paid; every other case hides it.
            if(isBanned) {
                mPriceView.setVisibility(View.GONE);
            }else if(!(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().isPay())) {
                mPriceView.setVisibility(View.GONE);
            }else {
                mPriceView.setVisibility(View.VISIBLE);
            }
        // The text is set even when the view is hidden. A videoStatus of 0 lists only the voice
        // price, and any other value lists the video price followed by the voice price.
        if (mSingleGirlInfo.getData().getVideoStatus() == 0) {
            mPriceView.setText("语音通话:" + mSingleGirlInfo.getData().getPrice() + "金币/分钟");
        } else {
            mPriceView.setText("视频通话:" + mSingleGirlInfo.getData().getVideoPrice() + "金币/分钟 语音通话:" + mSingleGirlInfo.getData().getPrice() + "金币/分钟");
        }
    }
    }

    /**
     * Does nothing when no user info is set; otherwise it fills id, VIP badge, nickname, region
     * and the age tip.
     */
    private void renderUserTitle(BaseViewHolder helper) {
        RelativeLayout detail_title_content_view = helper.getView(R.id.detail_title_content_view);
        TextView name_text = helper.getView(R.id.detail_name_text);
        TextView mPriceView = helper.getView(R.id.detail_price_view);
        ImageView mVip=helper.getView(R.id.detail_vip);
        TextView mNumberTextView=helper.getView(R.id.detail_number_text);
        if (mSingleUserInfo != null) {
            mNumberTextView.setText(mNumberTextView.getContext().getString(
                    R.string.detail_number_txt) + mSingleUserInfo.getData().getId());
            // The VIP badge shows only when a VIP object exists and its status is 0; a null VIP or
            // any other status hides it.
            if (mSingleUserInfo.getData().getVip()!=null){
                if ((mSingleUserInfo.getData().getVip().getStatus()==0)){
                    mVip.setVisibility(View.VISIBLE);
                }else {
                    mVip.setVisibility(View.GONE);
                }
            }else {
                mVip.setVisibility(View.GONE);
            }
            detail_title_content_view.setVisibility(View.VISIBLE);
            name_text.setText(mSingleUserInfo.getData().getNickname());
            // Stays "0" until refreshCityView supplies a card, so the sex tip shows 0 for the age
            // at first and the real age after the refresh rebind.
            String age = "0";
            if (mUserCardBean != null) {
                age = "" + mUserCardBean.getData().getAge();
                if(StringUtils.isNotEmpty(mUserCardBean.getData().getRegion())){
                    mCityTextView.setMsg(mUserCardBean.getData().getRegion());
                } else {
                    mCityTextView.setMsg("未知");
                }
            }
            mSexBackView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, age);
        }
    }

    /**
     * The source depends on the signed-in viewer's type, not on viewSex: a normal user reads the
     * girl info, any other type reads the user info.
     */
    private void renderSign(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        LinearLayout detail_sign_content_view=helper.getView(R.id.detail_sign_content_view);
        TextView detail_sign_view=helper.getView(R.id.detail_sign_view);
        // In every branch, a banned profile or an empty or null signature hides the content and
        // sets the fixed placeholder text.
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
            if (isBanned) {
                detail_sign_content_view.setVisibility(View.GONE);
                detail_sign_view.setText("暂无");
            } else if (mSingleGirlInfo != null && mSingleGirlInfo.getData().getInfo() != null && mSingleGirlInfo.getData().getInfo().length() > 0) {
                detail_sign_content_view.setVisibility(View.VISIBLE);
                detail_sign_view.setText(mSingleGirlInfo.getData().getInfo());
            } else {
                detail_sign_content_view.setVisibility(View.GONE);
                detail_sign_view.setText("暂无");
            }
        }else {
            if (isBanned) {
                detail_sign_content_view.setVisibility(View.GONE);
                detail_sign_view.setText("暂无");
            } else if (mSingleUserInfo != null && mSingleUserInfo.getData().getInfo() != null && mSingleUserInfo.getData().getInfo().length() > 0) {
                detail_sign_content_view.setVisibility(View.VISIBLE);
                detail_sign_view.setText(mSingleUserInfo.getData().getInfo());
            } else {
                detail_sign_content_view.setVisibility(View.GONE);
                detail_sign_view.setText("暂无");
            }
        }

    }

    /**
     * Shows only the single latest moment in the person info; a banned profile, a missing person
     * info or a null moment hides the whole section.
     */
    private void renderDynamic(BaseViewHolder helper, final UserOrGirlDetailTypeBean item) {
        LinearLayout detail_item_dynamic=helper.getView(R.id.detail_item_dynamic);
        if(isBanned){
            detail_item_dynamic.setVisibility(View.GONE);
        }
        if(!isBanned&&mDetailPersonInfo!=null&&mDetailPersonInfo.getData().getMoment()!=null){
            detail_item_dynamic.setVisibility(View.VISIBLE);
            DynamicBean.ListData moment = mDetailPersonInfo.getData().getMoment();
            TextView contentView=helper.getView(R.id.detail_dynamic_content_text);
            if(StringUtils.isNotEmpty(moment.getInfo())){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(moment.getInfo());
            }else {
                contentView.setVisibility(View.GONE);
            }
            // Rows are reused, so every media view is hidden and its click listener rebound first;
            // then only the branch chosen below is made visible.
            hiddenAllImages(helper,moment);
            helper.getView(R.id.detail_dynamic_imgs_view).setVisibility(View.VISIBLE);
            // Video wins over images: a cover with a non-empty video URL shows the video view even
            // if images exist. Otherwise 1 image, 2 images or 3 or more pick the single, pair or
            // grid layout, and no media hides the media container.
            if (moment.getVideo_cover() != null &&StringUtils.isNotEmpty(moment.getVideo_cover().getVideoUrl())) {
                setVideoImageView(helper,moment);
            } else if (moment.getImgs() != null && moment.getImgs().size() > 0) {
                switch (moment.getImgs().size()) {
                    case 1:
                        setOneImageView(helper,moment);
                        break;
                    case 2:
                        setTwoImageView(helper,moment);
                        break;
                    default:
                        setMoreImageView(helper,moment);
                }
            }else {
                RelativeLayout detail_dynamic_imgs_view = helper.getView(R.id.detail_dynamic_imgs_view);
                detail_dynamic_imgs_view.setVisibility(View.GONE);
            }

              // With no image list, the single image view gets the default avatar at 135 x 190 dp,
              // replacing any image or size left from an earlier bind; the view itself stays
              // hidden.
              if(moment.getImgs()==null){
                  int width=ScreenUtils.dip2px(mContext,135);
                  float height=190;
                  ImageView mBigImg=helper.getView(R.id.detail_one_img);
                  mBigImg.setImageResource( R.mipmap.touxiang);
                  FrameLayout.LayoutParams imgLayout = new FrameLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, height));
                  mBigImg.setLayoutParams(imgLayout);
              }
              // Same reset for the video thumbnail when the moment has no video cover, so a
              // recycled row does not keep another moment's cover or size.
              if(moment.getVideo_cover()==null){
                  int width=ScreenUtils.dip2px(mContext,135);
                  float height=190;
                  CommonListVideoView mVideoimg=helper.getView(R.id.detail_video_img_back);
                  mVideoimg.getImageView().setImageResource( R.mipmap.touxiang);
                  RelativeLayout.LayoutParams videoLayout = new RelativeLayout.LayoutParams(width, ScreenUtils.dip2px(mContext, height));
                  mVideoimg.getImageView().setLayoutParams(videoLayout);
              }

        }else{
            detail_item_dynamic.setVisibility(View.GONE);
        }
    }

    /**
     * Hides each media view before the layout for the current moment is chosen. The pair's images
     * use INVISIBLE, not GONE, so they keep their space inside their container when it is shown.
     */
    private void hiddenAllImages(BaseViewHolder helper, final DynamicBean.ListData item) {
        ImageView detail_one_img=helper.getView(R.id.detail_one_img);
        CommonListVideoView detail_video_img_back=helper.getView(R.id.detail_video_img_back);
        LinearLayout detail_two_img_back=helper.getView(R.id.detail_two_img_back);
        ImageView detail_two_img_1=helper.getView(R.id.detail_two_img_1);
        ImageView detail_two_img_2=helper.getView(R.id.detail_two_img_2);

        detail_video_img_back.setVisibility(View.GONE);
        detail_one_img.setVisibility(View.GONE);
        detail_two_img_back.setVisibility(View.GONE);
        detail_two_img_1.setVisibility(View.INVISIBLE);
        detail_two_img_2.setVisibility(View.INVISIBLE);
        helper.getView(R.id.item_grid_image).setVisibility(View.GONE);



        // Both the single image and the first image of a pair open the viewer at index 0; the
        // second image of the pair opens it at index 1.
        detail_one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserOrGirlDetailAdapterLisenter != null)
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item,0);
            }
        });

        detail_two_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserOrGirlDetailAdapterLisenter != null)
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item,0);
            }
        });

        detail_two_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserOrGirlDetailAdapterLisenter != null)
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item,1);
            }
        });
    }

    /**
     * Computed display sizes stored as strings and parsed with Float.parseFloat when read. The
     * Glide callbacks key them by moment id, and setImageViewSize keys them by image URL; the
     * video and single-image paths look them up by moment id.
     */
    private Map<String, String> oneImgHeights = new HashMap<>();
    private Map<String, String> oneImgWidths = new HashMap<>();
    /**
     * Used as a set of URLs judged to be long pictures: key and value are the same URL, and
     * showImageTip reads only whether an entry exists.
     */
    private Map<String, String> imageLong = new HashMap<>();
    /**
     * On the first bind of a moment, the cover is loaded with a custom target that computes the
     * size and caches it by moment id. Later binds find the id and apply the cached size right
     * away instead of waiting for the image.
     */
    private void setVideoImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        final CommonListVideoView video_img_back = helper.getView(R.id.detail_video_img_back);
        video_img_back.setDefaultCenter();
        video_img_back.setVisibility(View.VISIBLE);
        video_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iUserOrGirlDetailAdapterLisenter != null) {
                    iUserOrGirlDetailAdapterLisenter.gotoVideo(item);
                }
            }
        });
        // The cached width is used directly as pixels, while the cached height goes through
        // dip2px, so the height is read as dp.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getVideo_cover().getVideoImg(), video_img_back.getImageView(),R.mipmap.touxiang, R.mipmap.touxiang);
            float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
            float height = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
            RelativeLayout.LayoutParams imgLayout = new RelativeLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, height));
            video_img_back.setImageLayoutParams(imgLayout, true);
            video_img_back.openBlurBg(((int) width), ScreenUtils.dip2px(mContext, height), item.getVideo_cover().getVideoImg());
        } else {
            // No load starts without a context, and the view then keeps the layout from
            // setDefaultCenter.
            if(mContext!=null){
                Glide.with(mContext).load(item.getVideo_cover().getVideoImg())
                        .placeholder(R.mipmap.touxiang)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .error(R.mipmap.touxiang)
                        .into(new DrawableImageViewTarget(video_img_back.getImageView()) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                try {
                                    // Sizing uses the decoded drawable's intrinsic size. Any
                                    // failure, for example a drawable with no intrinsic size, is
                                    // swallowed, so the view keeps its earlier layout.
                                    int sigleVideoView[] = VideoCalculateManger.singleListVideoViewSize(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    oneImgWidths.put(item.getId() + "", sigleVideoView[0] + "");
                                    oneImgHeights.put(item.getId() + "", sigleVideoView[1] + "");
                                    RelativeLayout.LayoutParams imgLayout = new RelativeLayout.LayoutParams(sigleVideoView[0], ScreenUtils.dip2px(mContext, sigleVideoView[1]));
                                    video_img_back.setImageLayoutParams(imgLayout, true);
                                    // Here the blur background gets the image's intrinsic size,
                                    // while the cached path above passes the computed display
                                    // size.
                                    video_img_back.openBlurBg(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), item.getVideo_cover().getVideoImg());
                                } catch (Exception e) {
                                }
                            }
                        });
            }

        }
    }

    /**
     * Only the first image of the list is used; the caller sends this path only when the list has
     * exactly one image.
     */
    private void setOneImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        ImageView detail_one_img=helper.getView(R.id.detail_one_img);
        TextView tip=helper.getView(R.id.one_img_tip);
        DynamicBean.ImgData imgData = item.getImgs().get(0);
        detail_one_img.setVisibility(View.VISIBLE);
        // the url carries the image size as "...@<width>_<height>.<ext>"
        if (imgData.getImg_url().contains("@")) {
            // Any parse failure, such as no '.' after the '@' or a non-numeric part, is caught,
            // and the size and long-picture checks are simply skipped for this URL.
            try {
                String imgsHW = imgData.getImg_url().substring(imgData.getImg_url().indexOf("@") + 1, imgData.getImg_url().lastIndexOf("."));
                String wh[] = imgsHW.split("_");
                setImageViewSize(imgData.getImg_url(), Integer.valueOf(wh[1]), Integer.valueOf(wh[0]));
                // Each URL is judged only once; after it is marked as a long picture the check is
                // skipped on later binds.
                if (!imageLong.containsKey(imgData.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                    imageLong.put(imgData.getImg_url(), imgData.getImg_url());
                }
            } catch (Exception e) {
            }
        }
        // The tag holds the URL from the last bind. Clearing the earlier request stops a slow load
        // for another moment from landing in this reused view.
        if (detail_one_img.getTag(R.id.match_imageloader_uri) != null) {
            GlideUtils.getInstance().clear(mContext, detail_one_img);
        }
        detail_one_img.setTag(R.id.match_imageloader_uri, imgData.getImg_url());
        // The cache is read by moment id, which only the Glide callback below fills; entries that
        // setImageViewSize stores by URL do not match this lookup.
        if (oneImgHeights.containsKey(item.getId() + "")) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, imgData.getImg_url(), detail_one_img,R.mipmap.touxiang, R.mipmap.touxiang);
            float width = Float.parseFloat(oneImgWidths.get(item.getId() + ""));
            float height = Float.parseFloat(oneImgHeights.get(item.getId() + ""));
            FrameLayout.LayoutParams imgLayout = new FrameLayout.LayoutParams((int) width, ScreenUtils.dip2px(mContext, height));
            detail_one_img.setLayoutParams(imgLayout);
            if (imageLong.get(imgData.getImg_url()) != null)
                showImageTip(imgData.getImg_url(), tip, true);
            else
                showImageTip(imgData.getImg_url(), tip, false);
        } else {
            // Without a context no load starts, and only the tip below is updated.
            if(mContext!=null)
                Glide.with(mContext).load(imgData.getImg_url())
                        .placeholder(R.mipmap.touxiang)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .error(R.mipmap.touxiang)
                        .into(new DrawableImageViewTarget(detail_one_img) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                try {
                                    // The size is computed from the drawable's intrinsic size. The
                                    // width is applied as pixels and the height through dip2px,
                                    // the same way the cached branch reads them.
                                    int[] sigleImageView = ImageCalculateManger.singleListImageViewSize(mContext, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    oneImgWidths.put(item.getId() + "", sigleImageView[0] + "");
                                    oneImgHeights.put(item.getId() + "", sigleImageView[1] + "");
                                    FrameLayout.LayoutParams imgLayout = new FrameLayout.LayoutParams(sigleImageView[0], ScreenUtils.dip2px(mContext, sigleImageView[1]));
                                    detail_one_img.setLayoutParams(imgLayout);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        }
        // Runs on both branches, so the tip reflects the long-picture check made above; a .gif URL
        // shows the animated-image tip first.
        if (imageLong.get(imgData.getImg_url()) != null)
            showImageTip(imgData.getImg_url(), tip, true);
        else
            showImageTip(imgData.getImg_url(), tip, false);
    }


    /**
     * The caller sends this path only for exactly two images; indexes 0 and 1 are read without
     * checks.
     */
    private void setTwoImageView(BaseViewHolder helper, DynamicBean.ListData item) {
        LinearLayout detail_two_img_back=helper.getView(R.id.detail_two_img_back);
        ImageView detail_two_img_1=helper.getView(R.id.detail_two_img_1);
        ImageView detail_two_img_2=helper.getView(R.id.detail_two_img_2);
        TextView tip_1=helper.getView(R.id.tow_img_tip_1);
        TextView tip_2=helper.getView(R.id.tow_img_tip_2);


        detail_two_img_back.setVisibility(View.VISIBLE);
        detail_two_img_1.setVisibility(View.VISIBLE);
        detail_two_img_2.setVisibility(View.VISIBLE);
        // Both tips start hidden, so a reused row drops old tips before showImageTip decides for
        // each URL.
        tip_1.setVisibility(View.GONE);
        tip_2.setVisibility(View.GONE);
        DynamicBean.ImgData imgData1 = item.getImgs().get(0);
        DynamicBean.ImgData imgData2 = item.getImgs().get(1);
        // Same "@w_h." parsing as the single-image path; it fills the size cache by URL and may
        // mark the URL as a long picture.
        if (imgData1.getImg_url().contains("@")) {
            try {
                String imgsHW = imgData1.getImg_url().substring(imgData1.getImg_url().indexOf("@") + 1, imgData1.getImg_url().lastIndexOf("."));
                String wh[] = imgsHW.split("_");
                setImageViewSize(imgData1.getImg_url(), Integer.valueOf(wh[1]), Integer.valueOf(wh[0]));
                if (!imageLong.containsKey(imgData1.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                    imageLong.put(imgData1.getImg_url(), imgData1.getImg_url());
                }
            } catch (Exception e) {

            }
        }
        // The tip decision uses only the long-picture set and the .gif suffix; the size cached
        // above does not change these views' layout.
        if(imageLong.get(imgData1.getImg_url())!=null)
            showImageTip(imgData1.getImg_url(),tip_1,true);
        else
            showImageTip(imgData1.getImg_url(),tip_1,false);

        if (imgData2.getImg_url().contains("@")) {
            try {
                String imgsHW = imgData2.getImg_url().substring(imgData2.getImg_url().indexOf("@") + 1, imgData2.getImg_url().lastIndexOf("."));
                String wh[] = imgsHW.split("_");
                setImageViewSize(imgData2.getImg_url(), Integer.valueOf(wh[1]), Integer.valueOf(wh[0]));
                if (!imageLong.containsKey(imgData2.getImg_url()) && ImageCalculateManger.isLongPic(mContext, Integer.valueOf(wh[1]), Integer.valueOf(wh[0]))) {
                    imageLong.put(imgData2.getImg_url(), imgData2.getImg_url());
                }
            } catch (Exception e) {

            }
        }
        if(imageLong.get(imgData2.getImg_url())!=null)
            showImageTip(imgData2.getImg_url(),tip_2,true);
        else
            showImageTip(imgData2.getImg_url(),tip_2,false);


        // Each view's current drawable is the placeholder, so a reused row shows its previous
        // picture until the new one arrives.
        GlideUtils.getInstance().LoadContextBitmap(mContext, imgData1.getImg_url(), detail_two_img_1, detail_two_img_1.getDrawable(), R.mipmap.touxiang);
        GlideUtils.getInstance().LoadContextBitmap(mContext, imgData2.getImg_url(), detail_two_img_2, detail_two_img_2.getDrawable(), R.mipmap.touxiang);

    }

    /**
     * Used for three or more images. A new grid adapter over the full image list is built on every
     * bind.
     */
    private void setMoreImageView(BaseViewHolder helper, final DynamicBean.ListData item) {
        NoScrollGridView item_grid_image=helper.getView(R.id.item_grid_image);
        item_grid_image.setVisibility(View.VISIBLE);
        MatchDynamicImageAdapter matchDynamicImageAdapter = new MatchDynamicImageAdapter(mContext, item.getImgs());
        // This passes the tapped pos as the index.
        matchDynamicImageAdapter.setOnImageClickListener(new MatchDynamicImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos) {
                if (iUserOrGirlDetailAdapterLisenter != null)
                    iUserOrGirlDetailAdapterLisenter.gotoBigImage(item,pos);
            }
        });
        item_grid_image.setAdapter(matchDynamicImageAdapter);
    }

    /**
     * The parameter names do not set the order: the first size argument is passed on unchanged.
     * The result is cached by URL; callers here ignore the returned array.
     */
    private int[] setImageViewSize(String url, int getHeight, int getWidth) {
        int[] sigleImageView = ImageCalculateManger.singleListImageViewSize(mContext, getHeight, getWidth);
        oneImgWidths.put(url, sigleImageView[0] + "");
        oneImgHeights.put(url, sigleImageView[1] + "");
        return sigleImageView;
    }

    /**
     * Each bind builds a new 3-column GridLayoutManager and a new adapter over personBeanList, so
     * later changes to that list show only after a rebind.
     */
    private void renderBaseInfo(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        RecyclerView detail_person_recycle=helper.getView(R.id.detail_person_recycle);
        // Turning off nested scrolling lets the outer detail list handle all scrolling instead of
        // this inner grid.
        detail_person_recycle.setNestedScrollingEnabled(false);
        LinearLayout rootView=helper.getView(R.id.detail_person_root_view);
        if (isBanned) {
            rootView.setVisibility(View.GONE);
        }
        // A banned profile, or a null or empty list, hides the section in the else branch as well
        // as in the check above.
        if(!isBanned&&personBeanList!=null&&personBeanList.size()>0){
            rootView.setVisibility(View.VISIBLE);
            // The cast requires the RecyclerView's parent in this layout to be a LinearLayout.
            // With 5 entries there are two rows, so the height becomes WRAP_CONTENT.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detail_person_recycle.getLayoutParams();
            // With at most 3 entries, the 3-column grid is a single row, so the list is pinned to
            // 54dp. With more entries it wraps the grid content.
            if (personBeanList.size() <= 3) {
                layoutParams.height = ScreenUtils.dip2px(mContext, 54);
            } else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            detail_person_recycle.setLayoutManager(layoutManager);
            MatchDetailPersonAdapter matchDetailPersonAdapter=new MatchDetailPersonAdapter(R.layout.match_item_detail_person_data,personBeanList);
            detail_person_recycle.setAdapter(matchDetailPersonAdapter);
        }else{
            rootView.setVisibility(View.GONE);
        }
    }
    /**
     * The banned flag only hides the root; the text below is still filled, with a fixed not-set
     * label when the person info, its data or its condition is null.
     */
    private void renderCondition(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        TextView mConditionView=helper.getView(R.id.detail_condition_view);
        if (isBanned) {
            helper.getView(R.id.condition_root_view).setVisibility(View.GONE);
        }
        if( mDetailPersonInfo!=null&&mDetailPersonInfo.getData()!=null&& mDetailPersonInfo.getData().getCondition()!=null){
            mConditionView.setText( mDetailPersonInfo.getData().getCondition());
        }else {
            mConditionView.setText("未设置");
        }
    }


    /**
     * The card shows only when the profile is not banned and the person info has a group with a
     * non-zero id; an id of 0, a missing group or missing data hides it.
     */
    private void renderGroup(BaseViewHolder helper, UserOrGirlDetailTypeBean item) {
        View main_group=helper.getView(R.id.main_group);
        ImageView match_group_head=helper.getView(R.id.match_group_head);
        TextView match_group_name=helper.getView(R.id.match_group_name);
        TextView match_group_num=helper.getView(R.id.match_group_num);
        TextView match_join_group=helper.getView(R.id.match_join_group);
        if (isBanned) {
            main_group.setVisibility(View.GONE);
        } else if (mDetailPersonInfo != null&&mDetailPersonInfo.getData()!=null&&mDetailPersonInfo.getData().getGroup()!=null) {
            if (mDetailPersonInfo.getData().getGroup().getId() != 0) {
                main_group.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext,mDetailPersonInfo.getData().getGroup().getGroup_img(),match_group_head,R.mipmap.touxiang,R.mipmap.touxiang);
                match_group_name.setText(mDetailPersonInfo.getData().getGroup().getGroup_name());
                match_group_num.setText(mDetailPersonInfo.getData().getGroup().getCount_member()+"人");
                // The group is read from the field when the tap happens, so a newer person info
                // set between bind and tap sends that newer group to joinGroup.
                match_join_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The 800 ms double-click guard is keyed by view id, as on the level
                        // badge, so a fast second tap is dropped.
                        if(!AppCommon.isFastDoubleNewClick(view.getId(), 800)){
                            if(iUserOrGirlDetailAdapterLisenter!=null)
                                iUserOrGirlDetailAdapterLisenter.joinGroup(mDetailPersonInfo.getData().getGroup());
                        }
                    }
                });
            }else{
                main_group.setVisibility(View.GONE);

            }
        }else{
            main_group.setVisibility(View.GONE);
        }

    }



    /**
     * Callbacks for moment and group taps. gotoDynamic is part of the contract but no code in this
     * adapter calls it.
     */
    public interface UserOrGirlDetailAdapterLisenter {
        public void gotoVideo(DynamicBean.ListData item);
        public void gotoDynamic(String momentUserId);
        public void gotoBigImage(DynamicBean.ListData item,int index);
        public void joinGroup(GroupInfoBean group);
    }



    /**
     * The card and its data must be non-null, because the region is read before any null check.
     * The stored card then also feeds the title and age text on the rebind that follows.
     */
    public void refreshCityView(UserCardBean typeBean) {
        mUserCardBean = typeBean;
        // The cached views exist only after a title row has been bound; if they are null, only the
        // stored card and the final rebind take effect.
        if (mCityTextView != null) {
            if (typeBean.getData().getRegion() != null && typeBean.getData().getRegion().length() > 0) {
                mCityTextView.setMsg(typeBean.getData().getRegion());
            } else {
                mCityTextView.setMsg("未知");
            }
        }
        if (mSexBackView != null) {
            mSexBackView.setMsg(typeBean.getData().getAge() + "");
        }
        // The verification tip is shown only for id-card status 1; any other status, or missing
        // data, hides it.
        if (mRealView != null && typeBean.getData() != null && typeBean.getData().getIdcard_status() == 1) {
            mRealView.setVisibility(View.VISIBLE);
        }else if (mRealView != null) {
            mRealView.setVisibility(View.GONE);
        }
        // Rebinding every row lets renderTitle and the title methods redraw level, region and age
        // from the new card.
        notifyDataSetChanged();

    }





    /**
     * A positive count shows the counter with the number, for example "3"; zero or a negative
     * count hides it with INVISIBLE, so its space stays. Without a counter view the count is only
     * stored.
     */
    public void setMomentCount(int momentCount){
        this.momentCount=momentCount;
        if(momentBackView!=null&&momentCount>0){
            momentBackView.setVisibility(View.VISIBLE);
            momentTextView.setText(momentCount+"");
        }else if(momentBackView!=null){
            momentBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The .gif check comes first, so a GIF that is also long shows the animated-image tip;
     * otherwise the long-picture tip appears only when isLongShow is true, and in every other case
     * the tip is hidden.
     */
    private void showImageTip(String url,TextView tip,boolean isLongShow){
        if(url.endsWith(".gif")){
            tip.setText("动图");
            tip.setVisibility(View.VISIBLE);
        }else if(isLongShow){
            tip.setText("长图");
            tip.setVisibility(View.VISIBLE);
        }else{
            tip.setVisibility(View.GONE);
        }

    }



}
