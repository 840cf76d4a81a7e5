/*
 * Runs a fishing-style lottery inside a FrameLayout. The constructor inflates the layout, wires
 * the buttons and asks GamePresenter for the lottery info, which comes back through onRefreshInfo.
 * There, one SVGA download is queued per prize, and once every download has finished the fish are
 * put into the pool and draws are unlocked. A draw goes drawTurn → presenter.reward →
 * onDrawResult, which plays the rod animation, then hands the reward fish to the pool; the pool's
 * reward callback clears isDraw and opens the result dialog, which can start the next draw. The
 * flags isDraw and isLoadFish, plus infoBean and prizeList, are the state these callbacks share.
 */
package com.garsatix.mediator.centercall.fishgame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.R;
import com.garsatix.mediator.centercall.fishgame.dialog.FishGameTipsDialog;
import com.garsatix.mediator.centercall.fishgame.listener.IFishTipView;
import com.garsatix.mediator.centercall.fishgame.listener.IGameView;
import com.garsatix.mediator.centercall.fishgame.listener.OnFishGameListener;
import com.garsatix.mediator.centercall.fishgame.manager.GameDownQueue;
import com.garsatix.mediator.centercall.fishgame.presenter.GamePresenter;
import com.garsatix.mediator.centercall.fishgame.result.FishGameRecordDialog;
import com.garsatix.mediator.centercall.fishgame.result.FishGameResultDialog;
import com.garsatix.mediator.centercall.fishgame.result.FishSuggestDialog;
import com.garsatix.uikit.fish.FishModel;
import com.garsatix.uikit.fish.FreePoolView;
import com.garsatix.uikit.fish.listener.FishRewardListener;
import com.melrivel.common.AppCommon;
import com.melrivel.gifts.widget.svga.GiftDownloadListener;
import com.zyao89.view.zloading.ZLoadingView;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's IGameView, so lottery info, draw results and draw failures all arrive
 * through the overridden callbacks below.
 */
public class FishGameView extends FrameLayout implements IGameView {
    private Context mContext;
    private View rootView;
    private GamePresenter presenter;
    /**
     * Passed to the presenter and to every dialog; the result dialog compares the box id it
     * returns against this value before it allows another draw.
     */
    private String luck_draw_id;
    private SVGAImageView btnPlay, svgaGanView, svgaGanLoadView;
    private SVGAImageView svgaView;
    private View emptyView;
    private TextView gameDetail, gameHistory, giftBag;
    private TextView balanceView, rechargeView, priceView;
    private ProgressBar firstLuckSeek, secondLuckSeek;
    private FreePoolView freePoolView;
    private ImageView closeView;
    /**
     * Set true when a reward request is sent in drawTurn, and reset to false in both onDrawResult
     * and onDrawFail.
     */
    private boolean isRequest = false;
    private LotteryInfoBean infoBean;
    private RelativeLayout bgView;
    /**
     * Blocks a second draw while one is running; set in drawTurn, cleared by onDrawFail or when
     * the pool reports the reward fish.
     */
    private boolean isDraw = false;
    private SVGAParser svgaParser;
    private ZLoadingView loadingView;
    /**
     * Replaced on each onRefreshInfo; download callbacks write each prize's local SVGA path back
     * into it by index.
     */
    private List<LotteryPrize> prizeList = new ArrayList<>();
    /**
     * Counts finished prize downloads since the last refresh; the fish are added only when it
     * equals prizeList.size().
     */
    private int downFileNum = 0;
    private ImageView luckOne, luckSecond;
    /**
     * Becomes true only after every prize file has downloaded and the fish are added; drawTurn
     * refuses to start until then. Being volatile, the flag set in the posted runnable is seen by
     * later reads.
     */
    private volatile boolean isLoadFish = false;
    /**
     * Rod "load" animation, decoded once in onDrawResult and reused by showGanLoadSvga on every
     * later draw.
     */
    private SVGAVideoEntity ganLoadEntity;
    private OnFishGameListener listener;
    private FishGameTipsDialog tipsDialog;

    /**
     * Every use of listener is null-checked, so without a listener the close, recharge, gift-bag
     * and low-balance actions do nothing.
     */
    public void setOnGameListener(OnFishGameListener listener) {
        this.listener = listener;
    }

    public FishGameView(Context context, String luckDrawId) {
        super(context);
        mContext = context;
        this.luck_draw_id = luckDrawId;
        initView();
    }


    /**
     * Views are bound and sized first; the info fetch at the end is what drives onRefreshInfo, and
     * loadingView stays up until the fish are loaded.
     */
    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fish_game, this);
        svgaParser = new SVGAParser(mContext);
        presenter = new GamePresenter();
        presenter.setIView(this);
        emptyView = rootView.findViewById(R.id.view_close);
        bgView = (RelativeLayout) rootView.findViewById(com.garsatix.uikit.R.id.rl_bg);
        svgaView = (SVGAImageView) rootView.findViewById(com.garsatix.uikit.R.id.svga_view);
        closeView = (ImageView) rootView.findViewById(com.garsatix.uikit.R.id.iv_close);
        freePoolView = (FreePoolView) rootView.findViewById(com.garsatix.uikit.R.id.pool_view);
        btnPlay = (SVGAImageView) rootView.findViewById(com.garsatix.uikit.R.id.btn_play);
        gameDetail = (TextView) rootView.findViewById(com.garsatix.uikit.R.id.btn_game_detail);
        gameHistory = (TextView) rootView.findViewById(com.garsatix.uikit.R.id.btn_game_history);
        giftBag = (TextView) rootView.findViewById(com.garsatix.uikit.R.id.btn_gift_bag);
        balanceView = (TextView) rootView.findViewById(com.garsatix.uikit.R.id.tv_balance);
        rechargeView = (TextView) rootView.findViewById(com.garsatix.uikit.R.id.btn_recharge);
        svgaGanView = (SVGAImageView) rootView.findViewById(R.id.svga_gan);
        svgaGanLoadView = (SVGAImageView) rootView.findViewById(R.id.svga_gan_load);
        luckOne = (ImageView) rootView.findViewById(R.id.game_luck_first);
        luckSecond = (ImageView) rootView.findViewById(R.id.game_luck_second);
        firstLuckSeek = (ProgressBar) rootView.findViewById(R.id.first_progress);
        secondLuckSeek = (ProgressBar) rootView.findViewById(R.id.second_progress);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);
        loadingView = (ZLoadingView) rootView.findViewById(R.id.fish_load_view);
        loadingView.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE);
        loadingView.setColorFilter(Color.WHITE);
        // Sizes are scaled from screen width: on a 1080 px wide screen the background becomes
        // (int)(1080*1.560)=1684 px high, both rod views (int)(1080*1.1867)=1281 px, and the pool
        // a 1080 px square. The params are edited in place before the view is first measured.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bgView.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth(mContext) * 1.560);
        RelativeLayout.LayoutParams ganParams = (RelativeLayout.LayoutParams) svgaGanView.getLayoutParams();
        ganParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 1.1867);
        RelativeLayout.LayoutParams ganLayoutParams = (RelativeLayout.LayoutParams) svgaGanLoadView.getLayoutParams();
        ganLayoutParams.height = ganParams.height;

        RelativeLayout.LayoutParams poolParams = (RelativeLayout.LayoutParams) freePoolView.getLayoutParams();
        poolParams.height = ScreenUtils.getScreenWidth(mContext);
        // Background animation; a decode error is ignored and just leaves svgaView without
        // content.
        svgaParser.decodeFromAssets("fish_game.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaView.setVideoItem(svgaVideoEntity);
                svgaView.startAnimation();
            }

            @Override
            public void onError(Exception e) {

            }
        });
        gameDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuggestDialog();
            }
        });
        gameHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialog();
            }
        });
        giftBag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showGiftBag();
                }
            }
        });
        // Ends a draw cycle. Clearing isDraw lets the next draw start, and the looping rod-load
        // animation started in showGanLoadSvga is stopped and hidden.
        freePoolView.setOnFishRewardListener(new FishRewardListener() {
            @Override
            public void onRewardFish(FishModel fishModel) {
                isDraw = false;
                //移除奖品
                freePoolView.removeRewardFish(fishModel);
                showResultDialog(fishModel.getFishResult());
                svgaGanLoadView.setVisibility(GONE);
                svgaGanLoadView.stopAnimation(true);
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Taps on the same view id within 800 ms are dropped, so a double tap starts at most one
        // draw.
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    drawTurn();
                }
            }
        });
        // drawTurn clears the button background to play its press animation; when that animation
        // finishes, this restores the static draw image.
        btnPlay.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                btnPlay.stopAnimation(true);
                btnPlay.setBackgroundResource(R.mipmap.ic_game_draw);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Adding a 1.1 px stroke to the fill makes the text render heavier; the same is done to
        // the recharge label.
        TextPaint tp = balanceView.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(1.1f);//设置线条粗细
        balanceView.invalidate();

        TextPaint tpReward = rechargeView.getPaint();
        tpReward.setStyle(Paint.Style.FILL_AND_STROKE);
        tpReward.setStrokeWidth(1.1f);//设置线条粗细
        rechargeView.invalidate();
        balanceView.setText("余额：" + StringUtils.getBalanceNum(UserStorage.getInstance().getBlance()));
        rechargeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecharge();
                }
            }
        });
        // The empty listener makes bgView clickable, so taps on the game panel are consumed here
        // instead of reaching views beneath it.
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The id must be on the presenter before fetchLotteryInfo, whose response arrives in
        // onRefreshInfo.
        presenter.setLucky_draw_id(luck_draw_id);
        presenter.fetchLotteryInfo();
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showResultDialog(LotteryResultBean bean) {
        // When the dialog asks for the next draw, it passes back a box id. Only a match with
        // luck_draw_id runs drawTurn again, subject to all of its usual checks; any other id just
        // shows a toast.
        new FishGameResultDialog.Builder(getContext()).setLuckDrawId(luck_draw_id).setResultInfo(bean).setOnResultListener(new FishGameResultDialog.ResultDialogListener() {
            @Override
            public void onNextDraw(FishGameResultDialog dialog, String boxId) {
                dialog.dismiss();
                AsyncBaseLogs.makeLog(getClass(), "继续开宝箱：" + boxId);
                if (boxId.equals(luck_draw_id)) {
                    drawTurn();
                } else {
                    ToastUtil.showToast("宝箱页面已关闭");
                }
            }
        }).create().show();
    }

    private void showRecordDialog() {
        new FishGameRecordDialog.Builder(getContext()).setLuckDrawId(luck_draw_id).create().show();
    }

    private void showSuggestDialog() {
        // Needs infoBean, which is only set in onRefreshInfo, so this does nothing before the
        // lottery info has loaded.
        if (infoBean == null) {
            return;
        }
        // Opens the rule image URL taken from the loaded lottery info.
        new FishSuggestDialog.Builder(getContext()).setUrl(infoBean.getData().getInfo().getRule_img_url()).create().show();
    }

    /**
     * Re-reads the stored balance, for callers that have changed it outside this view.
     */
    public void onRefreshBalance() {
        balanceView.setText("余额：" + StringUtils.getBalanceNum(UserStorage.getInstance().getBlance()));
    }

    /**
     * Guards run in order and each one returns early. Missing info or unloaded fish returns
     * silently; the user-type check and a busy draw show toasts. If the cost is above the balance,
     * the listener's low-balance dialog opens instead: for example, use_score 20 with balance 15
     * sends no request.
     */
    private void drawTurn() {
        if (infoBean == null || !isLoadFish) {
            return;
        }
        // Draws are refused when same-sex action is off and the user type is MARK_USER.
        if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            ToastUtil.showToast("女生暂时不支持垂钓哦");
            return;
        }
        if (infoBean != null && infoBean.getData().getUse_score() > UserStorage.getInstance().getBlance()) {
            if (listener != null) {
                listener.onShowNotBalanceDialog();
            }
            return;
        }
        if (isDraw) {
            ToastUtil.showToast("正在垂钓，请稍后！");
            return;
        }
        // The press animation is decoded on every draw; the button callback set in initView
        // restores the static image when it ends.
        svgaParser.decodeFromAssets("fish_buttom.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                btnPlay.setVideoItem(entity);
                btnPlay.setBackground(null);
                btnPlay.startAnimation();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        AsyncBaseLogs.makeLog(getClass(), "开始钓鱼");
        // Both flags are set before the request goes out, so repeat taps while it is pending hit
        // the isDraw check.
        isRequest = true;
        isDraw = true;
        //进行抽奖
        presenter.reward(1);
    }

    /**
     * Also fills the price label, prize images and luck bars; until the downloads finish the pool
     * stays empty and draws stay locked.
     */
    @Override
    public void onRefreshInfo(LotteryInfoBean info) {
        infoBean = info;
        prizeList = info.getData().getPrizes();
        // Resetting the counter makes a repeated refresh count only its own downloads.
        downFileNum = 0;
        for (int i = 0; i < prizeList.size(); i++) {
            // The loop index is captured so each callback writes its file path into its own prize.
            final int index = i;
            GameDownQueue.getInstance().addDownTask(prizeList.get(i).getId() + "", prizeList.get(i).getFish_svga_url(), new GiftDownloadListener() {
                @Override
                public void startDownload() {

                }

                @Override
                public void finishDownload(File file, Map<String, String> downMap) {
                    // With three prizes, the third completion makes the count 3 and triggers the
                    // pool fill. With an empty prize list no callback ever runs, so the loading
                    // spinner stays visible and isLoadFish stays false.
                    downFileNum += 1;
                    prizeList.get(index).setSvgaPath(file.getAbsolutePath());
                    AsyncBaseLogs.makeELog(getClass(), "finishDownload:" + downMap.get("key") + "==" + downMap.get("url"));
                    if (downFileNum == prizeList.size()) {
                        if (freePoolView != null) {
                            // Posting through the view moves the fill onto the UI thread.
                            // freePoolView is checked again inside the runnable because onDestory
                            // may set it to null in the meantime.
                            freePoolView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingView != null) {
                                        loadingView.setVisibility(GONE);
                                    }
                                    if (freePoolView != null) {
                                        isLoadFish = true;
                                        freePoolView.addAllFish(prizeList);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void pauseDownload() {

                }

                @Override
                public void downloadProgress(long allSize) {

                }

                @Override
                public void failedDownload(final File file, Map<String, String> downMap) {
                    // Any single failed download closes the whole game. On the main thread it
                    // shows a toast, deletes the partial file if one exists, and asks the listener
                    // to dismiss; a ten-minute timeout below is handled the same way.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("数据加载失败，请检查网络后重新打开");
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    });
                }

                @Override
                public void timeOutToTenMinis(final File file, Map<String, String> downMap) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("数据加载失败，请检查网络后重新打开");
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    });
                }
            });
        }
        priceView.setText(infoBean.getData().getUse_score() + "币/次");
        Glide.with(mContext).load(info.getData().getPrize100().getFish_url()).into(luckOne);
        Glide.with(mContext).load(info.getData().getPrize500().getFish_url()).into(luckSecond);
        // lucky_count is split across two bars: the first takes up to 100 and the second gets the
        // rest. For example, 130 gives 100 and 30, and 70 gives 70 and 0.
        if (infoBean.getData().getLucky_count() <= 100) {
            firstLuckSeek.setProgress(infoBean.getData().getLucky_count());
            secondLuckSeek.setProgress(0);
        } else {
            firstLuckSeek.setProgress(100);
            secondLuckSeek.setProgress(infoBean.getData().getLucky_count() - 100);
        }
    }

    @Override
    public void onDrawResult(final LotteryResultBean bean , int index) { //抽奖返回结果
        isRequest = false;
        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
        balanceView.setText("余额：" + StringUtils.getBalanceNum(UserStorage.getInstance().getBlance()));
        if (bean.getData().getLucky_count() <= 100) {
            firstLuckSeek.setProgress(bean.getData().getLucky_count());
            secondLuckSeek.setProgress(0);
        } else {
            firstLuckSeek.setProgress(100);
            secondLuckSeek.setProgress(bean.getData().getLucky_count() - 100);
        }
        svgaParser.decodeFromAssets("fish_gan.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                if (svgaGanView != null) {
                    svgaGanView.setVideoItem(entity);
                    svgaGanView.startAnimation();
                    svgaGanView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // When the rod animation ends, the won fish is added to the pool, the rod is hidden and
        // the looping load animation is shown. The pool's onRewardFish then closes the cycle.
        svgaGanView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (freePoolView != null) {
                    freePoolView.addRewardFish(bean);
                    svgaGanView.setVisibility(GONE);
                    showGanLoadSvga();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Decoded only on the first draw; the cached entity is reused after that.
        if (ganLoadEntity == null) {
            svgaParser.decodeFromAssets("fish_gan_load.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    ganLoadEntity = entity;
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    @Override
    public void onDrawFail(final String errorCode) { //抽奖失败
        AsyncBaseLogs.makeLog(getClass(), "抽奖失败：" + errorCode);
        if (errorCode.equals("-1004")) {
            ToastUtil.showToast("无网络，请检查您的网络");
        }
        isRequest = false;
        isDraw = false;
    }

    @Override
    public void showDialogLoading(String msg) { //显示等待

    }

    @Override
    public void hideDialogLoading() {//隐藏等待

    }

    @Override
    public void showNetError(String err, int errCode) { //显示网络错误

    }

    /**
     * Plays the cached rod-load animation, which onRewardFish later stops and hides.
     */
    private void showGanLoadSvga() {
        svgaGanLoadView.setVideoItem(ganLoadEntity);
        svgaGanLoadView.startAnimation();
        svgaGanLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * Any tips dialog already showing is dismissed first. The stored type becomes 1 once the
     * dialog is shown. A dismiss reported as true stores type 2, and false closes the game through
     * the listener.
     */
    private void showTipDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        tipsDialog = new FishGameTipsDialog.Builder(getContext()).setType(UserStorage.getInstance().getFishGameTipsType()).setOnListener(new IFishTipView() {
            @Override
            public void onDismissClick(boolean type) {
                if (type) {
                    UserStorage.getInstance().setFishGameTipsType(2);
                } else {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            }
        }).create();
        tipsDialog.show();
        UserStorage.getInstance().setFishGameTipsType(1);
    }

    /**
     * true shows the tips unless type 2 is stored. false tears down the fish pool and dismisses
     * any tips dialog still showing.
     */
    public void showTipDialog(boolean isShow) {
        if (isShow) {
            if (UserStorage.getInstance().getFishGameTipsType() != 2) {
                showTipDialog();
            }
        } else {
            onDestory();
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
                tipsDialog = null;
            }
        }
    }

    /**
     * After this, freePoolView is null; the download and rod callbacks check for that before they
     * touch the pool.
     */
    private void onDestory() {
        if (freePoolView != null) {
            freePoolView.removeAllViews();
            freePoolView = null;
        }
    }


}
