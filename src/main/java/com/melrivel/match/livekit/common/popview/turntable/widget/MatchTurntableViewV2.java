/*
 * Lottery-wheel panel for call rooms. It inflates its own layout, loads turntable data through a
 * MatchTurnPresenter, turns that data into wheel slots and two alternating history marquees, and
 * runs draws. A draw starts in the wheel's rotateBefore callback, which calls drawTurn; drawTurn
 * checks tickets, sets the isDraw and isRequest flags and asks the presenter for a result. The
 * presenter reports back through onDrawResult, onDrawFail or onDrawLimit; a result stops the
 * wheel, and rotateEnd then shows the result dialog and clears isDraw. infoBean is shared by every
 * handler and is edited locally after each draw, so the ticket count and luck counters stay
 * current until the next refresh replaces it.
 */
package com.melrivel.match.livekit.common.popview.turntable.widget;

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
import com.melrivel.callkit.module.turntable.dialog.SingleTurnTipsDialog;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnTipView;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.turntable.IMatchTurntablePopView;
import com.melrivel.match.livekit.common.popview.turntable.dialog.MatchTurnLimitDialog;
import com.melrivel.match.livekit.common.popview.turntable.dialog.MatchTurnMoreDialog;
import com.melrivel.match.livekit.common.popview.turntable.dialog.MatchTurnRecordDialog;
import com.melrivel.match.livekit.common.popview.turntable.dialog.MatchTurnResultDialog;
import com.melrivel.match.livekit.common.popview.turntable.dialog.MatchTurnSuggestDialog;
import com.melrivel.match.livekit.common.popview.turntable.iview.IMatchTurnView;
import com.melrivel.match.livekit.common.popview.turntable.presenter.MatchTurnPresenter;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.livekit.mode.exclusive.page.MatchExclusiveActivity;
import com.melrivel.match.livekit.mode.party.MatchPartyActivity;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the presenter, and as the listener for both the result dialog and the
 * more dialog, so follow-up draws and gift sends from those dialogs come back here.
 */
public class MatchTurntableViewV2 extends FrameLayout implements IMatchTurnView,
        MatchTurnResultDialog.ResultDialogListener, MatchTurnMoreDialog.MoreDialogListener {


    /**
     * Filled in by an unchecked cast of the constructor context, so the view can only be built
     * from an Activity; otherwise init fails at once with ClassCastException.
     */
    private Activity mActivity;
    private View conentView;

    private MatchTurnPresenter presenter;
    /**
     * Holds only 1 or 10; the two draw buttons, setInfoData and onNextDraw switch between those
     * values.
     */
    private int draw_count = 1;  //抽奖次数

    private IMatchTurntablePopView iMatchTurntablePopView;
    /**
     * Stays true from the moment a request is sent until the wheel stops (rotateEnd) or the
     * request fails, so a second draw cannot start while the wheel is still turning.
     */
    private boolean isDraw = false; //是否开始抽奖
    /**
     * Cleared as soon as any response arrives; the delayed spinner and the SVGA decode callback
     * both check it, so the spinner never appears after the answer has come in.
     */
    private boolean isRequest = false;  //是否在请求接口

    /**
     * Set by the host through setShowView; rotateEnd and onNextDraw read it to tell whether the
     * panel is on screen.
     */
    private boolean isShowView = false; //是否展示View 用于判断数据更新情况
    private CallEnums.CallModeType modeType;

    private MatchTurnResultDialog resultDialog; //抽奖结果弹窗
    private MatchTurnSuggestDialog suggestDialog;   //抽奖建议弹框
    private MatchTurnRecordDialog recordDialog; //抽奖记录弹窗
    private MatchTurnLimitDialog limitDialog;   //抽奖限制弹框

    private RelativeLayout rootView;
    private View mainView;
    private RelativeLayout turn_draw_view; //抽奖主View
    private LotteryMarqueeView marqueeView, marqueeView2; //滚动
    private WheelSurfView turn_wheel_view; //转盘
    private SVGAImageView turn_wheel_bg_view;  //背景
    private ImageView turn_wheel_top;   //转盘顶层图片
    private TextView turn_draw_one, turn_draw_ten;   //抽一次或10次
    private TextView turn_count_view;   //抽奖数量
    private ImageView turn_more_view;   //更多
    private LinearLayout turn_suggest_view, turn_knapsack_view, turn_record_view;
    private SVGAImageView turn_svga_view, turn_go_view;  //加载、go按钮
    /**
     * A view inside this layout rather than a real dialog: it is shown and hidden by visibility,
     * and a tap on the blank root area hides it before anything else happens.
     */
    private MatchTurnMoreView turn_more_dialog; //更多弹窗
    private TextView tv_gold_luck, tv_diamond_luck;

    private SingleTurnTipsDialog tipsDialog; //抽奖提示弹窗

    private TurnTableInfoBean infoBean; //全部信息
    /**
     * Becomes true only once setInfoData has built a wheel from a non-empty prize list; until then
     * drawTurn rebuilds the wheel from infoBean before each draw.
     */
    private boolean isSetInfo = false;  //是否刷新了数据

    private SVGAParser parser;  //svga解析器

    //是否是弹窗显示的首次展示
    private boolean isFirstShow = true;

    /**
     * -1 means no button animation is loaded; it is set to 0, 1 or 2 only after the matching SVGA
     * decodes, and stopBgAnimation puts it back to -1.
     */
    private int turnBtnType = -1;   //转盘按钮 0普通 1黄金 2钻石

    private OnTurnTableListener listener;

    /**
     * Nine slot colours, used in order and then repeated; a wheel with 11 slots uses indexes 0–8
     * and then starts again at 0 and 1.
     */
    private Integer[] mColors = new Integer[]{Color.parseColor("#F5BCFF"), Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF"), Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF"), Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF"), Color.parseColor("#D500F9"),
            Color.parseColor("#E964FF")};

    /**
     * Kept index-aligned with prizeList: entry i is the icon for wheel slot i. setInfoData
     * replaces the list with the rotated copy from WheelSurfView.rotateBitmaps.
     */
    private List<Bitmap> mListBitmap = new ArrayList<>();    //转盘图片

    /**
     * Slot 0 is always the made-up mystery-gift entry with id -1, and slot i holds server prize
     * i-1; onDrawResult looks up prize ids in this list to find the slot to stop on.
     */
    private List<TurnTableInfoBean.PrizeInfo> prizeList = new ArrayList<>();

    public MatchTurntableViewV2(Context context) {
        super(context);
        init(context);
    }

    public MatchTurntableViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchTurntableViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MatchTurntableViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here, so this one setup path builds the view tree, wires all
     * listeners and starts the first data fetch.
     */
    private void init(Context context) {
        // Later dialogs, the bitmap decoding and the mode-specific casts in showMoreDialog all
        // depend on this Activity reference.
        mActivity = (Activity) context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated layout straight to the FrameLayout, so
        // conentView is this view and not a separate child.
        conentView = inflater.inflate(R.layout.match_turnable_layout_v2, this);

        // The presenter is built with this view, so it must exist before the fetch at the end of
        // init.
        presenter = new MatchTurnPresenter(this);
        parser = new SVGAParser(mActivity);

        rootView = (RelativeLayout) conentView.findViewById(R.id.match_turn_root);
        mainView = conentView.findViewById(R.id.match_turn_content);

        turn_draw_view = (RelativeLayout) conentView.findViewById(R.id.turn_draw_view);
        marqueeView = (LotteryMarqueeView) conentView.findViewById(R.id.prize_list_view);
        marqueeView2 = (LotteryMarqueeView) conentView.findViewById(R.id.prize_list_view2);
        turn_wheel_view = (WheelSurfView) conentView.findViewById(R.id.turn_wheel_view);
        turn_wheel_bg_view = (SVGAImageView) conentView.findViewById(R.id.turn_wheel_bg_view);
        turn_wheel_top = (ImageView) conentView.findViewById(R.id.turn_wheel_top);
        turn_draw_one = (TextView) conentView.findViewById(R.id.turn_draw_one);
        turn_draw_ten = (TextView) conentView.findViewById(R.id.turn_draw_ten);
        turn_count_view = (TextView) conentView.findViewById(R.id.turn_count_view);
        turn_more_view = (ImageView) conentView.findViewById(R.id.turn_more_view);
        turn_suggest_view = (LinearLayout) conentView.findViewById(R.id.turn_suggest_view);
        turn_knapsack_view = (LinearLayout) conentView.findViewById(R.id.turn_knapsack_view);
        turn_record_view = (LinearLayout) conentView.findViewById(R.id.turn_record_view);
        turn_svga_view = (SVGAImageView) conentView.findViewById(R.id.turn_svga_view);
        turn_go_view = (SVGAImageView) conentView.findViewById(R.id.turn_go_view);
        turn_more_dialog = (MatchTurnMoreView) conentView.findViewById(R.id.turn_more_dialog);
        tv_gold_luck = (TextView) conentView.findViewById(R.id.tv_gold_luck);
        tv_diamond_luck = (TextView) conentView.findViewById(R.id.tv_diamond_luck);


        // The two marquees hold the same items and take turns: when this one finishes it makes the
        // second visible and scrolls it on, and the second's listener does the same in return, so
        // the history never stops scrolling.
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

        // The mirror of the listener above; it hands scrolling back to the first marquee.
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

        // Makes the draw area a square as tall as the screen is wide.
        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) turn_draw_view.getLayoutParams();
        params0.height = ScreenUtils.getScreenWidth(getContext());

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) turn_wheel_view.getLayoutParams();
        // The wheel and its top overlay are 70% of the screen width less 8dp. Example: a
        // 1080px-wide screen where 8dp is 24px gives (1080 - 24) * 0.7 = 739.2, cut to 739px.
        params1.width = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.7);
        params1.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.7);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) turn_wheel_top.getLayoutParams();
        params2.width = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.7);
        params2.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.7);


        ViewGroup.LayoutParams params3 = turn_go_view.getLayoutParams();
        // The centre go button uses the same base width at 38.69%; on the 1080px example it is
        // 1056 * 0.3869 = 408.56, cut to 408px, so it keeps its size relative to the wheel on
        // every screen.
        params3.width = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.3869);
        params3.height = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 8)) * 0.3869);

        //点击空白处：先关闭更多弹窗，否则关闭转盘
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the empty area is used only to close the more panel when that panel is
                // open; a second tap then closes the whole turntable through the host.
                if(turn_more_dialog.getVisibility() == View.VISIBLE){
                    turn_more_dialog.setVisibility(GONE);
                }else {
                    if(iMatchTurntablePopView != null)
                        iMatchTurntablePopView.dismiss();
                }

            }
        });
        // An empty listener that still takes the tap, so a touch on the content is not treated as
        // a tap on the blank area and does not close the panel.
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击事件拦截
            }
        });

        turn_more_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //更多
                if(infoBean == null){
                    return;
                }
                // The panel title depends on the ticket state: no personal data or a count of
                // exactly 0 lead to different titles, and any positive count uses the same title
                // as no data.
                if(infoBean.getData().getMy() == null){
                    showMoreDialog("获取更多抽奖券");
                }else if (infoBean.getData().getMy().getRoulette_count() == 0) {
                    showMoreDialog("当前抽奖券不足");
                } else {
                    showMoreDialog("获取更多抽奖券");
                }
            }
        });

        // The button for the chosen count is disabled and the other enabled, so the disabled state
        // shows the current choice; the ten-draw listener below does the reverse.
        turn_draw_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //1
                draw_count = 1;
                turn_draw_one.setEnabled(false);
                turn_draw_ten.setEnabled(true);
            }
        });

        turn_draw_ten.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //10
                draw_count = 10;
                turn_draw_one.setEnabled(true);
                turn_draw_ten.setEnabled(false);

            }
        });

        // The rule info string is passed to the suggest dialog through its setUrl builder method;
        // while data has not loaded, a toast appears instead.
        turn_suggest_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //玩法建议
                if (infoBean != null && infoBean.getData() != null && !TextUtils.isEmpty(infoBean.getData().getRule_info())) {
                    showSuggestDialog(infoBean.getData().getRule_info());
                } else {
                    ToastUtil.showToast("数据加载中，请稍后");
                }

            }
        });

        turn_knapsack_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的背包
                if(iMatchTurntablePopView != null)
                    iMatchTurntablePopView.showTurnGiftView();
            }
        });

        turn_record_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的抽奖记录
                showRecordDialog();
            }
        });

        // Draws start from the wheel's own rotation callbacks, not from a click listener in this
        // class.
        turn_wheel_view.setRotateListener(rotateListener);

        // Starts the first load as soon as the view exists; setShowView(true) fetches again each
        // time the panel is shown.
        presenter.fecthTurnInfo();  //请求信息
    }

    public void setModeType(CallEnums.CallModeType modeType) {
        this.modeType = modeType;
    }

    /**
     * Stores the bean and resets the wheel but does not call setInfoData, so the slots and labels
     * stay as they were until setInfoData runs, either from a refresh or lazily from drawTurn.
     */
    public void setTurnInfo(TurnTableInfoBean infoBean) {
        this.infoBean = infoBean;
        if (turn_wheel_view != null)
            turn_wheel_view.reset();
    }

    public void setIMatchTurntablePopView(IMatchTurntablePopView iMatchTurntablePopView) {
        this.iMatchTurntablePopView = iMatchTurntablePopView;
    }

    /**
     * 是否显示View
     *
     * @param isShowView
     */
    public void setShowView(boolean isShowView) {
        // Showing starts the background and button animations, asks for fresh data and may show
        // the first-use tips; hiding only dismisses the tips dialog, and stopping animations and
        // marquees is left to hiddenView.
        this.isShowView = isShowView;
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
     * The wheel calls rotateBefore when a spin begins and rotateEnd after it stops at the position
     * given to stopRotate.
     */
    private RotateListener rotateListener = new RotateListener() {
        @Override
        public void rotateBefore(ImageView imageView) {
            //开始旋转前 拿数据
            drawTurn();
        }

        @Override
        public void rotateEnd(int position, TurnResultBean info) {
            //旋转结束执行
            showResultDialog(info);
            // isDraw is cleared only after the result dialog has been opened, so the next draw can
            // start only after the user has seen the result.
            isDraw = false;
            if (isShowView && infoBean != null) {
                setTurnBtn();
            }
        }

        @Override
        public void rotating(ValueAnimator valueAnimator) {
            //旋转中执行
        }
    };

    /**
     * Runs its checks in a fixed order: lazy data setup, user-type gate, busy guard, and two
     * ticket checks. Any failed check returns before isDraw is set, so no request is sent.
     */
    private void drawTurn() {
        // Builds the wheel from the stored bean on the first draw when setTurnInfo supplied data
        // but no refresh has yet run setInfoData.
        if (!isSetInfo) {
            setInfoData();
        }
        // Draws are refused with a toast when the same-sex-action flag is off and the user type is
        // MARK_USER.
        if(!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            ToastUtil.showToast("女生暂时不能抽奖哦 ");
            return;
        }
        // Blocks a second spin while a request or rotation is still in progress.
        if (isDraw)
            return;
        // With no personal ticket data or a count of 0, the more panel opens so tickets can be
        // obtained. When infoBean is null, both ticket checks are skipped and the request goes
        // ahead.
        if(infoBean != null && (infoBean.getData().getMy() == null || infoBean.getData().getMy().getRoulette_count() == 0)){
            showMoreDialog("当前抽奖券不足");
            return;
        }
        // Covers a positive but too small balance; for example 5 tickets with ten-draw selected
        // gives a toast and no request.
        if (infoBean != null && infoBean.getData().getMy().getRoulette_count() < draw_count) {
            ToastUtil.showToast("抽奖券不够了哦");
            return;
        }
        LiveLog.W(getClass(), "开始抽奖：" + draw_count);
        // Both flags are set before the request is sent, so a fast response that clears isRequest
        // cannot be overwritten afterwards.
        isRequest = true;
        isDraw = true;
        presenter.reward(draw_count);  //开始抽奖
        // The spinner waits 500 ms and appears only if the request has not yet been answered, so
        // quick responses never flash it.
        turn_svga_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRequest)
                    showSVGAProgress();
            }
        }, 500);
    }


    /**
     * Rebuilds everything shown from infoBean: draw selection, ticket label, both marquees, the
     * wheel slots and the luck counters. Each part has its own null check, so missing sections are
     * skipped.
     */
    private void setInfoData() {
        if (infoBean != null && infoBean.getData() != null) {
            // Each rebuild first resets the choice to single draw.
            if (turn_draw_one != null && turn_draw_ten != null) {
                turn_draw_one.setEnabled(false);
                turn_draw_ten.setEnabled(true);
                draw_count = 1;
            }

            if (infoBean.getData().getMy() != null) {
                if (turn_count_view != null) {
                    turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");

                    // Ten-draw is chosen by default only when the balance is strictly above 10: 11
                    // tickets choose ten, and exactly 10 stay on single.
                    if (infoBean.getData().getMy().getRoulette_count() > 10) {
                        draw_count = 10;
                        turn_draw_one.setEnabled(true);
                        turn_draw_ten.setEnabled(false);
                    }
                }
            }


            // Both marquees are cleared and given the same items; only the first starts scrolling,
            // and the second stays hidden and stopped until the first hands over.
            if (infoBean.getData().getRoulette_history() != null && infoBean.getData().getRoulette_history().size() > 0) {
                marqueeView.clearView();
                marqueeView.setScrollSpeed(10);
                // The scroll step is screen width / 300; a 1080px screen gives 3.6, cut to 3px per
                // step.
                marqueeView.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * 0.003333333333333333333333333333333333333333333333333333333));
                marqueeView.setScrollDirection(LotteryMarqueeView.RIGHT_TO_LEFT);
                marqueeView.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
                for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                    TextView tv = getTextView();
                    tv.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() + "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                    marqueeView.addViewInQueue(tv);
                }
                marqueeView.setVisibility(VISIBLE);
                marqueeView.startScroll();


                marqueeView2.clearView();
                marqueeView2.setScrollSpeed(10);
                marqueeView2.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * 0.003333333333333333333333333333333333333333333333333333333));
                marqueeView2.setScrollDirection(LotteryMarqueeView.RIGHT_TO_LEFT);
                marqueeView2.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
                for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                    TextView tv = getTextView();
                    tv.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() + "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                    marqueeView2.addViewInQueue(tv);
                }
                // The second marquee starts hidden; the hand-over listeners from init make it
                // visible when it is its turn.
                marqueeView2.setVisibility(GONE);
                marqueeView2.stopScroll();
            }


            // The wheel is rebuilt only when the server sent at least one prize, and isSetInfo is
            // set only inside this branch.
            if (turn_wheel_view != null && infoBean.getData().getPrizes().size() > 0) {

                WheelSurfView.Builder builder = new WheelSurfView.Builder();

                //数据赋值 包含：奖池、神秘礼包
                int num = infoBean.getData().getPrizes().size() + 1;
                // One slot more than the server's prize count, for the mystery gift at slot 0; 8
                // prizes give a 9-slot wheel.
                Integer[] mIntegers = new Integer[num];
                prizeList.clear();
                mListBitmap.clear();
                // Both lists are cleared above and filled here in slot order, so prizeList.get(i)
                // and mListBitmap.get(i) always describe the same slot.
                for (int i = 0; i < num; i++) {

                    //转盘颜色
                    if (i < mColors.length) {
                        // For i below the palette length this gives the same index as the modulo
                        // branch, so colours simply cycle: slot 9 takes mColors[0].
                        mIntegers[i] = mColors[i];
                    } else {
                        mIntegers[i] = mColors[i % mColors.length];
                    }

                    //奖品信息赋值
                    if (i == 0) {
                        //礼包
                        TurnTableInfoBean pb = new TurnTableInfoBean();
                        // The mystery gift has no server entry, so it gets the placeholder id -1,
                        // type 2 and a bundled icon.
                        TurnTableInfoBean.PrizeInfo prizeInfo = pb.new PrizeInfo();
                        prizeInfo.setId(-1);
                        prizeInfo.setPrize_info("神秘礼包");
                        prizeInfo.setType(2);
                        prizeList.add(prizeInfo);
                        mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_gift));
                    } else {
                        // Prize images are read from the local cache of the download queue; an
                        // empty path falls back to the generic gift icon.
                        String url = TurnDownQueue.getInstance().getCacheImage(infoBean.getData().getPrizes().get(i - 1).getImg_url());
                        if (TextUtils.isEmpty(url)) {
                            mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeFile(url);
                            // A cached file that cannot be decoded also falls back to the generic
                            // icon, so the bitmap list never has a gap that would shift later
                            // slots.
                            if (bitmap == null) {
                                mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                            } else {
                                mListBitmap.add(bitmap);
                            }
                        }
                        //奖池
                        prizeList.add(infoBean.getData().getPrizes().get(i - 1));
                    }
                }

                // The icons are replaced by rotated copies from the wheel class, presumably to
                // match each slot's angle; the list reference changes here.
                mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);

                // Type 1 tells the wheel to use the Bitmap list given here. The text sizes are dp
                // values turned into pixels through getScale, for example 13 * 3.0 = 39px on a
                // density-3 screen.
                builder.setmColors(mIntegers)
                        .setPrizeInfo(prizeList)
                        .setmIcons(mListBitmap)//直接Bitmap array进行数据配置
                        .setmType(1)//数据配置形式:Bitmap array
                        .setmTypeNum(num)//设置转盘ICON的实际个数
                        .setmMinTimes(4)//转动圈数
                        .setmVarTime(100)//每个icon转动的速度
                        .setmTextColor(Color.parseColor("#FFFFFF"))//字体颜色
                        .setmTextSize(getScale()*13)//字体大小
                        .setmPriceTextSize(getScale()*12)
                        .setmGoImgRes(R.mipmap.icon_node)//转盘中心按钮图片
                        .setmHuanImgRes(R.mipmap.icon_turn_huan)
                        .setPaddingSize(0)
                        .build();

                turn_wheel_view.setConfig(builder);

                // The wheel is reset only after its first configuration; later refreshes change
                // slots without resetting its rotation.
                if (isFirstShow) {
                    isFirstShow = false;
                    turn_wheel_view.reset();
                }

                // Marks the wheel as built so drawTurn stops rebuilding it before each draw.
                isSetInfo = true;

            }
            // The two luck counters show progress towards 100 and 1000, for example "45/100", and
            // the same values pick the go-button style in setTurnBtn.
            if (tv_gold_luck != null) {
                tv_gold_luck.setText(infoBean.getData().getRoulette_count_100() + "/" + "100");
                tv_diamond_luck.setText(infoBean.getData().getRoulette_count_1000() + "/" + "1000");
                setTurnBtn();
            }

        }
    }


    //显示抽奖结果弹框
    private void showResultDialog(TurnResultBean info) {
        // The result dialog needs a live Activity window; when the Activity is finishing, the
        // result is dropped without showing anything.
        if(mActivity == null){
            return;
        }
        if(mActivity != null && mActivity.isFinishing()){
            return;
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        resultDialog = new MatchTurnResultDialog.Builder(mActivity)
                .setOnResultListener(this)
                .setResultInfo(info)
                .create();
        // Compares identity so that a dismiss callback from a replaced dialog does not clear the
        // reference to the newer one.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (resultDialog == dialog) {
                    resultDialog = null;
                }
            }
        });
        resultDialog.show();
    }


    //显示抽奖建议弹窗
    private void showSuggestDialog(String info) {
        // Any suggest dialog that is open is closed first, so only one is open at a time; its
        // dismiss listener clears the field when it closes.
        if (suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
            suggestDialog = null;
        }
        suggestDialog = new MatchTurnSuggestDialog.Builder(mActivity)
                .setUrl(info)
                .create();
        // This callback does not check which dialog was dismissed and clears the field every time.
        suggestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                suggestDialog = null;
            }
        });
        suggestDialog.show();
    }

    /**
     * Builds up to three recipient entries for the more panel: the room master as type 0, then the
     * girl seat as type 1 and the user seat as type 2 when those seats are not held by the current
     * user. The recipients depend on modeType, so setModeType must be called first.
     */
    private void showMoreDialog(String title) {
        if(infoBean == null){
            return;
        }
        TurnRoomUserInfo master = null, girl = null, myInfo = null;
        // Each branch casts mActivity to the Activity class of its mode, so modeType must match
        // the Activity that hosts this view, or the cast throws ClassCastException.
        if (modeType == CallEnums.CallModeType.MATCH_MODEL) {
            master = new TurnRoomUserInfo();
            master.setUserId(((MatchCallActivity) mActivity).getDataContext().getMasterUserId());
            master.setUserName(((MatchCallActivity) mActivity).getDataContext().getMasterName());
            master.setUserHead(((MatchCallActivity) mActivity).getDataContext().getMasterHeadUrl());
            master.setUserType(0);
            // A seat held by the current user is left out of the list; the user is compared by the
            // stored RongYun user id.
            if (!((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                girl = new TurnRoomUserInfo();
                girl.setUserId(((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatGirlId());
                girl.setUserName(((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatGirlName());
                girl.setUserHead(((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatGirlHead());
                girl.setUserType(1);
            }
            // The third entry comes from the user seat; it is skipped in the same way when that
            // seat is the current user.
            if (!((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                myInfo = new TurnRoomUserInfo();
                myInfo.setUserId(((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatUserId());
                myInfo.setUserName(((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatUserName());
                myInfo.setUserHead(((MatchCallActivity) mActivity).getDataContext().getRoleManager().getWheatUserHead());
                myInfo.setUserType(2);
            }
        }else if(modeType == CallEnums.CallModeType.AUDIO_MODE){
            master = new TurnRoomUserInfo();
            master.setUserId(((MatchAudioCallActivity) mActivity).getDataContext().getMasterUserId());
            master.setUserName(((MatchAudioCallActivity) mActivity).getDataContext().getMasterName());
            master.setUserHead(((MatchAudioCallActivity) mActivity).getDataContext().getMasterHeadUrl());
            master.setUserType(0);
        }else if(modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL){
            master = new TurnRoomUserInfo();
            master.setUserId(((MatchExclusiveActivity) mActivity).getDataContext().getMasterUserId());
            master.setUserName(((MatchExclusiveActivity) mActivity).getDataContext().getMasterName());
            master.setUserHead(((MatchExclusiveActivity) mActivity).getDataContext().getMasterHeadUrl());
            master.setUserType(0);
            if (!((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                girl = new TurnRoomUserInfo();
                girl.setUserId(((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatGirlId());
                girl.setUserName(((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatGirlName());
                girl.setUserHead(((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatGirlHead());
                girl.setUserType(1);
            }
            if (!((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                myInfo = new TurnRoomUserInfo();
                myInfo.setUserId(((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatUserId());
                myInfo.setUserName(((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatUserName());
                myInfo.setUserHead(((MatchExclusiveActivity) mActivity).getDataContext().getRoleManager().getWheatUserHead());
                myInfo.setUserType(2);
            }
        }else if(modeType == CallEnums.CallModeType.PARTY_MODE){
            master = new TurnRoomUserInfo();
            master.setUserId(((MatchPartyActivity) mActivity).getDataContext().getMasterUserId());
            master.setUserName(((MatchPartyActivity) mActivity).getDataContext().getMasterName());
            master.setUserHead(((MatchPartyActivity) mActivity).getDataContext().getMasterHeadUrl());
            master.setUserType(0);
        }
        // The panel is refreshed with title, recipients and data before it is shown, so each
        // opening shows current values.
        if(turn_more_dialog != null){
            turn_more_dialog.setTitle(title);
            turn_more_dialog.setMatchInfo(master,girl,myInfo);
            turn_more_dialog.setTurnInfo(infoBean);
            // The listener is replaced each time the panel opens; gift sends go through the host
            // pop view, and dismissal only hides the panel.
            turn_more_dialog.setOnMoreClickListener(new MatchTurnMoreView.MoreClickListener() {
                @Override
                public void dismiss() {
                    turn_more_dialog.setVisibility(GONE);
                }

                @Override
                public void onSendTurnGift(int count, TurnRoomUserInfo owner, GiftItemBean bean) {
                    if (iMatchTurntablePopView != null)
                        iMatchTurntablePopView.sendTurnGift(count, owner, bean);
                }
            });
            // Shown by visibility; a tap on the blank root area hides it again, as handled in
            // init.
            turn_more_dialog.setVisibility(VISIBLE);
        }
    }

    //显示抽奖记录弹窗
    private void showRecordDialog() {
        // Opens a new record dialog each time, closing any that is still showing; the dismiss
        // listener clears the field when it closes.
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        recordDialog = new MatchTurnRecordDialog.Builder(mActivity)
                .create();
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordDialog = null;
            }
        });
        recordDialog.show();
    }

    //显示抽奖限制弹窗
    private void showLimitDialog(String title, String content) {
        // The limit dialog gets no dismiss listener, so the field keeps pointing to a dismissed
        // dialog until the next call replaces it; the isShowing check keeps that harmless.
        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.dismiss();
            limitDialog = null;
        }
        limitDialog = new MatchTurnLimitDialog.Builder(mActivity)
                .setText(title, content)
                .create();
        // The title and text come straight from the presenter's onDrawLimit callback.
        limitDialog.show();
    }

    //显示抽奖提示弹窗
    private void showTipDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        // The dialog is built with the stored tips type, and that type is then set to 1 once the
        // dialog has been shown.
        tipsDialog = new SingleTurnTipsDialog.Builder(mActivity)
                .setType(UserStorage.getInstance().getTurnTipsType())
                .setOnListener(new ISingleTurnTipView() {
                    @Override
                    public void onDismissClick(boolean isNext) {
                        // Choosing next stores type 2, and setTipsView then skips the dialog on
                        // later shows; any other dismissal hides the whole turntable pop view
                        // through the manager.
                        if (isNext) {
                            UserStorage.getInstance().setTurnTipsType(2);
                        } else {
                            LivePopViewManager.getInstance().hiddenMatchTurnTablePopView();
                        }
                    }
                })
                .create();
        tipsDialog.show();
        // Written after show, so the dialog reads the old value in its builder and the new value
        // covers only later openings.
        UserStorage.getInstance().setTurnTipsType(1);
    }

    @Override
    public void onRefreshInfo(TurnTableInfoBean info) {
        // Fresh server data replaces the local copy, including any local ticket deductions, and
        // rebuilds the whole display; this also resets the draw-count choice.
        infoBean = info;
        setInfoData();
    }

    @Override
    public void onDrawResult(TurnResultBean resultInfo, int count) {
        LiveLog.W(getClass(), "抽奖成功：" + count);
        // The request is over, so the delayed spinner and any pending SVGA decode will not show
        // the spinner now.
        isRequest = false;
        stopSVGAProgress();
        if (infoBean != null) {
            // The balance is cut locally by the number drawn instead of being fetched again; for
            // example 12 tickets and a ten-draw leave 2. This step requires getMy() to be
            // non-null.
            int rouletteCount = infoBean.getData().getMy().getRoulette_count() - count;
            infoBean.getData().getMy().setRoulette_count(rouletteCount);
            turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
            infoBean.getData().setRoulette_count_100(resultInfo.getData().getLottery_hundred());
            tv_gold_luck.setText(infoBean.getData().getRoulette_count_100() + "/100");
            infoBean.getData().setRoulette_count_1000(resultInfo.getData().getLottery_thousand());
            tv_diamond_luck.setText(infoBean.getData().getRoulette_count_1000() + "/1000");
        }
        // The result is tagged with its draw count, which the result dialog can then use to offer
        // the same kind of draw again.
        resultInfo.getData().setCount(count);
        // A single draw stops on the slot whose prize id matches the first prize of the result; if
        // no id matches, position stays 0, the mystery-gift slot. A ten-draw always stops at wheel
        // position 1.
        if (count == 1) {
            //单抽
            int position = 0;
            // The search uses prizeList indexes, which match wheel slots; getWheelPosition
            // converts the slot index into the wheel's own stop position.
            for (int i = 0; i < prizeList.size(); i++) {
                if (prizeList.get(i).getId() == resultInfo.getData().getPrizes().get(0).getId()) {
                    position = i;
                    break;
                }
            }
            turn_wheel_view.stopRotate(turn_wheel_view.getWheelPosition(position), resultInfo);
        } else {
            //10连抽 停在固定位置
            turn_wheel_view.stopRotate(1, resultInfo);
        }
    }

    @Override
    public void onDrawFail(String code) {
        LiveLog.W(getClass(), "抽奖失败：" + code);
        // Only code "-1004" shows a toast; every other failure code is only logged.
        if (code.equals("-1004"))
            ToastUtil.showToast("无网络，请检查您的网络");
        isRequest = false;
        stopSVGAProgress();
        // Clearing isDraw here lets the user try again at once, because rotateEnd will not run for
        // a failed request.
        isDraw = false;

    }

    @Override
    public void onDrawLimit(String title, String method) {
        // Shows the server's limit title and text, then resets the flags in the same way as a
        // failure so another draw can start.
        showLimitDialog(title, method);
        isRequest = false;
        stopSVGAProgress();
        isDraw = false;
    }


    /**
     * Returns the pixel size of 1dp by reading back a throwaway TextView's size after setting it
     * to 1 dip; on a density-3 screen this is 3.0.
     */
    private float getScale() {
        TextView tv = new TextView(mActivity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,1.0f);
        return  tv.getTextSize();
    }

    @Override
    public void onNextDraw(MatchTurnResultDialog resultDialog, final int count) {
        // When the panel is hidden, a follow-up draw from the result dialog first asks the host to
        // show it again, then restores the chosen count and draws after 500 ms. With no listener
        // set, nothing happens.
        if (!isShowView) {
            if (listener != null) {
                listener.reShowTurnView();
                // The 500 ms delay lets the panel appear again before the draw starts; the count
                // from the dialog decides which button becomes the disabled, selected one.
                mainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 1) {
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
            // When the panel is already showing, the draw runs at once with the current
            // draw_count; the count passed in from the dialog is not applied on this path.
            drawTurn();
        }
    }

    @Override
    public void onSendTurnGift(int count, TurnRoomUserInfo info, GiftItemBean bean) {
        if (iMatchTurntablePopView != null)
            iMatchTurntablePopView.sendTurnGift(count, info, bean);
    }

    public void sendGiftSuccess() {
        // Only a send started from the open more panel refreshes the data and shows the success
        // toast; a send while the panel is hidden changes nothing here.
        if (turn_more_dialog != null
                && turn_more_dialog.getVisibility() == VISIBLE) {
            updateInfo();
            ToastUtil.showToast("赠送成功");
        }
    }

    public void updateInfo() {
        // The presenter was built with this view, which applies refreshed data in onRefreshInfo.
        presenter.fecthTurnInfo();
    }

    private TextView getTextView() {
        // Builds one marquee entry: 14sp white centred text on a 28dp-high pill background, with
        // 8dp padding on each side.
        TextView textView = new TextView(mActivity);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ScreenUtils.dip2px(mActivity, 8), 0, ScreenUtils.dip2px(mActivity, 8), 0);
        textView.setHeight(ScreenUtils.dip2px(mActivity, 28));
        textView.setBackgroundResource(R.drawable.bg_item_turn_info);
        return textView;
    }

    public void hiddenView() {
        // Stopping the animations also resets turnBtnType, and clearing both marquees empties them
        // until setInfoData fills them again on the next refresh.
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
     * 开始抽奖转圈动画
     */
    private void showSVGAProgress() {
        // Any spinner already running is stopped first, so repeated calls never stack animations.
        if (turn_svga_view != null) {
            stopSVGAProgress();
            if (parser != null) {
                // The asset is decoded asynchronously, so the callback checks isRequest again,
                // because the response may have arrived while decoding.
                parser.decodeFromAssets("turn.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity entity) {
                        // The drawable is set and started only while the request is still waiting.
                        if (isRequest) {
                            SVGADrawable drawable = new SVGADrawable(entity);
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

    public void onDestroy() {
        // Clears this view's own reference to the rotation callbacks.
        rotateListener = null;
    }

    /**
     * 停止抽奖转圈动画
     */
    private void stopSVGAProgress() {
        if (turn_svga_view != null) {
            // Hidden before being stopped; the true argument passes the clear flag to
            // SVGAImageView.stopAnimation.
            turn_svga_view.setVisibility(GONE);
            turn_svga_view.stopAnimation(true);
        }
    }

    /**
     * 开始底部背景动画
     */
    private void showBgAnimation() {
        // The background decode starts only when the background is not already animating, so
        // showing the panel again does not restart it.
        if (turn_wheel_bg_view != null && parser != null && !turn_wheel_bg_view.isAnimating()) {
            parser.decodeFromAssets("turn_bg.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    turn_wheel_bg_view.setVideoItem(entity);
                    turn_wheel_bg_view.startAnimation();
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
        // The button style uses the same thresholds as setTurnBtn, but also works with no data,
        // which gives the normal style.
        if (infoBean != null && infoBean.getData() != null) {
            // Diamond wins as soon as the thousand counter reaches 1000, whatever the hundred
            // counter shows. Otherwise gold needs at least 100, so 120 and 500 give gold; anything
            // lower gives normal.
            if (infoBean.getData().getRoulette_count_1000() >= 1000) {
                //稀有
                if (turnBtnType != 2)
                    setDiamondTurnSvga();
            } else if (infoBean.getData().getRoulette_count_100() >= 100 && infoBean.getData().getRoulette_count_1000() < 1000) {
                //黄金
                if (turnBtnType != 1)
                    setGoldTurnSvga();
            } else {
                // Comparing with turnBtnType skips decoding a style that is already loaded; after
                // stopBgAnimation the type is -1, so the next show always loads one.
                if (turnBtnType != 0)
                    setNormalTurnSvga();
            }
        } else {
            // Without data the normal button is used, so the go button is never left empty while
            // data loads.
            if (turnBtnType != 0)
                setNormalTurnSvga();
        }
    }

    /**
     * 停止底部背景动画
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
        // Resetting to -1 forces the next showBgAnimation or setTurnBtn call to decode a button
        // animation again.
        turnBtnType = -1;
    }

    /**
     * 普通抽奖按钮动画
     */
    private void setNormalTurnSvga() {
        if (turn_go_view != null && parser != null) {
            parser.decodeFromAssets("turn_go_new.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    // The type is recorded only after a decode succeeds, so a failed decode leaves
                    // the old value and a later call tries again; the image resource is cleared so
                    // the SVGA is not drawn over a fallback image.
                    turnBtnType = 0;
                    turn_go_view.setImageResource(0);
                    turn_go_view.setVideoItem(entity);
                    turn_go_view.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                    // When decoding fails, a static normal-button image is used instead, and
                    // turnBtnType is left unchanged.
                    turn_go_view.setImageResource(R.mipmap.ic_turn_btn_normal);
                }
            });
        }
    }

    /**
     * 黄金抽奖按钮动画
     */
    private void setGoldTurnSvga() {
        if (turn_go_view != null && parser != null) {
            parser.decodeFromAssets("turn_gold_new.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    turnBtnType = 1;
                    turn_go_view.setImageResource(0);
                    turn_go_view.setVideoItem(entity);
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
     * 钻石抽奖按钮动画
     */
    private void setDiamondTurnSvga() {
        if (turn_go_view != null && parser != null) {
            parser.decodeFromAssets("turn_diamond_new.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    turnBtnType = 2;
                    turn_go_view.setImageResource(0);
                    turn_go_view.setVideoItem(entity);
                    turn_go_view.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                    turn_go_view.setImageResource(R.mipmap.ic_turn_btn_diamond);
                }
            });
        }
    }

    private void setTurnBtn() {
        // Uses the same diamond, gold and normal thresholds as showBgAnimation, but reads
        // infoBean.getData() without a null check, so callers must make sure the data is present.
        if (infoBean.getData().getRoulette_count_1000() >= 1000) {
            //稀有
            if (turnBtnType != 2)
                setDiamondTurnSvga();
        } else if (infoBean.getData().getRoulette_count_100() >= 100 && infoBean.getData().getRoulette_count_1000() < 1000) {
            //黄金
            if (turnBtnType != 1)
                setGoldTurnSvga();
        } else {
            if (turnBtnType != 0)
                setNormalTurnSvga();
        }
    }

    private void setTipsView() {
        // The first-use tips appear every time the panel is shown until the user chooses next in
        // the tips dialog, which stores type 2.
        if (UserStorage.getInstance().getTurnTipsType() != 2) {
            showTipDialog();
        }
    }

    public void setOnTurnTableListener(OnTurnTableListener listener) {
        this.listener = listener;
    }

    /**
     * Used by onNextDraw to ask the host to show this panel again before a follow-up draw starts.
     */
    public interface OnTurnTableListener {
        void reShowTurnView();
    }
}
