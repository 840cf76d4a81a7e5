/*
 * Builds and runs a prize-draw panel: it inflates its layout, skins it from a LotteryInfoBean
 * (images, colors, prices, luck progress and a scrolling winners list), and starts single or
 * ten-times draws through MatchLotteryPresenter. Results come back through the IMatchLottery
 * callbacks: onDrawResult finds the winning slot and starts the NineLuckPanView animation, and
 * rotateListener then updates the luck bars and opens the result dialog. The isDraw flag is shared
 * across that path; it is set when a request starts and cleared only on failure or after the
 * animation has finished. The current lucky_draw_id, kept here and in the presenter, decides
 * whether a late result or a repeat draw still applies to what is on screen.
 */
package com.melrivel.match.livekit.common.popview.lottery.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryImageInfo;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.lottery.LotteryMarqueeView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue;
import com.garsatix.mediator.centercall.lottery.weigth.NineLuckPanView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.lottery.IMatchLotteryPopView;
import com.melrivel.match.livekit.common.popview.lottery.dialog.MatchLotteryRecordDialog;
import com.melrivel.match.livekit.common.popview.lottery.dialog.MatchLotteryResultDialog;
import com.melrivel.match.livekit.common.popview.lottery.dialog.MatchLotterySuggestDialog;
import com.melrivel.match.livekit.common.popview.lottery.iview.IMatchLottery;
import com.melrivel.match.livekit.common.popview.lottery.presenter.MatchLotteryPresenter;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the result dialog's listener, so a "draw again" tap from that dialog comes back
 * to onNextDraw.
 */
public class MatchLotteryView extends FrameLayout implements IMatchLottery, MatchLotteryResultDialog.ResultDialogListener {

    private View conentView;
    private View rootView;
    private View mainView;
    private TextView balanceView;
    private TextView btnSuggestView;
    private TextView btnHistoryView;
    private TextView btnGiftBagView;
    private RelativeLayout smallBgView;
    private TextView priceOneView;
    private TextView priceTenView;

    private ImageView titleView;
    private ImageView historyIconView;
    private LinearLayout historyView;
    private ImageView luckIconView;
    private ImageView closeView;
    private RelativeLayout bgView;

    private ImageView luckFirstImageView;
    private ImageView luckSecondImageView;

    private ImageView btnOneView;
    private ImageView btnTenView;
    private ImageView btnRechargeView;

    private View luckSeekBgFirstView;
    private ProgressBar luckSeekFirstView;
    private View luckSeekBgSecondView;
    private ProgressBar luckSeekSecondView;

    private NineLuckPanView nineLuckPanView;
    private MatchLotteryResultDialog resultDialog;
    private MatchLotterySuggestDialog suggestDialog;
    private MatchLotteryRecordDialog recordDialog;

    private Activity mActivity;
    private LotteryMarqueeView marqueeView;
    private LotteryMarqueeView marqueeView2;

    private CallEnums.CallModeType modeType;
    private LotteryInfoBean infoBean;
    private MatchLotteryPresenter presenter;
    private OnLotteryListener listener;

    /**
     * Draws per request; the two buttons set it to 1 or 10 before drawTurn reads it, so a repeat
     * from the result dialog uses the last value chosen.
     */
    private int draw_count = 1;
    /**
     * True from the moment a reward request is sent until onDrawFail or the delayed step after the
     * pan animation, so taps in between are ignored.
     */
    private boolean isDraw = false;
    /**
     * True only while a reward request is waiting for onDrawResult or onDrawFail.
     */
    private boolean isRequest = false;
    /**
     * Whether the panel is currently shown, as last passed to setShowView; onRefreshInfo only
     * resets the pan and header when this is true.
     */
    private boolean isShowView = false;
    /**
     * Makes setInfoData pass the bean to the pan only on its first complete run; later updates
     * reach the pan through setLotteryInfo and updateLuckNum.
     */
    private boolean isFirstShow = true;
    /**
     * Becomes true once setInfoData has completed with a non-empty prize list; until then drawTurn
     * applies the info itself before drawing.
     */
    private boolean isSetInfo = false;
    /**
     * Together with pagerTime this sets the marquee step: each step moves marQueeViewWidth *
     * scrollTime / pagerTime pixels, so with 1000 px that is 1000 * 10 / 5000 = 2 px.
     */
    private int scrollTime = 10;
    private int marQueeViewWidth = 0;
    private int pagerTime = 5000;

    /**
     * Id of the draw session now on screen, compared with ids carried by results and dialogs to
     * drop those from an earlier session.
     */
    private String lucky_draw_id;
    /**
     * Prize order as given by the info bean; onDrawResult maps a winning prize id to its index in
     * this list to pick the pan slot.
     */
    private List<LotteryPrize> prizeList = new ArrayList<>();

    private IMatchLotteryPopView iMatchLotteryPopView;

    public MatchLotteryView(Context context) {
        this(context, null);
    }

    public MatchLotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and wired whatever way the view is
     * created.
     */
    public MatchLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout directly under this FrameLayout, so
        // the returned view is this view itself.
        conentView = inflater.inflate(R.layout.match_lottery_layout, this);

        presenter = new MatchLotteryPresenter(this);

        rootView = conentView.findViewById(R.id.match_lottery_root);
        mainView = conentView.findViewById(R.id.match_lottery_content);
        bgView = conentView.findViewById(R.id.match_lottery_bg_view);
        smallBgView = conentView.findViewById(R.id.match_lottery_small_bg);
        closeView = conentView.findViewById(R.id.match_lottery_close);
        titleView = conentView.findViewById(R.id.match_lottery_title);
        btnSuggestView = conentView.findViewById(R.id.match_lottery_detail);
        btnHistoryView = conentView.findViewById(R.id.match_lottery_history);
        btnGiftBagView = conentView.findViewById(R.id.match_lottery_gift_bag);

        historyIconView = conentView.findViewById(R.id.match_lottery_history_icon);
        luckIconView = conentView.findViewById(R.id.match_lottery_luck_icon);
        luckFirstImageView = conentView.findViewById(R.id.match_lottery_luck_first);
        luckSecondImageView = conentView.findViewById(R.id.match_lottery_luck_second);
        luckSeekBgFirstView = conentView.findViewById(R.id.match_lottery_seek_bg_first);
        luckSeekFirstView = conentView.findViewById(R.id.first_progress);
        luckSeekBgSecondView = conentView.findViewById(R.id.match_lottery_seek_bg_second);
        luckSeekSecondView = conentView.findViewById(R.id.second_progress);

        nineLuckPanView = conentView.findViewById(R.id.match_lottery_gift);

        btnOneView = conentView.findViewById(R.id.match_lottery_one);
        priceOneView = conentView.findViewById(R.id.match_lottery_one_price);

        btnTenView = conentView.findViewById(R.id.match_lottery_ten);
        priceTenView = conentView.findViewById(R.id.match_lottery_ten_price);

        balanceView = conentView.findViewById(R.id.match_lottery_balance);
        btnRechargeView = conentView.findViewById(R.id.match_lottery_recharge);

        marqueeView = conentView.findViewById(R.id.lottery_prize_list_view);
        marqueeView2 = conentView.findViewById(R.id.lottery_prize_list_view2);

        // Marquee width is the screen width minus 98 dp; if that is zero or negative the full
        // screen width is used instead, so the marquees never get a non-positive width.
        marQueeViewWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 98);
        if (marQueeViewWidth > 0) {
            marqueeView.setScreenWidth(marQueeViewWidth);
            marqueeView2.setScreenWidth(marQueeViewWidth);
        } else {
            marQueeViewWidth = ScreenUtils.getScreenWidth(getContext());
            marqueeView.setScreenWidth(marQueeViewWidth);
            marqueeView2.setScreenWidth(marQueeViewWidth);
        }

        marqueeView.setTAG("LotteryMarqueeView1");
        // The two marquees take turns: when one finishes it shows the other and starts its next
        // scroll, and when one shows its content it gets the other ready and visible, so the
        // winners list keeps running.
        marqueeView.setOnFinishShowListener(new LotteryMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                AsyncBaseLogs.makeLog(getClass(),"marView onFinishShow 1");
                marqueeView2.setVisibility(VISIBLE);
                marqueeView2.onNextScroll();
            }

            @Override
            public void onShowView() {
                AsyncBaseLogs.makeLog(getClass(),"marView onShowView 1");
                marqueeView2.readyView();
                marqueeView2.setVisibility(VISIBLE);
            }
        });

        marqueeView2.setTAG("LotteryMarqueeView2");
        marqueeView2.setOnFinishShowListener(new LotteryMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                AsyncBaseLogs.makeLog(getClass(),"marView onFinishShow 2");
                marqueeView.setVisibility(VISIBLE);
                marqueeView.onNextScroll();
            }

            @Override
            public void onShowView() {
                AsyncBaseLogs.makeLog(getClass(),"marView onShowView 2");
                marqueeView.readyView();
                marqueeView.setVisibility(VISIBLE);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iMatchLotteryPopView != null) {
                    iMatchLotteryPopView.dismiss();
                }
            }
        });

        // Taps on the dimmed root or the background view close the pop view through its host; with
        // no host set they do nothing.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iMatchLotteryPopView != null) {
                    iMatchLotteryPopView.dismiss();
                }
            }
        });

        // An empty click listener makes the content area consume its own taps, so taps inside the
        // panel do not reach the root listener that closes the panel.
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iMatchLotteryPopView != null) {
                    iMatchLotteryPopView.dismiss();
                }
            }
        });

        // Both draw buttons only set the count and call drawTurn, which applies all the checks.
        btnOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_count = 1;
                drawTurn();
            }
        });

        btnTenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_count = 10;
                drawTurn();
            }
        });

        btnSuggestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rules dialog only once info with a rule image URL has arrived; before
                // that it shows a "still loading" toast.
                if(infoBean != null && infoBean.getData() != null && infoBean.getData().getInfo() != null && !TextUtils.isEmpty(infoBean.getData().getInfo().getRule_img_url())){
                    showSuggestDialog(infoBean.getData().getInfo().getRule_img_url());
                } else {
                    ToastUtil.showToast("数据加载中，请稍后");
                }
            }
        });
        btnGiftBagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchLotteryPopView != null){
                    iMatchLotteryPopView.showBagGiftView();
                }
            }
        });
        btnHistoryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecordDialog();
            }
        });
        btnRechargeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRecharge();
                }
            }
        });
        nineLuckPanView.setOnLuckPanAnimEndListener(rotateListener);
    }

    /**
     * Stores the call mode; nothing else in this class reads it.
     */
    public void setModeType(CallEnums.CallModeType modeType) {
        this.modeType = modeType;
    }

    /**
     * Shows the balance from UserStorage, not from the last draw reply; onDrawResult saves the new
     * balance there first, so both give the same figure.
     */
    public void refreshBalance() {
        if (balanceView != null) {
            balanceView.setText("余额:" + UserStorage.getInstance().getBlance() + "金币");
        }
    }

    /**
     * The id goes to the presenter before the null check, so even a null bean switches the session
     * id used by later requests and by the id comparisons here.
     */
    public void setLotteryInfo(LotteryInfoBean bean, String lucky_draw_id) {
        this.infoBean = bean;
        this.lucky_draw_id = lucky_draw_id;
        if (presenter != null) {
            presenter.setLucky_draw_id(lucky_draw_id);
        }
        if (bean == null) {
            return;
        }
        // Passing true to setInfoData skips the progress update from the bean, so the luck bars
        // keep their values until onRefreshInfo or a draw result sets them.
        prizeList = bean.getData().getPrizes();
        if (nineLuckPanView != null) {
            nineLuckPanView.setLotteryInfo(bean, lucky_draw_id, true);
        }
        setInfoData(true);
    }

    public void setiMatchLotteryPopView(IMatchLotteryPopView popView) {
        iMatchLotteryPopView = popView;
    }

    /**
     * Showing puts back the default progress drawable, which setInfoData later recolors by
     * swapping its progress layer, and then fetches fresh info; hiding only hides the header
     * elements.
     */
    public void setShowView(boolean show) {
        isShowView = show;
        if (isShowView) {
            if (luckSeekFirstView != null) {
                luckSeekFirstView.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.progress_lottery));
            }
            if (luckSeekSecondView != null) {
                luckSeekSecondView.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.progress_lottery));
            }
            updateInfo();
        } else {
            updateView(false);
        }
    }

    /**
     * Checks run in a fixed order: apply info if not yet applied, then the user restriction, then
     * the balance, then the in-progress flag; only if all pass are the flags set and a reward
     * request sent.
     */
    private void drawTurn() {
        if(!isSetInfo){
            setInfoData(false);
            updateView(true);
        }
        // A MARK_USER whose same-sex action is off gets a toast and no draw.
        if (!UserStorage.getInstance().getSameSexAction() && (UserStorage.getInstance().getUserType() == UserType.MARK_USER)) {
            ToastUtil.showToast("女生暂时不能开宝箱哦 ");
            return;
        }
        // Cost is use_score times the draw count; with use_score 20 a ten-draw costs 200, so a
        // balance of 150 opens the not-enough-balance dialog instead. With no info bean this check
        // is skipped.
        if(infoBean != null && (infoBean.getData().getUse_score() * draw_count) > UserStorage.getInstance().getBlance()){
            if(listener != null) {
                listener.onShowNotBalanceDialog();
            }
            return;
        }
        if(isDraw){
            return;
        }
        LiveLog.W(getClass(), "开始抽奖：" + draw_count);
        // Both flags are set before the request so a second tap during the call stops at the
        // isDraw check.
        isRequest = true;
        isDraw = true;
        presenter.reward(draw_count);
    }

    // 设置信息
    private void setInfoData(boolean isShow) {
        if (infoBean == null) {
            return;
        }
        if (infoBean.getData() == null) {
            return;
        }
        LotteryImageInfo info = infoBean.getData().getInfo();
        if (info == null) {
            return;
        }
        // Each image is looked up in the download queue's local cache first; a non-empty cached
        // path is loaded, otherwise the remote URL, and failed loads fall back to a bundled
        // mipmap.
        String inDiskCacheLottery = LotteryDownQueue.getInstance().getCacheImage(info.getTop_img_url());
        if(!TextUtils.isEmpty(inDiskCacheLottery)){
            GlideUtils.getInstance().LoadContextBitmap(getContext(),inDiskCacheLottery,titleView, R.mipmap.lottery_top_img_url,R.mipmap.lottery_top_img_url);
        }else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), info.getTop_img_url(), titleView, R.mipmap.lottery_top_img_url, R.mipmap.lottery_top_img_url);
        }

        String inDiskCacheBgLottery = LotteryDownQueue.getInstance().getCacheImage(info.getBack_big_img_url());
        if(!TextUtils.isEmpty(inDiskCacheBgLottery)){
            Glide.with(getContext()).load(inDiskCacheBgLottery).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mainView.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    mainView.setBackgroundResource(R.mipmap.lottery_back_big_img_url);
                }
            });
        }else {
            Glide.with(getContext()).load(info.getBack_big_img_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mainView.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    mainView.setBackgroundResource(R.mipmap.lottery_back_big_img_url);
                }
            });
        }

        String inDiskCacheSmallLottery = LotteryDownQueue.getInstance().getCacheImage(info.getBack_small_img_url());
        if(!TextUtils.isEmpty(inDiskCacheSmallLottery)){
            Glide.with(getContext()).load(inDiskCacheSmallLottery).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    smallBgView.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    smallBgView.setBackgroundResource(R.mipmap.lottery_back_small_img_url);
                }
            });
        }else {
            Glide.with(getContext()).load(info.getBack_small_img_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    smallBgView.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    smallBgView.setBackgroundResource(R.mipmap.lottery_back_small_img_url);
                }
            });

        }

        String inDiskCacheHisLottery = LotteryDownQueue.getInstance().getCacheImage(info.getHistory_icon());
        if(!TextUtils.isEmpty(inDiskCacheHisLottery)){
            Glide.with(getContext()).load(inDiskCacheHisLottery).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    historyIconView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    historyIconView.setBackgroundResource(R.mipmap.lottery_history_icon);
                }
            });
        }else {
            Glide.with(getContext()).load(info.getHistory_icon()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    historyIconView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    historyIconView.setBackgroundResource(R.mipmap.lottery_history_icon);
                }
            });

        }

        String inDiskCacheLucLottery = LotteryDownQueue.getInstance().getCacheImage(info.getLuck_icon());
        if(!TextUtils.isEmpty(inDiskCacheLucLottery)){
            Glide.with(getContext()).load(inDiskCacheLucLottery).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    luckIconView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    luckIconView.setBackgroundResource(R.mipmap.lottery_luck_icon);
                }
            });
        }else {
            Glide.with(getContext()).load(info.getLuck_icon()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    luckIconView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    luckIconView.setBackgroundResource(R.mipmap.lottery_luck_icon);
                }
            });

        }

        // The two luck milestone images have no failure handler, so a failed load leaves the
        // previous image in place.
        Glide.with(getContext()).load(infoBean.getData().getPrize100().getImg_url()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                luckFirstImageView.setImageDrawable(resource);
            }
        });
        Glide.with(getContext()).load(infoBean.getData().getPrize500().getImg_url()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                luckSecondImageView.setImageDrawable(resource);
            }
        });
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so every
        // color field from the server must be a valid color.
        luckSeekBgFirstView.setBackgroundColor(Color.parseColor(info.getLuck_seek_back_color()));
        luckSeekBgSecondView.setBackgroundColor(Color.parseColor(info.getLuck_seek_back_color()));
        // The progress drawable must be a LayerDrawable with an android.R.id.progress layer; that
        // layer is swapped for a ClipDrawable of the server color.
        LayerDrawable layerDrawable = (LayerDrawable) luckSeekFirstView.getProgressDrawable();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(info.getLuck_seek_color()));
        ClipDrawable clipDrawable = new ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        // ClipDrawable levels run from 0 to 10000, so the current progress is scaled to keep the
        // fill the same: progress 40 of max 100 gives level 4000, a 40% fill; a zero max gives
        // level 0.
        clipDrawable.setLevel(luckSeekFirstView.getMax() > 0 ? luckSeekFirstView.getProgress() * 10000 / luckSeekFirstView.getMax() : 0);

        LayerDrawable layerDrawable2 = (LayerDrawable) luckSeekSecondView.getProgressDrawable();
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setColor(Color.parseColor(info.getLuck_seek_color()));
        ClipDrawable clipDrawable2 = new ClipDrawable(shape2, Gravity.START, ClipDrawable.HORIZONTAL);
        layerDrawable2.setDrawableByLayerId(android.R.id.progress, clipDrawable2);
        clipDrawable2.setLevel(luckSeekSecondView.getMax() > 0 ? luckSeekSecondView.getProgress() * 10000 / luckSeekSecondView.getMax() : 0);

        // Luck count is split across two bars: up to 100 fills only the first, above 100 the first
        // is full and the second shows the rest, so 130 gives 100 and 30.
        if(!isShow) {
            AsyncBaseLogs.makeELog(getClass(), "设置进度条：" + infoBean.getData().getLucky_count());
            if (infoBean.getData().getLucky_count() <= 100) {
                luckSeekFirstView.setProgress(infoBean.getData().getLucky_count());
                luckSeekSecondView.setProgress(0);
            } else {
                luckSeekFirstView.setProgress(100);
                luckSeekSecondView.setProgress((infoBean.getData().getLucky_count() - 100));
            }
        }

        // The top buttons' backgrounds must be GradientDrawable shapes for this cast; only their
        // fill color is changed.
        GradientDrawable myGrad = (GradientDrawable) btnSuggestView.getBackground();
        myGrad.setColor(Color.parseColor(infoBean.getData().getInfo().getTop_btn_color()));
        btnSuggestView.setBackground(myGrad);

        GradientDrawable myGrad2 = (GradientDrawable) btnHistoryView.getBackground();
        myGrad2.setColor(Color.parseColor(infoBean.getData().getInfo().getTop_btn_color()));
        btnHistoryView.setBackground(myGrad2);

        GradientDrawable myGrad3 = (GradientDrawable) btnGiftBagView.getBackground();
        myGrad3.setColor(Color.parseColor(infoBean.getData().getInfo().getTop_btn_color()));
        btnGiftBagView.setBackground(myGrad3);

        String inDiskCacheOneLottery = LotteryDownQueue.getInstance().getCacheImage(info.getOne_img_url());
        if(!TextUtils.isEmpty(inDiskCacheOneLottery)){
            Glide.with(getContext()).load(inDiskCacheOneLottery).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    btnOneView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    btnOneView.setBackgroundResource(R.mipmap.lottery_one_img_url);
                }
            });
        }else {
            Glide.with(getContext()).load(info.getOne_img_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    btnOneView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    btnOneView.setBackgroundResource(R.mipmap.lottery_one_img_url);
                }
            });
        }

        priceOneView.setText("消耗" + infoBean.getData().getUse_score() + "金币");

        String inDiskCacheTenLottery = LotteryDownQueue.getInstance().getCacheImage(info.getTen_img_url());
        if(!TextUtils.isEmpty(inDiskCacheTenLottery)){
            Glide.with(getContext()).load(inDiskCacheTenLottery).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    btnTenView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    btnTenView.setBackgroundResource(R.mipmap.lottery_ten_img_url);
                }
            });
        }else {
            Glide.with(getContext()).load(info.getTen_img_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    btnTenView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    btnTenView.setBackgroundResource(R.mipmap.lottery_ten_img_url);
                }
            });

        }
        // The ten-draw price is ten times the single price, so 20 per draw shows 200.
        priceTenView.setText("消耗" + (infoBean.getData().getUse_score() * 10) + "金币");

        // Both marquees get the same winner lines; the first is shown and started, the second is
        // hidden and stopped until the first hands over. With no history both keep their current
        // content.
        if (infoBean.getData().getRoulette_history() != null && infoBean.getData().getRoulette_history().size() > 0) {
            marqueeView.clearView();
            marqueeView.setScrollSpeed(scrollTime);
            // Double math keeps the fraction scrollTime / pagerTime from becoming 0 under integer
            // division before it is multiplied by the width.
            marqueeView.setScrollSize((int) ((double) marQueeViewWidth * ((double) scrollTime / (double) pagerTime)));
            marqueeView.setScrollDirection(LotteryMarqueeView.RIGHT_TO_LEFT);
            marqueeView.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
            for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                TextView textView = getTextView();
                textView.setText(infoBean.getData().getRoulette_history().get(i).getDto().getName()
                        + " 获得【" + infoBean.getData().getRoulette_history().get(i).getHistory().getRemark() + "】");
                marqueeView.addViewInQueue(textView);
            }
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startScroll();

            marqueeView2.clearView();
            marqueeView2.setScrollSpeed(scrollTime);
            marqueeView2.setScrollSize((int) ((double) marQueeViewWidth * ((double) scrollTime / (double) pagerTime)));
            marqueeView2.setScrollDirection(LotteryMarqueeView.RIGHT_TO_LEFT);
            marqueeView2.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
            for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                TextView textView = getTextView();
                textView.setText(infoBean.getData().getRoulette_history().get(i).getDto().getName()
                        + " 获得【" + infoBean.getData().getRoulette_history().get(i).getHistory().getRemark() + "】");
                marqueeView2.addViewInQueue(textView);
            }
            marqueeView2.setVisibility(View.GONE);
            marqueeView2.stopScroll();

        }
        refreshBalance();

        if (nineLuckPanView != null) {
            // isSetInfo is only set when there are prizes, so with an empty prize list drawTurn
            // keeps reapplying the info on every tap.
            if (infoBean.getData().getPrizes().size() > 0) {
                if (isFirstShow) {
                    nineLuckPanView.setLotteryInfo(infoBean, lucky_draw_id, isShow);
                    isFirstShow = false;
                }
                isSetInfo = true;
            }
        }
    }

    /**
     * Writes the new count into the bean, splits it across the two bars the same way as
     * setInfoData, and passes the updated bean to the pan.
     */
    private void updateLuckNum(int luckCount){
        if (infoBean == null) {
            return;
        }
        infoBean.getData().setLucky_count(luckCount);
        AsyncBaseLogs.makeELog(getClass(), "设置进度条2：" + infoBean.getData().getLucky_count());
        if (infoBean.getData().getLucky_count() <= 100) {
            luckSeekFirstView.setProgress(infoBean.getData().getLucky_count());
            luckSeekSecondView.setProgress(0);
        } else {
            luckSeekFirstView.setProgress(100);
            luckSeekSecondView.setProgress((infoBean.getData().getLucky_count() - 100));
        }
        nineLuckPanView.setLotteryInfo(infoBean, lucky_draw_id, false);
    }

    /**
     * Showing also resets the pan so it starts from its initial state; hiding leaves the pan as it
     * is.
     */
    private void updateView(boolean isShow) {
        if (isShow) {
            smallBgView.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            btnSuggestView.setVisibility(VISIBLE);
            btnHistoryView.setVisibility(VISIBLE);
            btnGiftBagView.setVisibility(VISIBLE);
            if (nineLuckPanView != null) {
                nineLuckPanView.reset();
            }
        } else {
            smallBgView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            btnSuggestView.setVisibility(GONE);
            btnHistoryView.setVisibility(GONE);
            btnGiftBagView.setVisibility(GONE);
        }
    }

    /**
     * Skips the dialog once the activity is finishing; an open result dialog is closed first, so
     * only one is shown at a time.
     */
    private void showResultDialog(LotteryResultBean bean, int draw_count, String luck_draw_id) {
        if (mActivity == null) {
            return;
        }
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        resultDialog = new MatchLotteryResultDialog.Builder(mActivity)
                .setOnResultListener(MatchLotteryView.this)
                .setLuckDrawId(luck_draw_id)
                .setResultInfo(bean, draw_count)
                .create();
        // Clearing the field on dismiss lets the next call see that no dialog is open.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resultDialog = null;
            }
        });
        resultDialog.show();
    }

    /**
     * Same replace-then-show pattern as the result dialog, with the rule image URL as its content.
     */
    private void showSuggestDialog(String info) {
        if (suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
            suggestDialog = null;
        }
        suggestDialog = new MatchLotterySuggestDialog.Builder(mActivity)
                .setUrl(info)
                .create();
        suggestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                suggestDialog = null;
            }
        });
        suggestDialog.show();
    }

    /**
     * Opens the draw history for the current session id; an open one is closed first.
     */
    private void showRecordDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        recordDialog = new MatchLotteryRecordDialog.Builder(mActivity)
                .setLuckDrawId(lucky_draw_id)
                .create();
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordDialog = null;
            }
        });
        recordDialog.show();
    }

    @Override
    public void onNextDraw(MatchLotteryResultDialog dialog, int draw_count, String luck_draw_id) {
        dialog.dismiss();
        AsyncBaseLogs.makeLog(getClass(), "继续开宝箱：" + luck_draw_id);
        if (luck_draw_id.equals(lucky_draw_id)) {
            drawTurn();
        } else {
            ToastUtil.showToast("宝箱页面已关闭");
        }

    }

    @Override
    public void onRefreshInfo(LotteryInfoBean bean) {
        infoBean = bean;
        prizeList = bean.getData().getPrizes();
        setInfoData(false);
        if (isShowView) {
            updateView(true);
            Handler handler =new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLuckNum(bean.getData().getLucky_count());
                }
            },200);
        }
    }

    @Override
    public void onDrawResult(LotteryResultBean bean, int draw_count) {
        LiveLog.W(getClass(), "抽奖成功：" + draw_count);
        isRequest = false;
        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
        balanceView.setText("余额:" + bean.getData().getBalance() + "金币");
        int num = 0;
        for (int i = 0; i < prizeList.size(); i++) {
            if (prizeList.get(i).getId() == bean.getData().getPrizes().get(0).getId()) {
                num = i;
                break;
            }
        }
        nineLuckPanView.startDraw(num, bean, draw_count, lucky_draw_id);
    }

    @Override
    public void onDrawFail(String result) {
        LiveLog.W(getClass(), "抽奖失败：" + result);
        if(result.equals("-1004")) {
            ToastUtil.showToast("无网络，请检查您的网络");
        }
        isRequest = false;
        isDraw = false;
    }

    /**
     * Runs after the pan stops: waits 300 ms, checks again that the activity is still alive,
     * updates luck only if the result belongs to the current session, then shows the result and
     * clears isDraw. If the activity is finishing, isDraw is not cleared.
     */
    private NineLuckPanView.OnLuckPanAnimEndListener rotateListener = new NineLuckPanView.OnLuckPanAnimEndListener() {
        @Override
        public void onAnimEnd(int draw_turn, LotteryResultBean drawResult, int draw_count, String luckDrawId) {
            if (mActivity == null) {
                return;
            } else {
                if (!mActivity.isFinishing()) {
                    mainView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity == null) {
                                return;
                            } else {
                                if (!mActivity.isFinishing()) {
                                    if (luckDrawId.equals(lucky_draw_id)) {
                                        updateLuckNum(drawResult.getData().getLucky_count());
                                    }
                                    AsyncBaseLogs.makeLog(getClass(), "弹出宝箱结果：" + luckDrawId);
                                    showResultDialog(drawResult, draw_count, luckDrawId);
                                    isDraw = false;
                                }
                            }
                        }
                    }, 300);

                }
            }
        }
    };

    /**
     * A 1 dp text size read back in pixels gives the display's density scale, such as 3.0 on a 3x
     * screen.
     */
    private float getScale() {
        TextView testTextView = new TextView(mActivity);
        testTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1f);
        return testTextView.getTextSize();
    }

    /**
     * Asks the presenter to load the info for the session id it was given in setLotteryInfo.
     */
    public void updateInfo() {
        presenter.fetchLotteryInfo();
    }

    /**
     * Builds one winners-list line; it needs infoBean and its info to be present, since it reads
     * the history text color from them.
     */
    private TextView getTextView() {
        TextView prizeView = new TextView(mActivity);
        prizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        prizeView.setTextColor(Color.parseColor(infoBean.getData().getInfo().getHistory_color()));
        prizeView.setGravity(Gravity.CENTER);
        prizeView.setPadding(ScreenUtils.dip2px(mActivity, 8), 0, ScreenUtils.dip2px(mActivity, 8), 0);
        prizeView.setHeight(ScreenUtils.dip2px(mActivity, 28));
        return prizeView;
    }

    /**
     * Stops and empties both marquees; setInfoData refills them from the next info bean.
     */
    public void hiddenView(){
        if (marqueeView != null) {
            marqueeView.stopScroll();
            marqueeView.clearView();
        }
        if (marqueeView2 != null) {
            marqueeView2.stopScroll();
            marqueeView2.clearView();
        }
    }

    /**
     * Drops this view's reference to the animation-end listener.
     */
    public void onDestroy() {
        rotateListener = null;
    }

    public void setOnOnLotteryListener(OnLotteryListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: drawTurn calls onShowNotBalanceDialog when the balance is too low,
     * and the recharge button calls onRecharge.
     */
    public interface OnLotteryListener {
        void onShowNotBalanceDialog();
        void reShowLotteryView();

        void onRecharge();
    }

}
