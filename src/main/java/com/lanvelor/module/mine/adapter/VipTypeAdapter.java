/*
 * Drives a multi-type RecyclerView for a membership screen. Each row type gets its own layout, and
 * binding a row saves some of its child views into fields: the banner, the price and payment
 * grids, the commit button, the expiry text and the member-info widgets. The host then calls
 * refreshPriceView, refreshTimeView, refreshInfo and startCommitAnimation, which write into those
 * saved views, so each one only has an effect once the row that owns those views has been bound.
 * Taps in the nested price and payment grids become single selections here and are passed on
 * through VipTypeAdapterLisenter, along with the commit, trial-card and agreement clicks.
 */
package com.lanvelor.module.mine.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.module.mine.bean.VipTypeBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types come from VipTypeBean.getItemType(); any type not registered in the constructor falls
 * to the empty default branch in convert.
 */
public class VipTypeAdapter extends HBaseMultiItemQuickAdapter<VipTypeBean, BaseViewHolder> {

    private VipTypeAdapterLisenter mVipTypeAdapterLisenter;
    private VipPriceAdapter mVipPriceAdapter;
    /**
     * Handed to each VipPriceAdapter that convert creates, so the price rows are kept here across
     * rebinds of the BEFORE_2 row.
     */
    private List<VipInfoBean.Prices> pricesList = new ArrayList<>();

    private VipPayAdapter mVipPayAdapter;
    /**
     * Handed to each VipPayAdapter that convert creates, in the same way as pricesList.
     */
    private List<VipInfoBean.PayChannel> payChannelList = new ArrayList<>();


    /**
     * Each view field holds the view from the holder most recently bound for its row type. It
     * stays null until that row has been bound at least once, which is why several refresh methods
     * check it for null.
     */
    private RecyclerView mRecycleView;
    private RecyclerView mPayRecycleView;
    private TextView payTipView;
    /**
     * Cached so the AFTER_1 row can show the expiry time even if refreshTimeView ran before that
     * row was first bound.
     */
    private String endTime;
    private TextView timeView;
    private ImageView vip_banner_view;
    private TextView vip_commit_btn;
    private ImageView infoImgView;
    private TextView markView;
    private VipInfoBean infoBean;

    private TextView cardBtnView;
    private TextView cardTipView;

    public void setmVipTypeAdapterLisenter(VipTypeAdapterLisenter mVipTypeAdapterLisenter) {
        this.mVipTypeAdapterLisenter = mVipTypeAdapterLisenter;
    }

    /**
     * BEFORE_3 and AFTER_3 share the notice layout, and convert handles both the same way: it
     * wires the agreement link.
     */
    public VipTypeAdapter(List<VipTypeBean> data) {
        super(data);
        addItemType(VipTypeBean.LAYOUT_VIP_BEFORE_1, R.layout.item_vip_before_1);
        addItemType(VipTypeBean.LAYOUT_VIP_BEFORE_2, R.layout.item_vip_before_2);
        addItemType(VipTypeBean.LAYOUT_VIP_BEFORE_3, R.layout.item_vip_notice);
        addItemType(VipTypeBean.LAYOUT_VIP_AFTER_1, R.layout.item_vip_after_1);
        addItemType(VipTypeBean.LAYOUT_VIP_AFTER_3, R.layout.item_vip_notice);
        addItemType(VipTypeBean.LAYOUT_VIP_BEFORE_4, R.layout.item_vip_before_info);

    }

    @Override
    protected void convert(BaseViewHolder holder, VipTypeBean item) {
        switch (item.getItemType()) {
            case VipTypeBean.LAYOUT_VIP_BEFORE_1:

                vip_banner_view = holder.getView(R.id.vip_banner_view);


                break;
            case VipTypeBean.LAYOUT_VIP_BEFORE_2:

                mRecycleView = holder.getView(R.id.vip_money_recycle_view);
                mPayRecycleView = holder.getView(R.id.vip_pay_recycle_view);
                payTipView = holder.getView(R.id.tv_pay_tip);

                //三列，垂直列表 - 价格选项
                GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
                mLayoutManager.setSmoothScrollbarEnabled(true);
                mLayoutManager.setAutoMeasureEnabled(true);
                mRecycleView.setLayoutManager(mLayoutManager);
                // The same RecyclerView can be bound more than once. Without this check, every
                // bind would stack another grid decoration and the gaps between cells would keep
                // growing.
                if (mRecycleView.getItemDecorationCount() == 0) {
                    RecyclerView.ItemDecoration divider = new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext, 8), ScreenUtils.dip2px(mContext, 8), false);
                    mRecycleView.addItemDecoration(divider);
                }
                // A new adapter is built on each bind, so the mVipPriceAdapter field always points
                // at the adapter attached to the grid now on screen.
                mVipPriceAdapter = new VipPriceAdapter(R.layout.item_vip_price, pricesList);
                mRecycleView.setAdapter(mVipPriceAdapter);

                //item选中监听
                mVipPriceAdapter.setmVipPriceAdapterLisenser(new VipPriceAdapter.VipPriceAdapterLisenser() {
                    @Override
                    public void onSelected(VipInfoBean.Prices prices) {
                        // Makes the selection exclusive by id. For prices with ids 1, 2 and 3,
                        // tapping id 2 marks only that one selected and clears the other two. The
                        // full-data refresh that follows then redraws every cell's state.
                        for (VipInfoBean.Prices prices1 : mVipPriceAdapter.getData()) {
                            if (prices1.getId() == prices.getId()) {
                                prices1.setSelected(true);
                            } else {
                                prices1.setSelected(false);
                            }
                        }
                        mVipPriceAdapter.notifyDataSetChanged();
                        //选中，当前项
                        mVipTypeAdapterLisenter.onSelectedVip(prices);

                    }




                    @Override
                    public void onSetSelectedData(VipInfoBean.Prices prices) {
                        payTipView.setText(prices.getPaircard_msg());
                    }
                });

                //支付方式
                GridLayoutManager mPayLayoutManager = new GridLayoutManager(mContext, 3);
                mPayLayoutManager.setSmoothScrollbarEnabled(true);
                mPayLayoutManager.setAutoMeasureEnabled(true);
                mPayRecycleView.setLayoutManager(mPayLayoutManager);
                if (mPayRecycleView.getItemDecorationCount() == 0) {
                    RecyclerView.ItemDecoration divider = new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20), false);
                    mPayRecycleView.addItemDecoration(divider);
                }
                mVipPayAdapter = new VipPayAdapter(R.layout.item_vip_pay_type, payChannelList);
                mPayRecycleView.setAdapter(mVipPayAdapter);

                //item选中监听
                mVipPayAdapter.setmVipPriceAdapterLisenser(new VipPayAdapter.VipPriceAdapterLisenser() {
                    @Override
                    public void onSelected(VipInfoBean.PayChannel payChannel) {
                        // Makes the channel choice exclusive by comparing getType(), the same way
                        // the price grid compares ids.
                        for (VipInfoBean.PayChannel channel : mVipPayAdapter.getData()) {
                            if (channel.getType() == payChannel.getType()) {
                                channel.setSelect(true);
                            } else {
                                channel.setSelect(false);
                            }
                        }
                        mVipPayAdapter.notifyDataSetChanged();
                        //选中，当前项
                        mVipTypeAdapterLisenter.onSelectedChannel(payChannel);
                    }
                });


                vip_commit_btn = holder.getView(R.id.vip_commit_btn);
                vip_commit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVipTypeAdapterLisenter.onOpenVip();
                    }
                });
                break;
            case VipTypeBean.LAYOUT_VIP_BEFORE_3:
                holder.getView(R.id.vip_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is always logged, but the host is only notified if a listener
                        // has been set.
                        AsyncBaseLogs.makeLog(getClass(), "点击VIP协议item");
                        if (mVipTypeAdapterLisenter != null) {
                            mVipTypeAdapterLisenter.onLinkClick();
                        }
                    }
                });
                break;
            case VipTypeBean.LAYOUT_VIP_AFTER_1:

                RoundedImageView userImageView = holder.getView(R.id.vip_user_image_view);
                TextView userNameView = holder.getView(R.id.vip_user_name_view);
                timeView = holder.getView(R.id.vip_time_view);

                // Uses the built-in avatar when no header image is stored; otherwise Glide loads
                // the image, with that avatar as both placeholder and error image.
                if (StringUtils.isEmpty(UserStorage.getInstance().getHeaderImg())) {
                    userImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, UserStorage.getInstance().getHeaderImg(), userImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                }
                userNameView.setText(UserStorage.getInstance().getNickName());

                // endTime stays null until refreshTimeView has been called, so before that the
                // expiry text keeps its layout default.
                if (endTime != null) {
                    timeView.setText("到期时间：" + endTime);
                }
                break;
            case VipTypeBean.LAYOUT_VIP_AFTER_3:
                holder.getView(R.id.vip_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncBaseLogs.makeLog(getClass(), "点击VIP协议item");
                        if (mVipTypeAdapterLisenter != null) {
                            mVipTypeAdapterLisenter.onLinkClick();
                        }
                    }
                });
                break;
            case VipTypeBean.LAYOUT_VIP_BEFORE_4:
                ImageView headerImgView = holder.getView(R.id.vip_head_image);
                TextView nameView = holder.getView(R.id.vip_user_name);

                infoImgView = holder.getView(R.id.vip_info_img);
                markView = holder.getView(R.id.vip_mark);
                cardBtnView = holder.getView(R.id.vip_card_btn);
                cardTipView = holder.getView(R.id.vip_card_tip);

                // Shows the same avatar and nickname as the AFTER_1 row, with the same fallback to
                // the built-in avatar.
                if (StringUtils.isEmpty(UserStorage.getInstance().getHeaderImg())) {
                    headerImgView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, UserStorage.getInstance().getHeaderImg(), headerImgView, R.mipmap.touxiang, R.mipmap.touxiang);
                }
                nameView.setText(UserStorage.getInstance().getNickName());



                cardBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVipTypeAdapterLisenter != null){
                            mVipTypeAdapterLisenter.onReceiveCard();
                        }
                    }
                });

                break;
            default:
        }
    }

    /**
     * The nested adapters are only created when the BEFORE_2 row is bound, so this needs that row
     * to be bound first. It clears the two lists the adapters were built with, then appends the
     * new prices and channels, so the grids are replaced rather than added to.
     */
    public void refreshPriceView(List<VipInfoBean.Prices> prices, List<VipInfoBean.PayChannel> pays, String banner) {
        pricesList.clear();
        payChannelList.clear();
        mVipPriceAdapter.addData(prices);
        mVipPayAdapter.addData(pays);

        // vip_banner_view is assigned when the BEFORE_1 row is bound. Passing 0 for the
        // placeholder and error resources means no fallback image is given.
        GlideUtils.getInstance().LoadContextBitmap(mContext, banner, vip_banner_view, 0, 0);
    }

    /**
     * Does nothing until the BEFORE_2 row has been bound and has set vip_commit_btn.
     */
    public void startCommitAnimation() {
        if (vip_commit_btn != null && mContext != null) {
            AsyncBaseLogs.makeELog("startCommitAnimation--->");
            Animation shake = shakeAnimation(3);
            vip_commit_btn.startAnimation(shake);
        }
    }

    /**
     * Moves the view along x from 0 toward 10 px over 500 ms. CycleInterpolator(counts) turns that
     * into a sine wave, so the offset swings between -10 and +10 px. For counts = 3 that makes
     * three full swings of about 167 ms each, and the view ends back at its start.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * Saves the value for later binds of the AFTER_1 row, and updates the text now if that row has
     * already been bound.
     */
    public void refreshTimeView(String endTime) {
        this.endTime = endTime;
        if (timeView != null) {
            timeView.setText("到期时间：" + endTime);
        }
    }


    /**
     * The bean is always stored, but the views are only updated once the BEFORE_4 row has been
     * bound. If getData() is null, the method returns and leaves the current texts as they are.
     */
    public void refreshInfo(VipInfoBean infoBean) {
        this.infoBean = infoBean;
        if (infoImgView != null) {
            if (infoBean.getData() == null) {
                return;
            }
            // Status 0 is treated as an active member: the selected badge and the end date in both
            // the mark and the commit button. Status 1 means never a member, and MARK_USER
            // accounts get a "coming soon" label on the button instead of "open now". Any other
            // status is shown as expired.
            if (infoBean.getData().getVip_info().getStatus() == 0) {
                //是会员
                infoImgView.setImageResource(R.mipmap.vip_info_selected);
                markView.setText(GetTimeUtil.getVipTime(infoBean.getData().getVip_info().getVip().getVip_end_date()) + " " + "到期");
                //续费
                if (vip_commit_btn != null) {
                    vip_commit_btn.setText("续费会员（" + GetTimeUtil.getVipTime(infoBean.getData().getVip_info().getVip().getVip_end_date()) + " " + "到期）");
                }
            } else if (infoBean.getData().getVip_info().getStatus() == 1) {
                infoImgView.setImageResource(R.mipmap.vip_info_normal);
                markView.setText("你还不是会员");
                if (vip_commit_btn != null) {
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        vip_commit_btn.setText("敬请期待");
                    } else {
                        vip_commit_btn.setText("马上开通");
                    }
                }
            } else {
                infoImgView.setImageResource(R.mipmap.vip_info_normal);
                markView.setText("会员已过期");
                if (vip_commit_btn != null) {
                    vip_commit_btn.setText("马上开通");
                }
            }

            // A pair-card status of 2 shows the card as already claimed; every other value offers
            // it to be claimed.
            if (infoBean.getData().getVip_pair_card_status() == 2){
                cardBtnView.setText("已领取");
            }else {
                cardBtnView.setText("领取体验卡");
            }
        }
    }

    /**
     * Implemented by the host screen to act on the user's choices. The price, channel and commit
     * callbacks are called without a null check, so a listener must be set before the BEFORE_2 row
     * can be tapped.
     */
    public interface VipTypeAdapterLisenter {
        // 选中会员时候的接口
        void onSelectedVip(VipInfoBean.Prices prices);

        /**
         * Called with the channel that was tapped, after it has been marked as the only selected
         * one.
         */
        void onSelectedChannel(VipInfoBean.PayChannel channel);

        //开通会员
        void onOpenVip();

        //领取体验卡
        void onReceiveCard();

        //协议
        void onLinkClick();
    }
}
