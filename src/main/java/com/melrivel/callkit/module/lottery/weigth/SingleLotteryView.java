/*
 * A sliding lottery panel that shows the prize wheel, luck progress bars, a scrolling history
 * strip and the one-draw and ten-draw buttons. SingleLotteryPresenter fetches the info and
 * performs draws, and it reports back through onRefreshInfo, onDrawResult and onDrawFail.
 * setInfoData then paints images, colors, prices and the marquee from that info. A draw runs in a
 * fixed order: drawTurn asks the presenter to reward, onDrawResult starts the NineLuckPanView
 * spin, and rotateListener waits 300 ms before it updates the luck count and opens the result
 * dialog. The shared fields infoBean, luck_draw_id and isDraw tie these steps together, and isDraw
 * blocks a second draw until the first one has finished.
 */
package com.melrivel.callkit.module.lottery.weigth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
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
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.lottery.ISingleLotteryModule;
import com.melrivel.callkit.module.lottery.dialog.SingleLotteryRecordDialog;
import com.melrivel.callkit.module.lottery.dialog.SingleLotteryResultDialog;
import com.melrivel.callkit.module.lottery.dialog.SingleLotterySuggestDialog;
import com.melrivel.callkit.module.lottery.iview.ISingleLottery;
import com.melrivel.callkit.module.lottery.presenter.SingleLotteryPresenter;
import com.melrivel.calllib.config.CallEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view through ISingleLottery, receiving info refreshes and draw outcomes,
 * and as the result dialog's listener, so the dialog's continue action comes back here as
 * onNextDraw.
 */
public class SingleLotteryView extends FrameLayout implements ISingleLottery , SingleLotteryResultDialog.ResultDialogListener {

    /**
     * Filled by casting the constructor context, so the view must be created with an Activity
     * context or init throws ClassCastException. Dialogs are built on it, and isFinishing checks
     * on it stop late callbacks from showing UI.
     */
    private Activity mActivity;
    /**
     * inflate is given this view as root, so the layout is attached here and the value returned is
     * this FrameLayout itself. Every findViewById below therefore searches the attached children.
     */
    private View conentView ;
    private CallEnums.CallModeType modeType ;
    private View rootView ;
    private View mainView ;
    private RelativeLayout bgView ;
    private RelativeLayout smallBgView ;
    private ImageView closeView ;
    private ImageView titleView ;
    private TextView btnSuggestView ;
    private TextView btnHistoryView ;
    private TextView btnGiftBagView ;
    private ImageView historyIconView ;
    private ImageView luckIconView ;
    private ImageView luckFirstImageView ;
    private ImageView luckSecondImageView ;
    private View luckSeekBgFirstView ;
    private ProgressBar luckSeekFirstView ;
    private View luckSeekBgSecondView ;
    private ProgressBar luckSeekSecondView ;
    private NineLuckPanView nineLuckPanView ;
    private ImageView btnOneView ;
    private TextView priceOneView ;
    private ImageView btnTenView ;
    private TextView priceTenView ;
    private TextView balanceView ;
    private ImageView btnRechargeView ;
    private LotteryMarqueeView marqueeView ;
    private LotteryMarqueeView marqueeView2 ;

    private LinearLayout historyView ;

    /**
     * The latest lottery info, replaced by setLotteryInfo and onRefreshInfo. updateLuckNum also
     * writes a new lucky count into it in place.
     */
    private LotteryInfoBean infoBean ;
    /**
     * Identifies the current draw session. Animation and result-dialog callbacks carry their own
     * id and compare it with this one, so a result from an older session does not update the
     * current panel or start a new draw.
     */
    private String luck_draw_id ;

    /**
     * Set to 1 or 10 by the two draw buttons just before drawTurn runs. drawTurn multiplies it by
     * use_score to check the balance and passes it to the presenter.
     */
    private int draw_count = 1 ;
    /**
     * True from the moment a reward request is sent until either the delayed runnable in
     * rotateListener finishes or onDrawFail runs. While it is set, drawTurn returns before calling
     * the presenter.
     */
    private boolean isDraw = false ;
    private boolean isRequest = false ;
    /**
     * Set by setShowView. onRefreshInfo reveals the header views and pushes the luck count to the
     * wheel only while this is true.
     */
    private boolean isShowView = false ;
    /**
     * Lets setInfoData hand the info to the wheel only on its first successful run. Later updates
     * reach the wheel through setLotteryInfo or updateLuckNum.
     */
    private boolean isFirstShow = true ;
    /**
     * Becomes true only after setInfoData finishes with a non-empty prize list. Until then, each
     * drawTurn first renders the info and reveals the header views.
     */
    private boolean isSetInfo = false ;

    /**
     * scrollTime and pagerTime set how far each marquee step moves: width × scrollTime /
     * pagerTime. For example, a 786 px strip gives 786 × 10 / 5000 = 1.572, which truncates to a 1
     * px step.
     */
    private int scrollTime = 10 ;
    /**
     * Strip width computed in init and reused by setInfoData for the scroll step size.
     */
    private int marQueeViewWidth = 0 ;
    private int pagerTime = 5000 ;

    /**
     * Created in init with this view as its callback target. It also holds its own copy of
     * luck_draw_id, which setLotteryInfo keeps up to date.
     */
    private SingleLotteryPresenter presenter ;
    /**
     * The three dialog fields keep at most one instance of each kind. Opening one again first
     * dismisses the one already showing, and each dialog's dismiss listener sets its field back to
     * null.
     */
    private SingleLotterySuggestDialog suggestDialog ;
    private SingleLotteryRecordDialog recordDialog ;
    private SingleLotteryResultDialog resultDialog ;
    /**
     * Host module that hides the panel and opens the gift bag view. While it is null, the close,
     * background and gift bag clicks do nothing.
     */
    private ISingleLotteryModule iMatchLotteryPopView ;
    private OnLotteryListener listener ;

    /**
     * Prizes in the order the info lists them. onDrawResult looks up the winning prize id here to
     * get the index it passes to the wheel.
     */
    private List<LotteryPrize> prizeList = new ArrayList<>();
    /**
     * Every constructor chains to the three-argument one, which calls init after the field
     * initializers have run. rotateListener and prizeList are therefore already set when init uses
     * them.
     */
    public SingleLotteryView(Context context) {
        this(context, null);
    }

    public SingleLotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binds every child view, sizes the two marquees, links them so they take turns, and attaches
     * all click handlers. No data is loaded here; info arrives later through setLotteryInfo or the
     * presenter.
     */
    private void init(Context context){
        mActivity = (Activity) context ;
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = mLayoutInflater.inflate(R.layout.single_lottery_layout, this);
        // The presenter is given this view as its callback target. It must exist before
        // setLotteryInfo or updateInfo runs, because both call it.
        presenter = new SingleLotteryPresenter(this);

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
        marqueeView2 = conentView.findViewById(R.id.lottery_prize_list_view2) ;

        // The strip width is the screen width minus 98 dp. On a 1080 px screen at density 3, that
        // is 1080 − 294 = 786 px. If the result is zero or negative, the full screen width is used
        // instead, so the marquee never gets a non-positive width.
        marQueeViewWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext() , 98) ;
        if(marQueeViewWidth > 0) {
            marqueeView.setScreenWidth(marQueeViewWidth);
            marqueeView2.setScreenWidth(marQueeViewWidth) ;
        } else {
            marQueeViewWidth = ScreenUtils.getScreenWidth(getContext()) ;
            marqueeView.setScreenWidth(marQueeViewWidth);
            marqueeView2.setScreenWidth(marQueeViewWidth) ;
        }

        marqueeView.setTAG("LotteryMarqueeView1");
        // The two marquees hold the same entries and pass control back and forth. When one
        // finishes showing its content, it makes the other visible and advances it. When one
        // starts showing, it readies the other so the next one is prepared in advance.
        marqueeView.setOnFinishShowListener(new LotteryMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                AsyncBaseLogs.makeLog(getClass() , "marView onFinishShow 1");
                marqueeView2.setVisibility(View.VISIBLE) ;
                marqueeView2.onNextScroll();
            }

            @Override
            public void onShowView() {
                AsyncBaseLogs.makeLog(getClass() , "marView onShowView 1");
                marqueeView2.readyView();
                marqueeView2.setVisibility(View.VISIBLE) ;
            }

        }) ;

        marqueeView2.setTAG("LotteryMarqueeView2");
        marqueeView2.setOnFinishShowListener(new LotteryMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                AsyncBaseLogs.makeLog(getClass() , "marView onFinishShow 2");
                marqueeView.setVisibility(View.VISIBLE) ;
                marqueeView.onNextScroll();
            }

            @Override
            public void onShowView() {
                AsyncBaseLogs.makeLog(getClass() , "marView onShowView 1");
                marqueeView.readyView();
                marqueeView.setVisibility(View.VISIBLE) ;
            }
        }) ;

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchLotteryPopView != null){
                    iMatchLotteryPopView.hiddenLotteryView();
                }
            }
        });

        // A tap on the root area outside the content closes the panel. The mainView handler below
        // consumes taps on the content itself, so those taps do not reach this handler.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchLotteryPopView != null){
                    iMatchLotteryPopView.hiddenLotteryView();
                }
            }
        });

        // swallows clicks so they don't reach the root view and close the panel
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A tap on the background layer also closes the panel through the host module.
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchLotteryPopView != null){
                    iMatchLotteryPopView.hiddenLotteryView();
                }
            }
        });

        // The count must be set before drawTurn runs, because drawTurn reads draw_count for the
        // balance check and the request.
        btnOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_count = 1 ;
                drawTurn();
            }
        });

        btnTenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_count = 10 ;
                drawTurn();
            }
        });

        // The rules dialog opens only when info has loaded and includes a rule image URL.
        // Otherwise a toast asks the user to wait for loading.
        btnSuggestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoBean != null && infoBean.getData() != null && infoBean.getData().getInfo() != null
                        && !TextUtils.isEmpty(infoBean.getData().getInfo().getRule_img_url())){
                    showSuggestDialog(infoBean.getData().getInfo().getRule_img_url());
                }else{
                    ToastUtil.showToast("数据加载中，请稍后");
                }
            }
        });

        btnGiftBagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchLotteryPopView != null) {
                    iMatchLotteryPopView.showBagGiftView();
                }
            }
        });

        // The record dialog is opened for the current luck_draw_id, which may still be null if
        // setLotteryInfo has not run yet.
        btnHistoryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialog();
            }
        });

        btnRechargeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onRecharge();
                }
            }
        });

        // rotateListener is already set at this point by its field initializer. The wheel calls it
        // when the spin animation ends, and that call leads to the result dialog.
        nineLuckPanView.setOnLuckPanAnimEndListener(rotateListener);
    }

    public void setModeType(CallEnums.CallModeType modeType) {
        this.modeType = modeType ;
    }

    /**
     * Reads the balance stored in UserStorage, which onDrawResult updates after each successful
     * draw.
     */
    public void refreshBalance(){
        if(balanceView != null){
            balanceView.setText("余额:" + UserStorage.getInstance().getBlance() + "金币");
        }
    }

    /**
     * Stores the info and session id and gives the id to the presenter even when the info is null,
     * so later fetches and draws use the new id. Non-null info is then passed to the wheel with
     * isNewInfo true and rendered by setInfoData(true), which leaves the progress bars untouched.
     */
    public void setLotteryInfo(LotteryInfoBean infoBean , String luck_draw_id){
        this.infoBean = infoBean ;
        this.luck_draw_id = luck_draw_id ;

        //设置id
        if(presenter != null) {
            presenter.setLuck_draw_id(luck_draw_id);
        }

        if(infoBean == null) {
            return ;
        }

        // getData() is dereferenced here before setInfoData's own null check, so the info passed
        // in must carry data.
        prizeList = infoBean.getData().getPrizes();

        if(nineLuckPanView != null) {
            nineLuckPanView.setLotteryInfo(infoBean, luck_draw_id, true);
        }

        setInfoData(true);
    }

    public void setiMatchLotteryPopView(ISingleLotteryModule iMatchLotteryPopView) {
        this.iMatchLotteryPopView = iMatchLotteryPopView;
    }

    /**
     * When the panel is shown, both bars get a fresh progress_lottery drawable at 0, and a fetch
     * is started. onRefreshInfo then recolors the bars and fills in the real count. setInfoData
     * casts that drawable to LayerDrawable and replaces its android.R.id.progress layer, so the
     * resource must be a layer list with that id. When hidden, only the header views are hidden.
     */
    public void setShowView(boolean showView) {
        isShowView = showView;
        if(isShowView){
            if(luckSeekFirstView != null) {
                luckSeekFirstView.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.progress_lottery));
                luckSeekFirstView.setProgress(0);
            }

            if(luckSeekSecondView != null) {
                luckSeekSecondView.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.progress_lottery));
                luckSeekSecondView.setProgress(0);
            }

            updateInfo();
        } else {
            updateView(false);
        }
    }

    /**
     * Asynchronous: the fetched info comes back through onRefreshInfo, not as a return value.
     */
    public void updateInfo() {
        presenter.fetchLotteryInfo();
    }

    /**
     * Checks run in a fixed order: render the info if needed, block users who are not allowed to
     * draw, check the balance, skip if a draw is in progress, then send the request. Because the
     * balance check comes before the isDraw guard, a tap during a spin can still open the
     * insufficient-balance dialog.
     */
    private void drawTurn(){
        if(!isSetInfo){
            setInfoData(false);
            updateView(true);
        }

        // A user of type MARK_USER without the same-sex action flag gets a toast and cannot draw.
        if(!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            ToastUtil.showToast("女生暂时不能开宝箱哦 ");
            return ;
        }

        // Example: with use_score 20 and draw_count 10, 200 coins are needed, so a balance of 150
        // calls onShowNotBalanceDialog and stops. If infoBean is null, this check is skipped.
        if(infoBean != null && infoBean.getData().getUse_score() * draw_count > UserStorage.getInstance().getBlance()){
            if(listener != null){
                listener.onShowNotBalanceDialog();
            }
            return ;
        }

        if(isDraw){
            return;
        }

        AsyncBaseLogs.makeLog(getClass() , "开始抽奖：" + draw_count);
        isRequest = true ;
        // isDraw is set before the request is sent, so a second tap cannot send another request
        // until onDrawFail or the end of the animation clears it.
        isDraw = true ;
        presenter.reward(draw_count);
    }

    /**
     * Paints the whole panel from infoBean and returns early if the data or its image info is
     * missing. isNewInfo false also copies the lucky count into the bars. isSetInfo is set only
     * when the prize list is non-empty, so drawTurn keeps re-rendering until prizes arrive.
     */
    private void setInfoData(boolean isNewInfo){
        if(infoBean == null || infoBean.getData() == null) {
            return ;
        }

        LotteryImageInfo info = infoBean.getData().getInfo() ;
        if(info == null) {
            return ;
        }

        // Each image follows the same pattern. A path from LotteryDownQueue's cache is used when
        // it is non-empty, otherwise the remote URL is loaded. Where a failure handler exists, it
        // falls back to a bundled mipmap. The title image goes through GlideUtils with that mipmap
        // as both placeholder and error image.
        String cacheInfo = LotteryDownQueue.getInstance().getCacheImage(info.getTop_img_url());
        if(!TextUtils.isEmpty(cacheInfo)){
            GlideUtils.getInstance().LoadContextBitmap(getContext(), cacheInfo,
                    titleView, R.mipmap.lottery_top_img_url, R.mipmap.lottery_top_img_url) ;
        } else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), info.getTop_img_url(),
                    titleView, R.mipmap.lottery_top_img_url, R.mipmap.lottery_top_img_url) ;
        }

        String cacheBigImage = LotteryDownQueue.getInstance().getCacheImage(info.getBack_big_img_url());
        if(!TextUtils.isEmpty(cacheBigImage)){
            // A SimpleTarget is used so the loaded drawable becomes mainView's background rather
            // than image content.
            Glide.with(getContext())
                    .load(cacheBigImage)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            mainView.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            mainView.setBackgroundResource(R.mipmap.lottery_back_big_img_url);
                        }
                    });
        } else {
            Glide.with(getContext())
                    .load(info.getBack_big_img_url())
                    .into(new SimpleTarget<Drawable>() {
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

        String cacheSmallImage = LotteryDownQueue.getInstance().getCacheImage(info.getBack_small_img_url());
        if(!TextUtils.isEmpty(cacheSmallImage)){
            Glide.with(getContext())
                    .load(cacheSmallImage)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            smallBgView.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            smallBgView.setBackgroundResource(R.mipmap.lottery_back_small_img_url);
                        }
                    });
        }else{
            Glide.with(getContext())
                    .load(info.getBack_small_img_url())
                    .into(new SimpleTarget<Drawable>() {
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


        String historyIcon = LotteryDownQueue.getInstance().getCacheImage(info.getHistory_icon());
        if(!TextUtils.isEmpty(historyIcon)){
            Glide.with(getContext())
                    .load(historyIcon)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            historyIconView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            historyIconView.setBackgroundResource(R.mipmap.lottery_history_icon);
                        }
                    });
        } else {
            Glide.with(getContext())
                    .load(info.getHistory_icon())
                    .into(new SimpleTarget<Drawable>() {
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

        String luckIcon = LotteryDownQueue.getInstance().getCacheImage(info.getLuck_icon());
        if(!TextUtils.isEmpty(luckIcon)){
            Glide.with(getContext())
                    .load(luckIcon)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            luckIconView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            luckIconView.setBackgroundResource(R.mipmap.lottery_luck_icon);
                        }
                    });
        } else {
            Glide.with(getContext())
                    .load(info.getLuck_icon())
                    .into(new SimpleTarget<Drawable>() {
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

        // The two luck-prize images have no cache lookup and no failure handler, so a failed load
        // leaves those views as they were.
        Glide.with(getContext())
                .load(infoBean.getData().getPrize100().getImg_url())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        luckFirstImageView.setImageDrawable(resource);
                    }
                });

        Glide.with(getContext())
                .load(infoBean.getData().getPrize500().getImg_url())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        luckSecondImageView.setImageDrawable(resource);
                    }
                });

        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so
        // the server color fields must be valid.
        luckSeekBgFirstView.setBackgroundColor(Color.parseColor(info.getLuck_seek_back_color()));
        luckSeekBgSecondView.setBackgroundColor(Color.parseColor(info.getLuck_seek_back_color()));

        // The progress layer is replaced with a horizontal ClipDrawable of a solid shape in the
        // configured color. A new ClipDrawable starts at level 0, so the current progress is
        // applied by hand as progress × 10000 / max. For example, progress 40 with max 100 gives
        // level 4000, which shows 40 % of the fill. A max of 0 gives level 0 instead of dividing
        // by zero.
        LayerDrawable layerDrawable = (LayerDrawable) luckSeekFirstView.getProgressDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(info.getLuck_seek_color()));
        ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        clipDrawable.setLevel(luckSeekFirstView.getMax() > 0 ? luckSeekFirstView.getProgress() * 10000 / luckSeekFirstView.getMax() : 0);

        layerDrawable = (LayerDrawable) luckSeekSecondView.getProgressDrawable();
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(info.getLuck_seek_color()));
        clipDrawable = new ClipDrawable(gradientDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        clipDrawable.setLevel(luckSeekSecondView.getMax() > 0 ? luckSeekSecondView.getProgress() * 10000 / luckSeekSecondView.getMax() : 0);

        // The lucky count is split across the two bars. The first bar takes values up to 100, and
        // the second gets whatever is above 100. For example, 130 gives a first bar of 100 and a
        // second bar of 30.
        if(!isNewInfo){
            if(infoBean.getData().getLucky_count() <= 100){
                luckSeekFirstView.setProgress(infoBean.getData().getLucky_count() );
                luckSeekSecondView.setProgress(0);
            }else{
                luckSeekFirstView.setProgress(100);
                luckSeekSecondView.setProgress(infoBean.getData().getLucky_count() - 100);
            }
        }

        // These casts require each top button's background to be a GradientDrawable. Each one is
        // recolored in place with top_btn_color and set back on the button.
        GradientDrawable drawable1 = (GradientDrawable) btnSuggestView.getBackground();
        drawable1.setColor(Color.parseColor(infoBean.getData().getInfo().getTop_btn_color()));
        btnSuggestView.setBackground(drawable1);

        GradientDrawable drawable2 = (GradientDrawable) btnHistoryView.getBackground();
        drawable2.setColor(Color.parseColor(infoBean.getData().getInfo().getTop_btn_color()));
        btnHistoryView.setBackground(drawable2);

        GradientDrawable drawable3 = (GradientDrawable) btnGiftBagView.getBackground();
        drawable3.setColor(Color.parseColor(infoBean.getData().getInfo().getTop_btn_color()));
        btnGiftBagView.setBackground(drawable3);

        String btnOneImage = LotteryDownQueue.getInstance().getCacheImage(info.getOne_img_url());
        if(!TextUtils.isEmpty(btnOneImage)){
            Glide.with(getContext())
                    .load(btnOneImage)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            btnOneView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            btnOneView.setBackgroundResource(R.mipmap.lottery_one_img_url);
                        }
                    });
        } else {
            Glide.with(getContext())
                    .load(info.getOne_img_url())
                    .into(new SimpleTarget<Drawable>() {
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


        // The one-draw price is use_score and the ten-draw price is use_score × 10, so 20 shows 20
        // and 200. This matches the amount drawTurn checks against the balance.
        priceOneView.setText("消耗" + infoBean.getData().getUse_score() + "金币");

        String btnTenImage = LotteryDownQueue.getInstance().getCacheImage(info.getTen_img_url());
        if(!TextUtils.isEmpty(btnTenImage)){
            Glide.with(getContext())
                    .load(btnTenImage)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            btnTenView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            btnTenView.setBackgroundResource(R.mipmap.lottery_ten_img_url);
                        }
                    });
        }else{
            Glide.with(getContext())
                    .load(info.getTen_img_url())
                    .into(new SimpleTarget<Drawable>() {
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

        priceTenView.setText("消耗" + infoBean.getData().getUse_score() * 10 + "金币");


        // The marquee is rebuilt only when history exists. With an empty or null history, the
        // strip keeps whatever it already holds. Both marquees receive identical entries. The
        // first starts visible and scrolling, while the second stays hidden and stopped until the
        // first's finish callback starts it.
        if(infoBean.getData().getRoulette_history() != null && infoBean.getData().getRoulette_history().size() > 0){
            marqueeView.clearView();
            marqueeView.setScrollSpeed(scrollTime);
            marqueeView.setScrollSize((int)(marQueeViewWidth * ((double)scrollTime / pagerTime)));
            marqueeView.setScrollDirection(2);
            marqueeView.setViewMargin(ScreenUtils.dip2px(mActivity, 8));

            for(int i = 0; i < infoBean.getData().getRoulette_history().size(); i++){
                TextView tv = getTextView();
                tv.setText(infoBean.getData().getRoulette_history().get(i).getDto().getName() + " 获得【" + infoBean.getData().getRoulette_history().get(i).getHistory().getRemark() + "】");
                marqueeView.addViewInQueue(tv);
            }

            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startScroll() ;

            marqueeView2.clearView();
            marqueeView2.setScrollSpeed(scrollTime);
            marqueeView2.setScrollSize((int)(marQueeViewWidth * ((double)scrollTime / pagerTime)));
            marqueeView2.setScrollDirection(2);
            marqueeView2.setViewMargin(ScreenUtils.dip2px(mActivity, 8));

            for(int i = 0; i < infoBean.getData().getRoulette_history().size(); i++){
                TextView tv = getTextView();
                tv.setText(infoBean.getData().getRoulette_history().get(i).getDto().getName() + " 获得【" + infoBean.getData().getRoulette_history().get(i).getHistory().getRemark() + "】");
                marqueeView2.addViewInQueue(tv);
            }

            marqueeView2.setVisibility(View.GONE);
            marqueeView2.stopScroll() ;

        }

        refreshBalance();

        // The info goes to the wheel only the first time here. isSetInfo is set only when the
        // prize list is non-empty, so the nine-slot wheel is never considered ready without
        // prizes.
        if(nineLuckPanView != null && infoBean.getData().getPrizes().size() > 0){
            if(isFirstShow){
                nineLuckPanView.setLotteryInfo(infoBean , luck_draw_id , isNewInfo);
                isFirstShow = false ;
            }

            isSetInfo = true ;
        }

    }

    /**
     * Builds one history entry for the marquee: 13 dp text in the configured history color,
     * centered, with 8 dp horizontal padding and a 28 dp height. It reads infoBean, so it must be
     * called only after the info has been loaded.
     */
    private TextView getTextView(){
        TextView tv = new TextView(mActivity) ;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 );
        tv.setTextColor(Color.parseColor(infoBean.getData().getInfo().getHistory_color()));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(ScreenUtils.dip2px(mActivity, 8), 0, ScreenUtils.dip2px(mActivity, 8), 0);
        tv.setHeight(ScreenUtils.dip2px(mActivity, 28));
        return tv ;
    }

    /**
     * Writes the new count into infoBean first, so the bars and the wheel read the same value,
     * then always refreshes the wheel with isNewInfo false. isAnim is true after a spin ends and
     * false from onRefreshInfo, where setInfoData has already set the bars.
     */
    private void updateLuckNum(int luckNum , boolean isAnim){
        if(infoBean == null){
            return ;
        }

        infoBean.getData().setLucky_count(luckNum);

        if(isAnim){
            if(infoBean.getData().getLucky_count() <= 100){
                luckSeekFirstView.setProgress(infoBean.getData().getLucky_count() );
                luckSeekSecondView.setProgress(0);
            }else{
                luckSeekFirstView.setProgress(100);
                luckSeekSecondView.setProgress(infoBean.getData().getLucky_count() - 100);
            }
        }

        nineLuckPanView.setLotteryInfo(infoBean , luck_draw_id , false);
    }

    /**
     * Toggles only the header views: small background, title and the three top buttons. The wheel,
     * draw buttons and marquee stay visible either way.
     */
    private void updateView(boolean isShow){

        if(isShow){
            smallBgView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            btnSuggestView.setVisibility(View.VISIBLE);
            btnHistoryView.setVisibility(View.VISIBLE);
            btnGiftBagView.setVisibility(View.VISIBLE);
        }else{
            smallBgView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            btnSuggestView.setVisibility(View.GONE);
            btnHistoryView.setVisibility(View.GONE);
            btnGiftBagView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing once the activity is gone or finishing, so a spin that ends after the screen
     * closes opens no dialog. Any result dialog already showing is dismissed before the new one is
     * built. This view is the dialog's listener, so its continue action comes back as onNextDraw.
     */
    private void showResultDialog(LotteryResultBean bean, int drawCount , String luckdrawId){
        if(mActivity == null){
            return ;
        }

        if(mActivity != null && mActivity.isFinishing()){
            return ;
        }

        if(resultDialog != null && resultDialog.isShowing()){
            resultDialog.dismiss();
            resultDialog = null;
        }

        resultDialog = new SingleLotteryResultDialog.Builder(mActivity)
                .setOnResultListener(this)
                .setLuckDrawId(luckdrawId)
                .setResultInfo(bean , drawCount)
                .create();

        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resultDialog = null;
            }
        });

        resultDialog.show();
    }

    /**
     * Rules dialog; the image URL has already been checked as non-empty by the button handler.
     */
    private void showSuggestDialog(String imgUrl){
        if(suggestDialog != null && suggestDialog.isShowing()){
            suggestDialog.dismiss();
            suggestDialog = null;
        }

        suggestDialog = new SingleLotterySuggestDialog.Builder(mActivity)
                .setUrl(imgUrl)
                .create();

        suggestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                suggestDialog = null;
            }
        });

        suggestDialog.show();
    }

    /**
     * History dialog for the current session id.
     */
    private void showRecordDialog(){
        if(recordDialog != null && recordDialog.isShowing()){
            recordDialog.dismiss();
            recordDialog = null;
        }

        recordDialog = new SingleLotteryRecordDialog.Builder(mActivity)
                .setLuckDrawId(luck_draw_id)
                .create();

        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                recordDialog = null;
            }
        });

        recordDialog.show();
    }

    /**
     * Runs when the wheel finishes spinning. It waits 300 ms on mainView's handler, which runs the
     * task on the UI thread, and checks again that the activity is still alive. The luck count is
     * updated only when the result's id matches the current session. The dialog is shown either
     * way, and isDraw is cleared last, so another draw becomes possible only after the dialog has
     * been shown.
     */
    private NineLuckPanView.OnLuckPanAnimEndListener rotateListener = new NineLuckPanView.OnLuckPanAnimEndListener() {
        @Override
        public void onAnimEnd(int index , LotteryResultBean bean, int drawCount , String luckdrawId) {
            if(mActivity == null || mActivity.isFinishing()){
                return ;
            }

            mainView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mActivity == null || mActivity.isFinishing()){
                        return ;
                    }

                    if(luck_draw_id.equals(luckdrawId)) {
                        updateLuckNum(bean.getData().getLucky_count(), true);
                    }

                    AsyncBaseLogs.makeLog(this.getClass(), "弹出宝箱结果：" + luckdrawId);
                    showResultDialog(bean , drawCount , luckdrawId);
                    isDraw = false ;
                }
            } , 300);

        }
    } ;

    /**
     * Dismisses the dialog before drawing again. The new draw uses this view's draw_count field
     * rather than the drawCount argument. If the session id has changed since the result was
     * produced, a toast says the panel was closed and no draw starts.
     */
    @Override
    public void onNextDraw(SingleLotteryResultDialog dialog, int drawCount , String luckdrawId) {
        dialog.dismiss();
        AsyncBaseLogs.makeLog(this.getClass() , "继续开宝箱：" + luckdrawId);
        if(luckdrawId.equals(luck_draw_id)) {
            drawTurn();
        }else {
            ToastUtil.showToast("宝箱页面已关闭");
        }
    }

    /**
     * The fetched info replaces the old one, and setInfoData(false) also fills the bars from its
     * lucky count. The info must carry data, because getData() is dereferenced before any null
     * check.
     */
    @Override
    public void onRefreshInfo(LotteryInfoBean info) {
        infoBean = info ;
        prizeList = infoBean.getData().getPrizes();
        setInfoData(false);
        if(isShowView){
            updateView(true);
            updateLuckNum(info.getData().getLucky_count(), false);
        }
    }

    /**
     * Saves the new balance to UserStorage and shows it, then finds where the first returned prize
     * sits in prizeList. For example, with ids [5, 8, 12] and a winning id of 8, the index is 1.
     * If the id is not found, the index stays 0. For a ten-draw, only the first prize decides
     * where the wheel stops.
     */
    @Override
    public void onDrawResult(LotteryResultBean bean , int drawCount) {
        AsyncBaseLogs.makeLog(getClass(), "抽奖成功：" + drawCount);
        int index = 0 ;
        isRequest = false ;

        // The balance comes from the server response, so the value stored and displayed matches
        // the server and is not computed locally.
        UserStorage.getInstance().saveBlance(bean.getData().getBalance() );
        balanceView.setText("余额:" + bean.getData().getBalance() + "金币");

        for(int i = 0 ; i < prizeList.size() ; i++){
            if(prizeList.get(i).getId() == bean.getData().getPrizes().get(0).getId()){
                index = i ;
                break;
            }
        }

        // The current luck_draw_id travels with the animation and comes back in rotateListener,
        // where it is compared with the session id again.
        nineLuckPanView.startDraw(index , bean , drawCount , luck_draw_id);
    }

    /**
     * Only code "-1004" shows a toast, which reports that there is no network. Every failure
     * clears isDraw, so the buttons work again without waiting for an animation.
     */
    @Override
    public void onDrawFail(String code) {
        AsyncBaseLogs.makeLog(getClass(), "抽奖失败：" + code);
        if(code .equals("-1004")){
            ToastUtil.showToast("无网络，请检查您的网络");
        }

        isRequest = false ;
        isDraw = false ;
    }

    private float getScale() {
        TextView test = new TextView(mActivity);
        test.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        return test.getTextSize();
    }

    /**
     * Stops and empties both marquees. The strip is refilled the next time setInfoData runs with a
     * non-empty history.
     */
    public void hiddenView() {
        if(marqueeView != null){
            marqueeView.stopScroll();
            marqueeView.clearView();
        }

        if(marqueeView2 != null) {
            marqueeView2.stopScroll();
            marqueeView2.clearView();
        }
    }

    /**
     * Clears only this view's own field. The listener object itself was already handed to the
     * wheel in init.
     */
    public void onDestroy() {

        rotateListener = null ;

    }

    public void setOnOnLotteryListener(OnLotteryListener listener) {
        this.listener = listener;
    }

    /**
     * onShowNotBalanceDialog is called by drawTurn when the balance is too low, and onRecharge is
     * called by the recharge button. With no listener set, both actions do nothing.
     */
    public interface OnLotteryListener{
        abstract void onShowNotBalanceDialog();
        abstract void onRecharge();
        abstract void reShowLotteryView();
    }
}
