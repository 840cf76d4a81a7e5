/*
 * Shows a prize wheel that the user spins with tickets, and handles everything around it: a ticker
 * of past wins, a panel for getting more tickets, and the rules, record, limit, tips and result
 * dialogs. Wheel data comes from SingleTurnPresenter through onRefreshInfo, and setInfoData turns
 * it into the wheel slots, the ticker text and the GO button state. A tap on GO reaches drawTurn
 * through the wheel's rotateBefore callback. drawTurn checks the user and the ticket count, then
 * asks the presenter for a result. The presenter answers through onDrawResult, onDrawFail or
 * onDrawLimit, and the wheel's rotateEnd shows the result dialog. The flags isDraw and isRequest
 * are shared by these paths: they block a second draw while one is running and decide whether the
 * loading animation may appear. The host drives visibility with setShowView and hiddenView and
 * gets callbacks through OnTurnTableListener.
 */
package com.melrivel.callkit.module.turntable.weight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.lottery.LotteryMarqueeView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.turntable.RotateListener;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnLimitDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnMoreDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnRecordDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnResultDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnSuggestDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnTipsDialog;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnTipView;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnView;
import com.melrivel.callkit.module.turntable.presenter.SingleTurnPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view interface plus the result-dialog and more-dialog callbacks, so
 * the presenter and those dialogs call straight back into this view.
 */
public class SingleTurntableViewV2 extends FrameLayout implements ISingleTurnView, SingleTurnResultDialog.ResultDialogListener,
        SingleTurnMoreDialog.MoreDialogListener {

    /**
     * The constructor context is cast to Activity, so building this view with a non-Activity
     * context throws ClassCastException in init.
     */
    private Activity mActivity;
    private View                               conentView;
    private RelativeLayout                     rootView;
    private View                               mainView;
    private TextView                           turn_draw_one;
    private TextView                           turn_draw_ten;
    private TextView                           turn_count_view;

    private RelativeLayout                     turn_draw_view;
    private LotteryMarqueeView                 marqueeView;
    private LotteryMarqueeView                 marqueeView2;
    private WheelSurfView                      turn_wheel_view;
    private ImageView                          turn_more_view;
    private LinearLayout                       turn_suggest_view;
    private LinearLayout                       turn_knapsack_view;
    private LinearLayout                       turn_record_view;
    private SVGAImageView                      turn_wheel_bg_view;
    private SVGAImageView                      turn_svga_view;
    private SVGAImageView                      turn_go_view;
    private ImageView                          turn_wheel_top;
    private SingleTurnMoreView                 turn_more_dialog;
    private TextView                           tv_gold_luck;
    private TextView                           tv_diamond_luck;

    private SingleTurnPresenter                presenter;
    /**
     * Latest wheel data, set by setTurnInfo or onRefreshInfo. onDrawResult also changes its ticket
     * count locally, so the shown count stays current without a refetch.
     */
    private TurnTableInfoBean infoBean;
    private TurnRoomUserInfo userInfo;
    /**
     * Wheel slots in drawing order. Index 0 is a local mystery-gift placeholder and the server
     * prizes follow in order, so server prize k sits at index k+1. onDrawResult searches this list
     * by id to find where the wheel should stop.
     */
    private List<TurnTableInfoBean.PrizeInfo> prizeList;

    private SingleTurnResultDialog             resultDialog;
    private SingleTurnSuggestDialog suggestDialog;
    private SingleTurnRecordDialog recordDialog;
    private SingleTurnLimitDialog  limitDialog;
    private SingleTurnTipsDialog   tipsDialog;

    /**
     * True from the moment a draw is requested until the wheel reports rotateEnd or the request
     * fails. While it is set, drawTurn returns early, which keeps repeated GO taps from sending
     * extra requests.
     */
    private boolean isDraw        = false;
    /**
     * True only while the reward request is waiting for an answer. The delayed progress animation
     * and its SVGA decode callback both check it, so the animation never appears after the answer
     * has arrived.
     */
    private boolean isRequest     = false;
    /**
     * Set only by setShowView. When it is false, onNextDraw asks the host to show the wheel again
     * before drawing.
     */
    private boolean isShowView    = false;
    /**
     * Makes the wheel reset only after its first configuration, so later rebuilds from refreshes
     * keep the current wheel position.
     */
    private boolean isFirstShow   = true;
    /**
     * Becomes true only after the wheel has been configured with at least one prize. Until then,
     * every drawTurn call runs setInfoData again.
     */
    private boolean isSetInfo     = false;
    /**
     * Records which GO animation is loaded: -1 none, 0 normal, 1 gold, 2 diamond. It is set only
     * when a decode completes, so a failed decode leaves the old value and a later check tries
     * again.
     */
    private int     turnBtnType   = -1;
    /**
     * Tickets spent per draw, either 1 or 10, chosen with the two toggle buttons or by
     * setInfoData.
     */
    private int     draw_count    = 1;

    private ISingleTurntableModule iMatchTurntableModule;
    /**
     * Holds one icon per slot, in the same order as prizeList. setInfoData replaces it with the
     * list returned by WheelSurfView.rotateBitmaps.
     */
    private List<Bitmap> mListBitmap;
    /**
     * Colours for the wheel slots. Slot i uses mColors[i % 9], so with 11 slots, slots 9 and 10
     * reuse the first two colours.
     */
    private Integer[] mColors = {Color.parseColor("#F5BCFF"),
            Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF"),
            Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF"),
            Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF"),
            Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF")
    };

    /**
     * One SVGA parser shared by the background, GO button and loading animations.
     */
    private SVGAParser         parser;
    /**
     * Host callbacks. reShowTurnView is called when a new draw is requested while the wheel is
     * hidden. onHiddenTurnView is called when the tips dialog closes without the user choosing to
     * hide the tip.
     */
    private OnTurnTableListener listener;

    public void setOnTurnTableListener(OnTurnTableListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host react when this view needs to be shown again or wants to be hidden.
     */
    public interface OnTurnTableListener {
        void reShowTurnView();
        void onHiddenTurnView();
    }

    /**
     * Every constructor passes its arguments to the matching FrameLayout constructor and then
     * calls init, so all of them build the same way.
     */
    public SingleTurntableViewV2(Context context) {
        super(context);
        init(context);
    }

    public SingleTurntableViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleTurntableViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SingleTurntableViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout, binds the child views, sizes the wheel area from the screen width,
     * wires every click and wheel callback, and starts the first data fetch last, after all views
     * exist.
     */
    private void init(Context context) {
        mActivity = (Activity) context;
        prizeList = new ArrayList<>();
        mListBitmap = new ArrayList<>();
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so conentView is this view itself.
        conentView = LayoutInflater.from(context).inflate(R.layout.single_turnable_layout_v2, this);
        presenter = new SingleTurnPresenter();
        // Registers this view with the presenter so the presenter's answers come back to the
        // ISingleTurnView methods below.
        presenter.setIView(this);

        parser = new SVGAParser(mActivity);

        rootView = conentView.findViewById(R.id.match_turn_root);
        mainView = conentView.findViewById(R.id.match_turn_content);
        turn_draw_view = conentView.findViewById(R.id.turn_draw_view);
        marqueeView = conentView.findViewById(R.id.prize_list_view);
        marqueeView2 = conentView.findViewById(R.id.prize_list_view2);
        turn_wheel_view = conentView.findViewById(R.id.turn_wheel_view);
        turn_wheel_bg_view = conentView.findViewById(R.id.turn_wheel_bg_view);
        turn_draw_one = conentView.findViewById(R.id.turn_draw_one);
        turn_draw_ten = conentView.findViewById(R.id.turn_draw_ten);
        turn_count_view = conentView.findViewById(R.id.turn_count_view);
        turn_more_view = conentView.findViewById(R.id.turn_more_view);
        turn_suggest_view = conentView.findViewById(R.id.turn_suggest_view);
        turn_knapsack_view = conentView.findViewById(R.id.turn_knapsack_view);
        turn_record_view = conentView.findViewById(R.id.turn_record_view);
        turn_svga_view = conentView.findViewById(R.id.turn_svga_view);
        turn_go_view = conentView.findViewById(R.id.turn_go_view);
        turn_wheel_top = conentView.findViewById(R.id.turn_wheel_top);
        turn_more_dialog = conentView.findViewById(R.id.turn_more_dialog);
        tv_gold_luck = conentView.findViewById(R.id.tv_gold_luck);
        tv_diamond_luck = conentView.findViewById(R.id.tv_diamond_luck);

        // The two tickers take turns: when one reports that it finished showing, the other is made
        // visible and scrolled on. Together they give one continuous stream of past wins.
        marqueeView.setOnFinishShowListener(new LotteryMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView2.setVisibility(VISIBLE);
                marqueeView2.onNextScroll();
            }

            @Override
            public void onShowView() {
                marqueeView2.readyView();
                marqueeView2.setVisibility(VISIBLE);
            }
        });

        marqueeView2.setOnFinishShowListener(new LotteryMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView.setVisibility(VISIBLE);
                marqueeView.onNextScroll();
            }

            @Override
            public void onShowView() {
                marqueeView.readyView();
                marqueeView.setVisibility(VISIBLE);
            }
        });

        // Makes the draw area as tall as the screen is wide, giving a square region for the wheel.
        RelativeLayout.LayoutParams drawViewLP = (RelativeLayout.LayoutParams) turn_draw_view.getLayoutParams();
        drawViewLP.height = ScreenUtils.getScreenWidth(getContext());

        LayoutParams wheelLp = (LayoutParams) turn_wheel_view.getLayoutParams();
        // The wheel side is 70% of (screen width minus 8dp). For example, 1080px wide at 3x
        // density gives (1080 - 24) * 0.7 = 739.2, cast to 739px.
        wheelLp.width = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8))  * 0.7);
        wheelLp.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8))  * 0.7);

        LayoutParams wheelTopLp = (LayoutParams) turn_wheel_top.getLayoutParams();
        // The overlay above the wheel gets exactly the wheel's size so the two line up.
        wheelTopLp.width = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8))  * 0.7);
        wheelTopLp.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8))  * 0.7);

        ViewGroup.LayoutParams goLp = turn_go_view.getLayoutParams();
        // The GO button is 38.69% of the same base width. With the 1056px base from the example
        // above it is 408.57, cast to 408px.
        goLp.width = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.3869);
        goLp.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.3869);

        // A tap on the backdrop first closes the more-tickets panel if it is open. Only a tap made
        // while the panel is closed dismisses the whole module.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (turn_more_dialog.getVisibility() == View.VISIBLE) {
                    turn_more_dialog.setVisibility(View.GONE);
                    return;
                }
                if (iMatchTurntableModule != null) {
                    iMatchTurntableModule.dismiss();
                }
            }
        });

        // The empty listener consumes taps on the main content, so they never reach rootView and
        // dismiss the module.
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the more-tickets panel. The title depends on whether the user has no ticket
        // record, zero tickets, or some tickets, and this relies on getData() being non-null once
        // infoBean is set.
        turn_more_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean == null) {
                    return;
                }
                if (infoBean.getData().getMy() == null) {
                    showMoreDialog("获取更多抽奖券");
                } else {
                    if (infoBean.getData().getMy().getRoulette_count() == 0) {
                        showMoreDialog("当前抽奖券不足");
                    } else {
                        showMoreDialog("获取更多抽奖券");
                    }
                }
            }
        });

        // The chosen mode's button is disabled and the other one enabled, so the disabled button
        // shows the current choice.
        turn_draw_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_count = 1;
                turn_draw_one.setEnabled(false);
                turn_draw_ten.setEnabled(true);
            }
        });

        turn_draw_ten.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draw_count = 10;
                turn_draw_one.setEnabled(true);
                turn_draw_ten.setEnabled(false);
            }
        });

        // Shows the rules only after rule_info has loaded. If infoBean, its data or the rule text
        // is missing, a loading toast appears instead.
        turn_suggest_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null && infoBean.getData() != null) {
                    if (!TextUtils.isEmpty(infoBean.getData().getRule_info())) {
                        showSuggestDialog(infoBean.getData().getRule_info());
                        return;
                    }
                }
                ToastUtil.showToast("数据加载中，请稍后");
            }
        });

        // Opening the backpack is left to the module. With no module set, the tap does nothing.
        turn_knapsack_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchTurntableModule != null) {
                    AsyncBaseLogs.makeELog("点击打开背包");
                    iMatchTurntableModule.showTurnGiftView();
                }
            }
        });

        turn_record_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialog();
            }
        });

        // A GO tap arrives here as rotateBefore and starts the draw request. When the wheel stops,
        // rotateEnd gets the result to show, clears isDraw so the next draw is allowed, and
        // refreshes the GO animation in case the luck counters crossed a threshold.
        turn_wheel_view.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateEnd(int position, TurnResultBean data) {
                showResultDialog(data);
                isDraw = false;
                if (isShowView && infoBean != null) {
                    setTurnBtn();
                }
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                drawTurn();
            }
        });

        // The first fetch runs as soon as the view is built, and its answer comes back through
        // onRefreshInfo.
        presenter.fecthTurnInfo(true);
    }

    /**
     * Stores the data and resets the wheel but does not rebuild the slots. That happens later, in
     * setInfoData, called from onRefreshInfo or from drawTurn.
     */
    public void setTurnInfo(TurnTableInfoBean info) {
        this.infoBean = info;

        if (turn_wheel_view != null) {
            turn_wheel_view.reset();
        }
    }

    public void setUserInfo(TurnRoomUserInfo info) {
        this.userInfo = info;
    }

    public void setIMatchTrurntableModule(ISingleTurntableModule iMatchTrurntableModule) {
        this.iMatchTurntableModule = iMatchTrurntableModule;
    }

    /**
     * Showing the view starts the background and GO animations, refetches the data and may show
     * the tips dialog. Hiding it only closes the tips dialog; stopping the animations and emptying
     * the tickers is done by hiddenView.
     */
    public void setShowView(boolean showView) {
        this.isShowView = showView;
        if (isShowView) {
            showBgAnimation();
            updateInfo();
            setTipsView();
        } else {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
                tipsDialog = null;
            }
        }
    }

    /**
     * Runs its checks in this order: build the wheel if it is not built yet, block users who may
     * not draw, skip if a draw is already running, check the ticket count, then send the request.
     * For example, with 7 tickets and draw_count 10, the second ticket check shows a toast and no
     * request is sent. When infoBean is null, both ticket checks are skipped.
     */
    private void drawTurn() {
        if (isSetInfo == false) {
            setInfoData();
        }

        // A MARK_USER whose same-sex action flag is false gets a toast and cannot draw.
        if (UserStorage.getInstance().getSameSexAction() == false
                && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            ToastUtil.showToast("女生暂时不能抽奖哦 ");
            return;
        }

        if (isDraw) {
            return;
        }

        // With no ticket record or zero tickets, the more-tickets panel opens instead of a draw
        // starting.
        if (infoBean != null) {
            if (infoBean.getData().getMy() == null || infoBean.getData().getMy().getRoulette_count() == 0) {
                showMoreDialog("当前抽奖券不足");
                return;
            }
        }

        if (infoBean != null) {
            // Not reached when getMy() is null, because the check above has already returned.
            if (infoBean.getData().getMy().getRoulette_count() < draw_count) {
                ToastUtil.showToast("抽奖券不够了哦");
                return;
            }
        }

        AsyncBaseLogs.makeLog(getClass(),"开始抽奖："+draw_count);
        // Both flags are set before the request, so a second tap that comes while waiting returns
        // at the isDraw check.
        isRequest = true;
        isDraw = true;
        presenter.reward(draw_count);

        // The loading animation starts only if the answer has not come after 500 ms, so fast
        // answers do not cause a brief flash.
        turn_svga_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRequest) {
                    showSVGAProgress();
                }
            }
        }, 500);
    }

    /**
     * Builds the whole view from infoBean. It resets the draw mode to single, then switches to
     * ten-at-once when the user has more than 10 tickets. It fills both tickers with the same
     * history, builds the wheel slots and updates the luck counters. Without data it does nothing.
     */
    private void setInfoData() {
        if (infoBean == null || infoBean.getData() == null) {
            return;
        }

        if (turn_draw_one != null && turn_draw_ten != null) {
            turn_draw_one.setEnabled(false);
            turn_draw_ten.setEnabled(true);
            draw_count = 1;
        }

        if (infoBean.getData().getMy() != null) {
            if (turn_count_view != null) {
                turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
                // The test is strictly greater than 10: 10 tickets stays on single draws and 11
                // switches to ten.
                if (infoBean.getData().getMy().getRoulette_count() > 10) {
                    draw_count = 10;
                    turn_draw_one.setEnabled(true);
                    turn_draw_ten.setEnabled(false);
                }
            }
        }

        //排列滚动记录
        if (infoBean.getData().getRoulette_history().size() > 0) {
            // The first ticker starts visible and scrolling. The second gets the same items but
            // stays hidden and stopped until the first hands over.
            marqueeView.clearView();
            marqueeView.setScrollSpeed(10);
            // The scroll step is 1/300 of the screen width. For example, 1080px gives 3.6, cast to
            // 3px.
            marqueeView.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * 0.0033333333333333335));
            marqueeView.setScrollDirection(2);
            marqueeView.setViewMargin(ScreenUtils.dip2px(mActivity, 8));

            for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                TextView textView = getTextView();
                textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() + "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                marqueeView.addViewInQueue(textView);
            }
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startScroll();

            marqueeView2.clearView();
            marqueeView2.setScrollSpeed(10);
            marqueeView2.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * 0.0033333333333333335));
            marqueeView2.setScrollDirection(2);
            marqueeView2.setViewMargin(ScreenUtils.dip2px(mActivity, 8));

            for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {

                TextView textView = getTextView();
                textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() + "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                marqueeView2.addViewInQueue(textView);
            }
            // Kept hidden and stopped so only one ticker moves until the handoff listeners in init
            // take over.
            marqueeView2.setVisibility(GONE);
            marqueeView2.stopScroll();
        }

        //转盘配置参数
        if (turn_wheel_view != null && infoBean.getData().getPrizes().size() > 0) {
            WheelSurfView.Builder configBuilder = new WheelSurfView.Builder();

            // There is one more slot than there are server prizes, because slot 0 is the local
            // mystery gift. For example, 8 prizes give 9 slots and use each colour once; 12 prizes
            // give 13 slots, and slots 9 to 12 reuse colours 0 to 3.
            int num = infoBean.getData().getPrizes().size() + 1;
            Integer[] colors = new Integer[num];
            prizeList.clear();
            mListBitmap.clear();

            for (int i = 0; i < num; i++) {
                // Both branches give the same colour, because i % mColors.length equals i whenever
                // i is below the length.
                if (i < mColors.length) {
                    colors[i] = (mColors[i]);
                } else {
                    colors[i] = (mColors[i % mColors.length]);
                }

                if (i == 0) {
                    // The placeholder slot has id -1, type 2 and a bundled gift icon. It is also
                    // where a single draw stops if no slot id matches the result.
                    TurnTableInfoBean.PrizeInfo prizeInfo = new TurnTableInfoBean().new PrizeInfo();
                    prizeInfo.setId(-1);
                    prizeInfo.setPrize_info("神秘礼包");
                    prizeInfo.setType(2);
                    prizeList.add(prizeInfo);
                    mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_gift));
                } else {
                    String bitmapPath = null;
                    // Uses the icon that TurnDownQueue has cached for the prize URL. If there is
                    // no cached path, or the file cannot be decoded, the bundled icon is used, so
                    // every slot still gets exactly one bitmap.
                    bitmapPath = TurnDownQueue.getInstance().getCacheImage(infoBean.getData().getPrizes().get(i - 1).getImg_url());
                    if (TextUtils.isEmpty(bitmapPath)) {
                        mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
                        if (bitmap == null) {
                            mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                        } else {
                            mListBitmap.add(bitmap);
                        }
                    }
                    prizeList.add(infoBean.getData().getPrizes().get(i - 1));
                }
            }

            // The result of rotateBitmaps replaces the list, so the rotated icons are the ones
            // handed to the builder.
            mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);
            // Text sizes are getScale() times 13 and 12, which are 13dp and 12dp in pixels. The
            // number of slots and the prize list come from the loop above.
            configBuilder.setmColors(colors)
                    .setPrizeInfo(prizeList)
                    .setmIcons(mListBitmap)
                    .setmType(1)
                    .setmTypeNum(num)
                    .setmMinTimes(4)
                    .setmVarTime(100)
                    .setmTextColor(Color.parseColor("#FFFFFF"))
                    .setmTextSize(getScale() * 13)
                    .setmPriceTextSize(getScale() * 12)
                    .setmGoImgRes(R.mipmap.icon_node)
                    .setmHuanImgRes(R.mipmap.icon_turn_huan)
                    .setPaddingSize(0)
                    .build();

            turn_wheel_view.setConfig(configBuilder);
            // The reset happens only after the first configuration; later rebuilds keep the
            // wheel's current state.
            if (isFirstShow) {
                isFirstShow = false;
                turn_wheel_view.reset();
            }
            // Set only here, so if the prize list is empty the wheel stays unbuilt and drawTurn
            // keeps retrying setInfoData.
            isSetInfo = true;
        }

        // Shows the two luck counters as value/100 and value/1000, then lets setTurnBtn choose the
        // matching GO animation.
        if (tv_gold_luck != null) {
            tv_gold_luck.setText(infoBean.getData().getRoulette_count_100() + "/100");
            tv_diamond_luck.setText(infoBean.getData().getRoulette_count_1000() + "/1000");
            setTurnBtn();
        }
    }

    /**
     * Replaces any result dialog that is showing. The dismiss callback clears the field only when
     * it belongs to the current dialog, so a callback from the replaced dialog, which may run
     * after the new one is assigned, cannot clear the reference to the new one.
     */
    private void showResultDialog(TurnResultBean resultBean) {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }

        resultDialog = new SingleTurnResultDialog.Builder(mActivity).setOnResultListener(this).setResultInfo(resultBean).create();
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (resultDialog == dialog) {
                    resultDialog = null;
                }
            }
        });

        // The dialog is built either way but shown only while the activity is not finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            resultDialog.show();
        }
    }

    /**
     * The rule text is passed to the dialog through setUrl. The dismiss callback clears the field
     * without checking which dialog it came from.
     */
    private void showSuggestDialog(String rule) {
        if (suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
            suggestDialog = null;
        }

        suggestDialog = new SingleTurnSuggestDialog.Builder(mActivity).setUrl(rule).create();
        suggestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                suggestDialog = null;
            }
        });
        suggestDialog.show();
    }

    /**
     * The more-tickets panel is a view inside this layout, not a dialog. Each call sets it up
     * again with the title, user info and wheel data, makes its close action hide it, and passes
     * gift sends to the module. Without wheel data it does nothing.
     */
    private void showMoreDialog(String title) {
        if (infoBean == null) {
            return;
        }

        if (turn_more_dialog != null) {
            turn_more_dialog.setTitle(title);
            turn_more_dialog.setMatchInfo(userInfo, null, null);
            turn_more_dialog.setTurnInfo(infoBean);
            turn_more_dialog.setOnMoreClickListener(new SingleTurnMoreView.MoreClickListener() {
                @Override
                public void dismiss() {
                    turn_more_dialog.setVisibility(View.GONE);
                }

                @Override
                public void onSendTurnGift(int num, TurnRoomUserInfo userInfo, GiftItemBean giftItemBean) {
                    if (iMatchTurntableModule != null) {
                        iMatchTurntableModule.sendTurnGift(num, userInfo, giftItemBean);
                    }
                }
            });
            turn_more_dialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any record dialog that is showing and clears the field when the dialog is
     * dismissed.
     */
    private void showRecordDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }

        recordDialog = new SingleTurnRecordDialog.Builder(mActivity).create();
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordDialog = null;
            }
        });
        recordDialog.show();
    }

    /**
     * Has no dismiss callback, so the field keeps a dismissed dialog. The next call's isShowing
     * check handles that.
     */
    private void showLimitDialog(String title, String subTitle) {
        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.dismiss();
            limitDialog = null;
        }

        limitDialog = new SingleTurnLimitDialog.Builder(mActivity).setText(title, subTitle).create();
        limitDialog.show();
    }

    /**
     * The tips type is read for the dialog before being set to 1 once the dialog is shown. If the
     * user chooses to hide the tip, the type becomes 2 and setTipsView stops showing the dialog.
     * Otherwise the host is asked to hide the wheel view.
     */
    private void showTipDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }

        tipsDialog = new SingleTurnTipsDialog.Builder(mActivity).setType(UserStorage.getInstance().getTurnTipsType()).setOnListener(new ISingleTurnTipView() {
            @Override
            public void onDismissClick(boolean hiddenTip) {
                if (hiddenTip) {
                    UserStorage.getInstance().setTurnTipsType(2);
                } else {
                    if (listener != null) {
                        listener.onHiddenTurnView();
                    }
                }
            }
        }).create();
        tipsDialog.show();
        UserStorage.getInstance().setTurnTipsType(1);
    }

    /**
     * Always stores the new data, but rebuilds the view only when withSelected is false.
     */
    @Override
    public void onRefreshInfo(TurnTableInfoBean info, boolean withSelected) {
        this.infoBean = info;
        if (withSelected == false) {
            setInfoData();
        }
    }

    /**
     * Clears the waiting state and stops the loading animation. It then subtracts the spent
     * tickets locally, updates the luck counters from the server result and stops the wheel. For a
     * single draw, the wheel stops at the slot whose id matches the first won prize. For example,
     * prizes with ids 5 and 9 give prizeList ids [-1, 5, 9], so a win with id 9 gives start 2. If
     * nothing matches, start stays 0, the placeholder slot. Multi draws stop at position 1.
     */
    @Override
    public void onDrawResult(TurnResultBean result, int count) {
        AsyncBaseLogs.makeLog(getClass(), "抽奖成功：" + count);
        isRequest = false;
        stopSVGAProgress();

        if (infoBean != null) {
            int my_count = infoBean.getData().getMy().getRoulette_count();
            infoBean.getData().getMy().setRoulette_count(my_count - count);
            turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");

            infoBean.getData().setRoulette_count_100(result.getData().getLottery_hundred());
            tv_gold_luck.setText(infoBean.getData().getRoulette_count_100() + "/100");
            infoBean.getData().setRoulette_count_1000(result.getData().getLottery_thousand());
            tv_diamond_luck.setText(infoBean.getData().getRoulette_count_1000() + "/1000");
        }

        // The draw count is stored in the result so the result dialog shown at rotateEnd gets it.
        result.getData().setCount(count);
        if (count == 1) {
            int start = 0;
            for (int i = 0; i < prizeList.size(); i++) {
                if (prizeList.get(i).getId() == result.getData().getPrizes().get(0).getId()) {
                    start = i;
                    break;
                }
            }
            turn_wheel_view.stopRotate(turn_wheel_view.getWheelPosition(start), result);
        } else {
            turn_wheel_view.stopRotate(1, result);
        }
    }

    /**
     * The message "-1004" shows a no-network toast; other messages are only logged. Both flags are
     * cleared so the user can draw again.
     */
    @Override
    public void onDrawFail(String msg) {
        AsyncBaseLogs.makeLog(getClass(), "抽奖失败：" + msg);
        if (msg.equals("-1004")) {
            ToastUtil.showToast("无网络，请检查您的网络");
        }
        isRequest = false;
        stopSVGAProgress();
        isDraw = false;
    }

    /**
     * The two strings go to the limit dialog as title and subtitle, and both flags are cleared as
     * they are after a failure.
     */
    @Override
    public void onDrawLimit(String growValue, String turn_num) {
        showLimitDialog(growValue, turn_num);
        isRequest = false;
        stopSVGAProgress();
        isDraw = false;
    }

    /**
     * Returns the pixel size of 1dp, read from a temporary TextView's text size. At density 3 it
     * returns 3.0, so getScale() * 13 is 39px.
     */
    private float getScale() {
        float sp2px = 1;
        TextView textView = new TextView(mActivity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px);
        return textView.getTextSize();
    }

    /**
     * Called from the result dialog to draw again. If the wheel is hidden, the host is asked to
     * show it. After 500 ms the mode is set from num (1 means single, any other value means ten)
     * and the draw starts; with no listener set, nothing happens. If the wheel is visible, it
     * draws at once with the current draw_count and num is not used.
     */
    @Override
    public void onNextDraw(SingleTurnResultDialog resultDialog, final int num) {
        if (!isShowView) {
            if (listener != null) {
                listener.reShowTurnView();

                mainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (num == 1) {
                            draw_count = 1;
                            turn_draw_one.setEnabled(false);
                            turn_draw_ten.setEnabled(true);
                        } else {
                            draw_count = 10;
                            turn_draw_one.setEnabled(true);
                            turn_draw_ten.setEnabled(false);
                        }
                        drawTurn();
                    }
                }, 500);
            }
        } else {
            drawTurn();
        }
    }

    /**
     * Gift sends from the more dialog go to the module, and nothing happens when no module is set.
     */
    @Override
    public void onSendTurnGift(int num, TurnRoomUserInfo userInfo, GiftItemBean giftItemBean) {
        if (iMatchTurntableModule != null) {
            iMatchTurntableModule.sendTurnGift(num, userInfo, giftItemBean);
        }
    }

    /**
     * Refetches and shows the success toast only while the more-tickets panel is open. Otherwise
     * it does nothing.
     */
    public void sendGiftSuccess() {
        if (turn_more_dialog != null && turn_more_dialog.getVisibility() == View.VISIBLE) {
            updateInfo();
            ToastUtil.showToast("赠送成功");
        }
    }

    /**
     * Refetch with false. The answer comes back through onRefreshInfo.
     */
    public void updateInfo() {
        presenter.fecthTurnInfo(false);
    }

    /**
     * The presenter's loading and error hooks are left empty; draw errors are handled in
     * onDrawFail instead.
     */
    @Override
    public void hideDialogLoading() {
    }

    @Override
    public void showDialogLoading(String mag) {
    }

    @Override
    public void showNetError(String msg, int type) {
    }

    /**
     * Builds one ticker item: 14sp white centred text, 8dp padding on each side, 28dp tall, with
     * the item background.
     */
    private TextView getTextView() {
        TextView textView = new TextView(mActivity);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ScreenUtils.dip2px(mActivity, 8), 0, ScreenUtils.dip2px(mActivity, 8), 0);
        textView.setHeight(ScreenUtils.dip2px(mActivity, 28));
        textView.setBackgroundResource(R.drawable.bg_item_turn_info);
        return textView;
    }

    /**
     * Stops the background and GO animations and empties both tickers. The next setInfoData fills
     * the tickers again.
     */
    public void hiddenView() {
        stopBgAnimation();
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
     * Stops any running loading animation first, then decodes it again. The animation is shown
     * only if the answer is still pending when decoding finishes, because the answer may arrive
     * during decoding. setLoops(-1) is used for the loop count, and decode errors are ignored.
     */
    private void showSVGAProgress() {
        if (turn_svga_view != null) {
            stopSVGAProgress();
            if (parser != null) {
                parser.decodeFromAssets("turn.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        if (isRequest) {
                            SVGADrawable drawable = new SVGADrawable(videoEntity);
                            turn_svga_view.setVisibility(VISIBLE);
                            turn_svga_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            turn_svga_view.setLoops(-1);
                            turn_svga_view.setImageDrawable(drawable);
                            turn_svga_view.startAnimation();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

    /**
     * Hides and stops the loading animation, and is called after every draw answer: success,
     * failure or limit.
     */
    private void stopSVGAProgress() {
        if (turn_svga_view != null) {
            turn_svga_view.setVisibility(GONE);
            turn_svga_view.stopAnimation(true);
        }
    }

    /**
     * Starts the background animation unless it is already running, then chooses the GO animation.
     * It uses the same thresholds as setTurnBtn, but falls back to the normal button when there is
     * no data yet.
     */
    private void showBgAnimation() {
        if (turn_wheel_bg_view != null && parser != null) {
            if (!turn_wheel_bg_view.isAnimating()) {
                parser.decodeFromAssets("turn_bg.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        turn_wheel_bg_view.setVideoItem(videoEntity);
                        turn_wheel_bg_view.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }

        if (infoBean == null || infoBean.getData() == null) {
            if (turnBtnType != 0) {
                setNormalTurnSvga();
            }
        } else {
            // Diamond when the 1000 counter is at least 1000; otherwise gold when the 100 counter
            // is at least 100; otherwise normal. For example, 1200 and 50 give diamond, 300 and
            // 150 give gold, and 999 and 99 give normal.
            if (infoBean.getData().getRoulette_count_1000() >= 1000) {
                if (turnBtnType != 2) {
                    setDiamondTurnSvga();
                }
            } else if (infoBean.getData().getRoulette_count_1000() < 1000 && infoBean.getData().getRoulette_count_100() >= 100) {
                if (turnBtnType != 1) {
                    setGoldTurnSvga();
                }
            } else {
                if (turnBtnType != 0) {
                    setNormalTurnSvga();
                }
            }
        }
    }

    /**
     * Resets turnBtnType to -1 so the next showBgAnimation or setTurnBtn loads a GO animation
     * again, even one of the same type.
     */
    private void stopBgAnimation() {
        if (turn_wheel_bg_view != null) {
            if (turn_wheel_bg_view.isAnimating()) {
                turn_wheel_bg_view.stopAnimation(true);
            }
        }

        if (turn_go_view != null) {
            if (turn_go_view.isAnimating()) {
                turn_go_view.stopAnimation(true);
            }
        }
        turnBtnType = -1;
    }

    /**
     * When decoding succeeds, it records type 0, clears the static image and plays the animation.
     * When it fails, it shows the static normal image without recording the type, so a later check
     * tries the animation again.
     */
    private void setNormalTurnSvga() {
        if (turn_go_view != null && parser != null) {
            parser.decodeFromAssets("turn_go_new.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    turnBtnType = 0;
                    turn_go_view.setImageResource(0);
                    turn_go_view.setVideoItem(videoEntity);
                    turn_go_view.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                    turn_go_view.setImageResource(R.mipmap.ic_turn_btn_normal);
                }
            });
        }
    }

    /**
     * Same flow as the normal button, using the gold animation, type 1 and the gold fallback
     * image.
     */
    private void setGoldTurnSvga() {
        if (turn_go_view != null && parser != null) {
            parser.decodeFromAssets("turn_gold_new.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    turnBtnType = 1;
                    turn_go_view.setImageResource(0);
                    turn_go_view.setVideoItem(videoEntity);
                    turn_go_view.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                    turn_go_view.setImageResource(R.mipmap.ic_turn_btn_gold);
                }
            });
        }
    }

    /**
     * Same flow as the normal button, using the diamond animation, type 2 and the diamond fallback
     * image.
     */
    private void setDiamondTurnSvga() {
        if (turn_go_view != null && parser != null) {
            parser.decodeFromAssets("turn_diamond_new.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoEntity) {
                    turnBtnType = 2;
                    turn_go_view.setImageResource(0);
                    turn_go_view.setVideoItem(videoEntity);
                    turn_go_view.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                    turn_go_view.setImageResource(R.mipmap.ic_turn_btn_diamond);
                }
            });
        }
    }

    /**
     * Needs infoBean and its data to be non-null; its callers check infoBean first. A new decode
     * starts only when the wanted type differs from the one already loaded.
     */
    private void setTurnBtn() {
        if (infoBean.getData().getRoulette_count_1000() >= 1000) {
            if (turnBtnType != 2) {
                setDiamondTurnSvga();
            }
        } else if (infoBean.getData().getRoulette_count_1000() < 1000 && infoBean.getData().getRoulette_count_100() >= 100) {
            if (turnBtnType != 1) {
                setGoldTurnSvga();
            }
        } else {
            if (turnBtnType != 0) {
                setNormalTurnSvga();
            }
        }
    }

    /**
     * Shows the tips dialog for every stored type except 2, the value set when the user chooses to
     * hide the tip.
     */
    private void setTipsView() {
        int type = UserStorage.getInstance().getTurnTipsType();
        if (type != 2) {
            showTipDialog();
        }
    }
}
