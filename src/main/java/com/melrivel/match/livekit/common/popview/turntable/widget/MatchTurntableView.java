/*
 * Runs the lucky-wheel panel shown in a call room. It inflates its layout, sizes the wheel from
 * the screen width, asks MatchTurnPresenter for configuration and receives the presenter's replies
 * through IMatchTurnView. Fetched data flows from onRefreshInfo into setInfoData, which fills the
 * ticket count, the history list, two alternating marquees and the wheel sectors. A spin starts
 * when the wheel's rotateBefore callback calls drawTurn, which checks tickets, sets isDraw and
 * isRequest and requests a draw; onDrawResult stops the wheel on the won sector, and rotateEnd
 * opens the result dialog. The host pop view handles dismissal, the gift bag and gift sending.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.turntable.RotateListener;
import com.android.baselibrary.widget.turntable.TurnMarqueeView;
import com.android.baselibrary.widget.turntable.WheelSurfView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.turntable.adapter.TurnInfoAdapter;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.turntable.IMatchTurntablePopView;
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
 * 描述:配对房大转盘弹窗
 */
public class MatchTurntableView extends FrameLayout implements IMatchTurnView, MatchTurnResultDialog.ResultDialogListener, MatchTurnMoreDialog.MoreDialogListener {
    /** 根布局View **/
    private View conentView;
    /** 全局上下文 **/
    private Activity mActivity;
    /** 根布局界面 **/
    private View rootView,mainView;
    /** 中奖播报滚动轮播 **/
    private TurnMarqueeView marqueeView,marqueeView2;
    /** 中奖记录 **/
    private RecyclerView rv_prize;
    /** 适配器 **/
    private TurnInfoAdapter adapter;
    /** 大转盘控件 **/
    private WheelSurfView turn_wheel_view;
    /** 大转盘背景、顶层及更多按钮 **/
    private ImageView turn_wheel_bg_view,turn_wheel_top,turn_more_view;
    /** 单抽 **/
    private TextView turn_draw_one;
    /** 十连 **/
    private TextView turn_draw_ten;
    /** 拥有抽奖券 **/
    private TextView turn_count_view;
    /** 规则 **/
    private LinearLayout turn_suggest_view;
    /** 背包 **/
    private LinearLayout turn_knapsack_view;
    /** 记录 **/
    private LinearLayout turn_record_view;
    /** 转盘扇区的颜色值 **/
    private Integer[] mColors = new Integer[]{
            Color.parseColor("#41EB98"),
            Color.parseColor("#FFBF28"),
            Color.parseColor("#FF5728"),
            Color.parseColor("#4A72FF"),
            Color.parseColor("#FF5294"),
            Color.parseColor("#622AFD"),
            Color.parseColor("#41EB98"),
            Color.parseColor("#FF44E8"),
            Color.parseColor("#6BD3FF")
    };
    /** 抽奖次数 **/
    private int draw_count = 1;
    /** 是否正在抽奖 **/
    private boolean isDraw = false;
    /** 是否已经请求抽奖接口 **/
    private boolean isRequest = false;
    /** 当前是否展示抽奖界面 **/
    private boolean isShowView = false;
    /** 是否第一次展示界面 **/
    private boolean isFirstShow = true;
    /** 是否配置了大转盘配置 **/
    private boolean isSetInfo = false;
    /** 奖品的图标 **/
    private List<Bitmap> mListBitmap = new ArrayList<>();
    /** 獎品數據 **/
    private List<TurnTableInfoBean.PrizeInfo> prizeList = new ArrayList<>();
    /** 转盘滚动监听 **/
    private RotateListener rotateListener = new RotateListener() {
        // Called while the wheel animates; nothing is done per frame.
        @Override
        public void rotating(ValueAnimator valueAnimator) {
        }

        // Fired once the wheel has stopped on the sector chosen in onDrawResult; the result bean
        // is the one passed to stopRotate there.
        @Override
        public void rotateEnd(int position, TurnResultBean bean) {
            // The dialog is shown before isDraw is cleared, so no new draw is accepted until the
            // result is on screen.
            showResultDialog(bean);
            // Clearing isDraw here ends the guard set in drawTurn, so the next tap on the wheel
            // can start another draw.
            isDraw = false;
        }

        // The wheel calls this when its start control is tapped, so every draw goes through
        // drawTurn and its checks before any request is sent.
        @Override
        public void rotateBefore(ImageView imageView) {
            drawTurn();
        }
    };
    /** 抽奖结果弹窗 **/
    private MatchTurnResultDialog resultDialog;
    /** 规则弹窗 **/
    private MatchTurnSuggestDialog suggestDialog;
    /** 记录弹窗 **/
    private MatchTurnRecordDialog recordDialog;

    /** SVGA加载图 **/
    private SVGAImageView turn_svga_view;
    /**
     * Decodes the bundled SVGA loading animation each time showSVGAProgress runs; created once in
     * init with the activity.
     */
    private SVGAParser parser;

    /**
     * In-layout panel (not a dialog) for getting more tickets or sending gifts; a tap on rootView
     * hides it before the popup itself is dismissed.
     */
    private MatchTurnMoreView turn_more_dialog;

    /** Presenter **/
    private MatchTurnPresenter presenter;
    /** 配置信息 **/
    private TurnTableInfoBean infoBean;
    /**
     * Host pop view that performs dismissal, shows the gift bag and sends gifts; every use checks
     * it for null, so calls before it is set do nothing.
     */
    private IMatchTurntablePopView iMatchTurntablePopView;

    /**
     * Selects which activity type showMoreDialog casts mActivity to; if it is unset, no room
     * members are passed to the ticket panel.
     */
    private CallEnums.CallModeType modeType;

    /**
     * Each constructor ends in init, so the layout is inflated and the first info request is sent
     * as soon as the view is created.
     */
    public MatchTurntableView(Context context) {
        super(context);
        init(context);
    }

    public MatchTurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchTurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MatchTurntableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        mActivity = (Activity) context;
        //导入布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to the FrameLayout, so conentView is
        // this view and every findViewById below searches its children.
        conentView = inflater.inflate(R.layout.match_turnable_layout, this);

        // The presenter gets this view as its callback target, which is why onRefreshInfo,
        // onDrawResult, onDrawFail and onDrawLimit arrive here.
        presenter = new MatchTurnPresenter(this);
        parser = new SVGAParser(mActivity);

        rootView = conentView.findViewById(R.id.match_turn_root);
        mainView = conentView.findViewById(R.id.match_turn_content);
        marqueeView = conentView.findViewById(R.id.prize_list_view);
        marqueeView2 = conentView.findViewById(R.id.prize_list_view2);
        rv_prize = conentView.findViewById(R.id.rv_prize);
        turn_wheel_view = conentView.findViewById(R.id.turn_wheel_view);
        turn_wheel_bg_view = conentView.findViewById(R.id.turn_wheel_bg_view);
        turn_wheel_top = conentView.findViewById(R.id.turn_wheel_top);
        turn_draw_one = conentView.findViewById(R.id.turn_draw_one);
        turn_draw_ten = conentView.findViewById(R.id.turn_draw_ten);
        turn_count_view = conentView.findViewById(R.id.turn_count_view);
        turn_more_view = conentView.findViewById(R.id.turn_more_view);
        turn_suggest_view = conentView.findViewById(R.id.turn_suggest_view);
        turn_knapsack_view = conentView.findViewById(R.id.turn_knapsack_view);
        turn_record_view = conentView.findViewById(R.id.turn_record_view);
        turn_svga_view = conentView.findViewById(R.id.turn_svga_view);
        turn_more_dialog = conentView.findViewById(R.id.turn_more_dialog);

        // The two marquees take turns: when one has shown all its items it stops, and the other
        // starts its next pass and becomes visible, so only one scrolls at a time.
        marqueeView.setOnFinishShowListener(new TurnMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView.stopScroll();
                marqueeView2.onNextScroll();
                marqueeView2.setVisibility(VISIBLE);
            }
        });

        // Mirror of the listener above, handing the turn back to the first marquee so the cycle
        // never ends while both have items.
        marqueeView2.setOnFinishShowListener(new TurnMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView2.stopScroll();
                marqueeView.onNextScroll();
                marqueeView.setVisibility(VISIBLE);
            }
        });

        // The wheel background is a square as wide as the screen minus 27 dp per side; on a 1080
        // px screen at density 3, 27 dp is 81 px, so the side is 1080 - 162 = 918 px.
        FrameLayout.LayoutParams params = (LayoutParams) turn_wheel_bg_view.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,27) * 2;
        params.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,27) * 2;
        turn_wheel_bg_view.setLayoutParams(params);

        // The wheel itself is inset by 54 dp per side, so on the same screen it is 1080 - 324 =
        // 756 px square and sits inside the 918 px background.
        params = (LayoutParams) turn_wheel_view.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,54) * 2;
        params.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,54) * 2;
        turn_wheel_view.setLayoutParams(params);

        // The top overlay uses the same inset as the wheel so the two squares line up exactly.
        params = (LayoutParams) turn_wheel_top.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,54) * 2;
        params.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,54) * 2;
        turn_wheel_top.setLayoutParams(params);

        // The content height is the background side plus 172 dp for the controls; in the example
        // above that is 918 + 516 = 1434 px. mainView's layout params must be RelativeLayout
        // params or the cast fails.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        params2.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity,27) * 2 + ScreenUtils.dip2px(mActivity,172);
        mainView.setLayoutParams(params2);

        // A tap on the dimmed area first closes the ticket panel if it is open; only a tap made
        // while the panel is hidden dismisses the whole popup.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(turn_more_dialog.getVisibility() == View.VISIBLE){
                    turn_more_dialog.setVisibility(GONE);
                }else {
                    if(iMatchTurntablePopView != null) {
                        iMatchTurntablePopView.dismiss();
                    }
                }
            }
        });

        // 拦截内容区域点击，避免关闭弹窗
        mainView.setOnClickListener(new OnClickListener() {
            // The empty handler consumes taps on the content area so they do not reach rootView
            // and close the popup.
            @Override
            public void onClick(View view) {

            }
        });

        turn_more_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without loaded user data the panel still opens, using the generic title.
                if(infoBean == null || infoBean.getData() == null || infoBean.getData().getMy() == null){
                    showMoreDialog("获取更多抽奖券");
                    return;
                }
                // A balance of exactly zero switches the panel title to the not-enough-tickets
                // text; any other balance uses the generic title.
                if(infoBean.getData().getMy().getRoulette_count() == 0){
                    showMoreDialog("当前抽奖券不足");
                }else {
                    showMoreDialog("获取更多抽奖券");
                }
            }
        });

        // Single and ten-draw are a toggle: the selected button is disabled and the other enabled,
        // and draw_count holds the choice that drawTurn sends.
        turn_draw_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_count = 1;
                turn_draw_one.setEnabled(false);
                turn_draw_ten.setEnabled(true);
            }
        });

        turn_draw_ten.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_count = 10;
                turn_draw_one.setEnabled(true);
                turn_draw_ten.setEnabled(false);
            }
        });

        turn_suggest_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rules dialog needs rule text from the loaded info; until it arrives, a
                // loading toast is shown.
                if(infoBean == null || infoBean.getData() == null || TextUtils.isEmpty(infoBean.getData().getRule_info())){
                    ToastUtil.showToast("数据加载中，请稍后");
                }else {
                    showSuggestDialog(infoBean.getData().getRule_info());
                }
            }
        });

        turn_knapsack_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iMatchTurntablePopView != null){
                    iMatchTurntablePopView.showTurnGiftView();
                }
            }
        });

        turn_record_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecordDialog();
            }
        });

        // The listener instance is handed to the wheel here, so nulling the field in onDestroy
        // does not remove it from the wheel.
        turn_wheel_view.setRotateListener(rotateListener);

        initRecycle();
        // The first info request goes out during construction; the wheel is configured only when
        // onRefreshInfo delivers the reply.
        presenter.fecthTurnInfo();
    }

    public void setModeType(CallEnums.CallModeType modeType) {
        this.modeType = modeType;
    }

    private void initRecycle(){
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL,false);

        rv_prize.setLayoutManager(manager);

        adapter = new TurnInfoAdapter(R.layout.item_turn_info,new ArrayList<TurnTableInfoBean.HistoryInfo>());

        rv_prize.setAdapter(adapter);
    }

    /**
     * Stores the bean and resets the wheel, but does not call setInfoData, so sectors, counts and
     * marquees keep their earlier content until new info is fetched.
     */
    public void setTurnInfo(TurnTableInfoBean infoBean){
        this.infoBean = infoBean;
        if(turn_wheel_view != null) {
            turn_wheel_view.reset();
        }
    }

    public void setIMatchTurntablePopView(IMatchTurntablePopView iMatchTurntablePopView){
        this.iMatchTurntablePopView = iMatchTurntablePopView;
    }

    /**
     * Showing the view triggers a fresh fetch, so the ticket count and history are current each
     * time the panel opens; onNextDraw reads this flag to know if the panel is visible.
     */
    public void setShowView(boolean isShowView){
        this.isShowView = isShowView;
        if(isShowView) {
            updateInfo();
        }
    }

    /** 开始抽奖 **/
    private void drawTurn(){
        // If the wheel was never configured, it is built now from infoBean; this call also resets
        // draw_count to its default, which can override the button the user picked.
        if(!isSetInfo){
            setInfoData();
        }

        // A user of this type is blocked from drawing unless the same-sex action flag is set; a
        // toast is shown and no request is sent.
        if(!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            ToastUtil.showToast("女生暂时不能抽奖哦 ");
            return;
        }
        // Blocks a second draw while a request is pending or the wheel is still turning.
        if(isDraw){
            return;
        }
        // The zero-ticket case opens the ticket panel, while a balance that is positive but below
        // draw_count only shows a toast; for example, 3 tickets with a ten-draw selected gives the
        // toast.
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null && infoBean.getData().getMy().getRoulette_count() == 0){
            showMoreDialog("当前抽奖券不足");
            return;
        }
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null && infoBean.getData().getMy().getRoulette_count() < draw_count){
            ToastUtil.showToast("抽奖券不够了哦");
            return;
        }

        LiveLog.W(getClass(),"开始抽奖："+draw_count);

        // isRequest tracks the network call and isDraw the whole spin; the presenter callbacks
        // clear isRequest, and isDraw is cleared by rotateEnd or by a failure callback.
        isRequest = true;
        isDraw = true;
        presenter.reward(draw_count);

        // The loading animation appears only if the reply takes longer than 500 ms; a faster reply
        // clears isRequest and the runnable does nothing.
        turn_svga_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果还没有请求到数据，那么就显示SVGA
                if(isRequest){
                    showSVGAProgress();
                }
            }
        },500);
    }

    /** 展示配置信息 **/
    private void setInfoData(){
        // Does nothing until infoBean and its data are present, so it is safe to call before the
        // first fetch returns.
        if (infoBean != null && infoBean.getData() != null){
            // Each configuration pass starts from the single-draw selection.
            if (turn_draw_one != null && turn_draw_ten != null){
                turn_draw_one.setEnabled(false);
                turn_draw_ten.setEnabled(true);
                draw_count = 1;
            }
            if(infoBean.getData().getMy() != null && turn_count_view != null){
                turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
                // A balance above 10 switches the default to ten-draw; with exactly 10 tickets the
                // default stays at one draw, with 11 it becomes ten.
                if(infoBean.getData().getMy().getRoulette_count() > 10){
                    draw_count = 10;
                    turn_draw_one.setEnabled(true);
                    turn_draw_ten.setEnabled(false);
                }
            }
            // Both marquees are filled only when history is non-empty; with empty history they
            // keep their previous items.
            if (infoBean.getData().getRoulette_history().size() > 0 && adapter != null) {
                adapter.setNewData(infoBean.getData().getRoulette_history());

                marqueeView.clearView();
                marqueeView.setScrollSpeed(10);
                // The scroll step is screen width / 300, cut to an int; a 1080 px screen gives
                // 3.6, so 3.
                marqueeView.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * (1/300d)));
                marqueeView.setScrollDirection(TurnMarqueeView.RIGHT_TO_LEFT);
                marqueeView.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
                for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                    TextView textView = getTextView();
                    textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name()+ "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                    marqueeView.addViewInQueue(textView);
                }
                // The first marquee starts visible and scrolling; the second is filled with the
                // same items but stays hidden until the first reports it has finished.
                marqueeView.setVisibility(VISIBLE);
                marqueeView.startScroll();

                marqueeView2.clearView();
                marqueeView2.setScrollSpeed(10);
                marqueeView2.setScrollSize((int) (ScreenUtils.getScreenWidth(mActivity) * (1/300d)));
                marqueeView2.setScrollDirection(TurnMarqueeView.RIGHT_TO_LEFT);
                marqueeView2.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
                for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                    TextView textView = getTextView();
                    textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name()+ "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                    marqueeView2.addViewInQueue(textView);
                }
                marqueeView2.setVisibility(View.GONE);
                marqueeView2.stopScroll();
            }
            // The wheel is rebuilt only when there is at least one prize; otherwise isSetInfo
            // stays false and drawTurn will try again.
            if (turn_wheel_view != null && infoBean.getData().getPrizes().size() > 0) {
                WheelSurfView.Builder builder = new WheelSurfView.Builder();

                // One extra sector is added for the mystery gift at index 0, so 8 prizes give 9
                // sectors.
                int count_num = infoBean.getData().getPrizes().size() + 1;

                Integer[] mColorsBg = new Integer[count_num];

                prizeList.clear();
                mListBitmap.clear();

                for (int i = 0; i < count_num; i++) {
                    // Colours cycle through the 9 entries of mColors; with 11 sectors, index 9
                    // uses mColors[0] and index 10 uses mColors[1].
                    if (i < mColors.length) {
                        mColorsBg[i] = mColors[i];
                    } else {
                        mColorsBg[i] = mColors[i % mColors.length];
                    }

                    if (i == 0) {
                        //神秘礼包
                        TurnTableInfoBean.PrizeInfo mysBean = new TurnTableInfoBean().new PrizeInfo();
                        // The mystery slot has id -1, so it only matches a draw result whose prize
                        // id is also -1.
                        mysBean.setId(-1);
                        mysBean.setPrize_info("神秘礼包");
                        mysBean.setType(2);
                        prizeList.add(mysBean);
                        mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_gift));
                    } else {
                        // Prize icons come from the download cache by URL; an empty cache path or
                        // a file that fails to decode falls back to the default gift icon, so each
                        // sector gets exactly one bitmap.
                        String imageUrl = TurnDownQueue.getInstance().getCacheImage(infoBean.getData().getPrizes().get(i - 1).getImg_url());
                        if(TextUtils.isEmpty(imageUrl)){
                            mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                        }else {
                            Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
                            if(bitmap == null){
                                mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                            }else {
                                mListBitmap.add(bitmap);
                            }
                        }
                        // prizeList keeps the same order as the sectors, so an index into it is a
                        // sector index for getWheelPosition in onDrawResult.
                        prizeList.add(infoBean.getData().getPrizes().get(i - 1));
                    }
                }

                // The list is replaced by the result of rotateBitmaps, so later code sees only the
                // bitmaps returned by that call.
                mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);

                builder.setmColors(mColorsBg)
                        .setPrizeInfo(prizeList)
                        .setmIcons(mListBitmap)//设置奖品内容
                        .setmType(1)
                        .setmTypeNum(count_num)
                        .setmMinTimes(4)
                        .setmVarTime(100)
                        .setmTextColor(Color.parseColor("#FFFFFF"))
                        .setmTextSize(13*getScale())
                        .setmPriceTextSize(12*getScale())
                        .setmGoImgRes(R.mipmap.icon_node)
                        .setmHuanImgRes(R.mipmap.icon_turn_huan)
                        .setPaddingSize(0)
                        .build();

                turn_wheel_view.setConfig(builder);

                // The wheel is reset only after its first configuration; later reconfigurations
                // keep its current angle.
                if(isFirstShow) {
                    isFirstShow = false;
                    turn_wheel_view.reset();
                }

                // Once set, drawTurn stops rebuilding the wheel; later rebuilds come only from
                // onRefreshInfo.
                isSetInfo = true;
            }
        }
    }

    /** 获取到了抽奖结果 **/
    private void showResultDialog(TurnResultBean bean){
        // No dialog is created for a missing or finishing activity.
        if(mActivity == null) {
            return;
        }
        if(mActivity != null && mActivity.isFinishing()) {
            return;
        }

        // An open result dialog is dismissed first, so only one result dialog is ever on screen.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        resultDialog = new MatchTurnResultDialog.Builder(mActivity)
                .setOnResultListener(this)
                .setResultInfo(bean)
                .create();
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The check stops a replaced dialog's dismiss callback from clearing the field
                // after it already points to the new dialog.
                if (resultDialog == dialogInterface) {
                    resultDialog = null;
                }
            }
        });
        resultDialog.show();
    }

    /** 展示规则弹窗 **/
    private void showSuggestDialog(String url){
        // Same replace-then-show pattern as the result dialog, keeping at most one rules dialog
        // open.
        if (suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
            suggestDialog = null;
        }
        suggestDialog = new MatchTurnSuggestDialog.Builder(mActivity)
                .setUrl(url)
                .create();
        suggestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                suggestDialog = null;
            }
        });
        suggestDialog.show();
    }

    /** 展示获取更多抽奖券弹窗 **/
    private void showMoreDialog(String title){
        // The ticket panel needs the loaded info, so nothing opens before the first fetch
        // succeeds.
        if(infoBean == null){
            return;
        }
        TurnRoomUserInfo userInfo = null;
        TurnRoomUserInfo userInfo2 = null;
        TurnRoomUserInfo userInfo3 = null;
        // Up to three recipients are built: the room master with user type 0, plus two other role
        // holders with types 1 and 2, each added only when their id differs from the current
        // user's.
        if(modeType == CallEnums.CallModeType.MATCH_MODEL){
             userInfo = new TurnRoomUserInfo();
             // The cast requires mActivity to be the activity that matches modeType; a mismatch
             // throws ClassCastException.
             userInfo.setUserId(((MatchCallActivity)mActivity).getDataContext().getMasterUserId());
             userInfo.setUserName(((MatchCallActivity)mActivity).getDataContext().getMasterName());
             userInfo.setUserHead(((MatchCallActivity)mActivity).getDataContext().getMasterHeadUrl());
             userInfo.setUserType(0);
             if(!((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                 userInfo2 = new TurnRoomUserInfo();
                 userInfo2.setUserId(((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatGirlId());
                 userInfo2.setUserName(((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatGirlName());
                 userInfo2.setUserHead(((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatGirlHead());
                 userInfo2.setUserType(1);
             }
            if(!((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                 userInfo3 = new TurnRoomUserInfo();
                 userInfo3.setUserId(((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatUserId());
                 userInfo3.setUserName(((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatUserName());
                 userInfo3.setUserHead(((MatchCallActivity)mActivity).getDataContext().getRoleManager().getWheatUserHead());
                 userInfo3.setUserType(2);
             }
        }else if(modeType == CallEnums.CallModeType.AUDIO_MODE){
             userInfo = new TurnRoomUserInfo();
             userInfo.setUserId(((MatchAudioCallActivity)mActivity).getDataContext().getMasterUserId());
             userInfo.setUserName(((MatchAudioCallActivity)mActivity).getDataContext().getMasterName());
             userInfo.setUserHead(((MatchAudioCallActivity)mActivity).getDataContext().getMasterHeadUrl());
             userInfo.setUserType(0);
        }else if(modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL){
              userInfo = new TurnRoomUserInfo();
              userInfo.setUserId(((MatchExclusiveActivity)mActivity).getDataContext().getMasterUserId());
              userInfo.setUserName(((MatchExclusiveActivity)mActivity).getDataContext().getMasterName());
              userInfo.setUserHead(((MatchExclusiveActivity)mActivity).getDataContext().getMasterHeadUrl());
              userInfo.setUserType(0);
             if(!((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                 userInfo2 = new TurnRoomUserInfo();
                 userInfo2.setUserId(((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatGirlId());
                 userInfo2.setUserName(((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatGirlName());
                 userInfo2.setUserHead(((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatGirlHead());
                 userInfo2.setUserType(1);
             }
            if(!((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                 userInfo3 = new TurnRoomUserInfo();
                 userInfo3.setUserId(((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatUserId());
                 userInfo3.setUserName(((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatUserName());
                 userInfo3.setUserHead(((MatchExclusiveActivity)mActivity).getDataContext().getRoleManager().getWheatUserHead());
                 userInfo3.setUserType(2);
             }
        }else if(modeType == CallEnums.CallModeType.PARTY_MODE){
            userInfo = new TurnRoomUserInfo();
            userInfo.setUserId(((MatchPartyActivity)mActivity).getDataContext().getMasterUserId());
            userInfo.setUserName(((MatchPartyActivity)mActivity).getDataContext().getMasterName());
            userInfo.setUserHead(((MatchPartyActivity)mActivity).getDataContext().getMasterHeadUrl());
            userInfo.setUserType(0);
        }
        if(turn_more_dialog == null){
            return;
        }
        // The panel is filled with title, recipients and info, then made visible; its listener
        // forwards gift sends to the host and hides the panel on dismiss.
        turn_more_dialog.setTitle(title);
        turn_more_dialog.setMatchInfo(userInfo,userInfo2,userInfo3);
        turn_more_dialog.setTurnInfo(infoBean);
        turn_more_dialog.setOnMoreClickListener(new MatchTurnMoreView.MoreClickListener() {

            @Override
            public void dismiss() {
                turn_more_dialog.setVisibility(GONE);
            }

            @Override
            public void onSendTurnGift(int pos, TurnRoomUserInfo userInfo, GiftItemBean giftItemBean) {
                if(iMatchTurntablePopView != null) {
                    iMatchTurntablePopView.sendTurnGift(pos, userInfo, giftItemBean);
                }
            }
        });
        turn_more_dialog.setVisibility(VISIBLE);
    }

    /** 展示记录弹窗 **/
    private void showRecordDialog(){
        // Replaces any open record dialog so only one is shown.
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        recordDialog = new MatchTurnRecordDialog.Builder(mActivity)
                .create();
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                recordDialog = null;
            }
        });
        recordDialog.show();
    }

    /** 获取信息成功 **/
    @Override
    public void onRefreshInfo(TurnTableInfoBean bean){
        // Each successful fetch overwrites infoBean and reruns setInfoData, even when the wheel
        // was already configured.
        infoBean = bean;
        setInfoData();
    }

    /** 抽奖成功 **/
    @Override
    public void onDrawResult(TurnResultBean bean,int count) {
        LiveLog.W(getClass(),"抽奖成功："+count);

        // Clearing isRequest first stops a pending 500 ms runnable or an SVGA decode still in
        // progress from showing the loading animation.
        isRequest = false;
        stopSVGAProgress();

        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null){
            // The local balance is lowered by the number of draws without a new fetch; for
            // example, 12 tickets and a ten-draw leave 2.
            int left_count = infoBean.getData().getMy().getRoulette_count();
            infoBean.getData().getMy().setRoulette_count(left_count - count);
            turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
        }
        // The draw count is written into the result so the result dialog and onNextDraw can repeat
        // the same kind of draw.
        bean.getData().setCount(count);

        // For a single draw the wheel stops on the sector whose prize id matches the first won
        // prize; if none matches, prizeIndex stays 0, the mystery sector.
        if(count == 1){
            //初始化选中位置
            int prizeIndex = 0;
            for(int i=0;i<prizeList.size();i++){
                if(prizeList.get(i).getId() == bean.getData().getPrizes().get(0).getId()){
                    prizeIndex = i;
                    break;
                }
            }
            turn_wheel_view.stopRotate(turn_wheel_view.getWheelPosition(prizeIndex),bean);
        }else {
            // Multi-draw results always stop the wheel on position 1, whatever was won.
            turn_wheel_view.stopRotate(1, bean);
        }
    }

    /** 抽奖失败 **/
    @Override
    public void onDrawFail(String msg){
        LiveLog.W(getClass(),"抽奖失败："+msg);

        // Only the "-1004" message gets a toast; every other failure is logged without feedback to
        // the user.
        if(msg.equals("-1004")){
            ToastUtil.showToast("无网络，请检查您的网络");
        }

        // No rotateEnd follows a failure, so isDraw must be cleared here or further draws would
        // stay blocked.
        isRequest = false;
        stopSVGAProgress();

        //抽奖失败
        isDraw = false;
    }

    /** 抽奖限制 **/
    @Override
    public void onDrawLimit(String code, String msg) {
        // A limit reply also ends the draw without a spin, so the same flags are reset as on
        // failure.
        isRequest = false;
        stopSVGAProgress();
        //抽奖限制
        isDraw = false;
    }

    /** 获取文字的放缩比例,即1sp对应的像素值 **/
    private float getScale(){
        // A 1 sp text size read back from a throwaway TextView gives the pixels per sp; at a
        // scaled density of 3 this returns 3.0, so 13 sp becomes 39 px.
        TextView text = new TextView(mActivity);
        text.setTextSize(1);
        return text.getTextSize();
    }

    /** 继续抽奖 **/
    @Override
    public void onNextDraw(MatchTurnResultDialog resultDialog,final int count) {
        // When the panel is hidden, the listener re-shows it and the draw waits 500 ms before
        // restoring the selection; without a listener nothing happens.
        if(!isShowView){
            if(listener != null){
                //回调重新显示大转盘
                listener.reShowTurnView();
                mainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The selection is restored from the previous draw's count, so a ten-draw
                        // is repeated as a ten-draw before drawTurn runs its ticket checks.
                        if(count == 1) {
                            draw_count = 1;
                            turn_draw_one.setEnabled(false);
                            turn_draw_ten.setEnabled(true);
                        }else {
                            draw_count = 10;
                            turn_draw_one.setEnabled(true);
                            turn_draw_ten.setEnabled(false);
                        }
                        drawTurn();
                    }
                },500);
            }
        }else {
            // If the panel is already visible, the draw repeats with whatever draw_count is
            // currently selected.
            drawTurn();
        }
    }

    /**
     * Gift sends from the result dialog reach the host the same way as sends from the ticket
     * panel.
     */
    @Override
    public void onSendTurnGift(int pos, TurnRoomUserInfo userInfo, GiftItemBean giftItemBean) {
        if(iMatchTurntablePopView != null) {
            iMatchTurntablePopView.sendTurnGift(pos, userInfo, giftItemBean);
        }
    }

    /**
     * A refresh and a success toast happen only while the ticket panel is open; otherwise the send
     * is not echoed here.
     */
    public void sendGiftSuccess(){
        if(turn_more_dialog != null && turn_more_dialog.getVisibility() == View.VISIBLE){
            updateInfo();
            ToastUtil.showToast("赠送成功");
        }
    }

    public void updateInfo(){
        // The reply arrives through onRefreshInfo, which reruns setInfoData.
        presenter.fecthTurnInfo();
    }

    /**
     * Implemented by the owner that can re-show the popup; onNextDraw calls it when a repeat draw
     * is asked for while the panel is hidden.
     */
    public interface OnTurnTableListener{
        void reShowTurnView();
    }

    private OnTurnTableListener listener ;

    public void setOnTurnTableListener(OnTurnTableListener listener){
        this.listener = listener;
    }

    /**
     * Builds one marquee item: a 28 dp high white 14 sp label with 8 dp side padding on the
     * history background.
     */
    private TextView getTextView(){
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
     * Both marquees are stopped and emptied; they are filled again only the next time setInfoData
     * runs with non-empty history.
     */
    public void hiddenView(){
        if(marqueeView != null) {
            marqueeView.stopScroll();
            marqueeView.clearView();
        }
        if(marqueeView2 != null) {
            marqueeView2.stopScroll();
            marqueeView2.clearView();
        }
    }

    /** 展示加载动画 **/
    private void showSVGAProgress(){
        if(turn_svga_view != null) {
            // Any running animation is stopped before decoding so a repeat call does not stack
            // animations.
            stopSVGAProgress();
            if (parser != null) {
                parser.decodeFromAssets("turn.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        //如果还没有请求到数据，那么就显示SVGA
                        if(isRequest) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            turn_svga_view.setVisibility(VISIBLE);
                            turn_svga_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // A loop count of -1 lets the animation repeat until stopSVGAProgress
                            // hides and stops it.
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

    public void onDestroy(){
        // Only the field is cleared; the wheel keeps the instance it received in init.
        rotateListener = null;
    }
    /** 暂停加载动画 **/
    private void stopSVGAProgress(){
        if(turn_svga_view != null) {
            // Called from every presenter reply path, so the loading animation is hidden whether
            // the draw succeeds, fails or is limited.
            turn_svga_view.setVisibility(GONE);
            turn_svga_view.stopAnimation(true);
        }
    }
}
