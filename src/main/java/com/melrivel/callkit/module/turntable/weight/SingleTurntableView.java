/*
 * Shows a prize wheel with draw controls, a scrolling feed of past wins, and panels for rules,
 * records and getting more tickets. Construction inflates the layout, sizes the wheel from the
 * screen width, wires the clicks and asks SingleTurnPresenter for turntable info. The presenter
 * answers through the ISingleTurnView callbacks, and setInfoData turns the latest
 * TurnTableInfoBean into the wheel config and the feed. A draw starts when the wheel's
 * rotateBefore calls drawTurn. The result then arrives in onDrawResult, which stops the wheel on
 * the won slot, and rotateEnd opens the result dialog. The flags isDraw and isRequest are shared
 * across these steps, so a draw in progress blocks another tap and the loading animation appears
 * only while a request is pending.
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
import com.android.baselibrary.logger.AsyncBaseLogs;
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
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnMoreDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnRecordDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnResultDialog;
import com.melrivel.callkit.module.turntable.dialog.SingleTurnSuggestDialog;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnView;
import com.melrivel.callkit.module.turntable.presenter.SingleTurnPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must call setIMatchTrurntableModule and setOnTurnTableListener before using the
 * knapsack, gift sending or redraw-while-hidden paths. Each of those paths does nothing while its
 * reference is null.
 */
public class SingleTurntableView extends FrameLayout implements ISingleTurnView, SingleTurnResultDialog.ResultDialogListener, SingleTurnMoreDialog.MoreDialogListener {

    private View conentView;
    private View rootView;
    private View mainView;
    private TurnMarqueeView marqueeView, marqueeView2;
    private RecyclerView rv_prize;
    private WheelSurfView turn_wheel_view;
    private ImageView turn_wheel_bg_view, turn_wheel_top, turn_more_view;
    private TextView turn_draw_one, turn_draw_ten, turn_count_view;
    private LinearLayout turn_suggest_view, turn_knapsack_view, turn_record_view;
    private SVGAImageView turn_svga_view;
    private SingleTurnMoreView turn_more_dialog;

    private ISingleTurntableModule iMatchTurntableModule;
    private TurnTableInfoBean infoBean;
    private TurnRoomUserInfo userInfo;
    private SingleTurnPresenter presenter;
    private SVGAParser parser;
    private SingleTurnResultDialog resultDialog;
    private SingleTurnRecordDialog recordDialog;
    private SingleTurnSuggestDialog suggestDialog;
    private Activity mActivity;
    private TurnInfoAdapter adapter;

    /**
     * Tickets spent per draw, either 1 or 10. The mode button that is disabled is the one
     * currently selected.
     */
    private int draw_count = 1;
    /**
     * True from the moment a draw request is sent until the wheel stops (rotateEnd) or the request
     * fails or hits a limit. While it is true, drawTurn ignores taps.
     */
    private boolean isDraw = false;
    /**
     * True only while the reward request is pending. Both the delayed loading check and the async
     * SVGA decode read it, so the animation never appears once an answer has arrived.
     */
    private boolean isRequest = false;
    private boolean isShowView = false;
    private boolean isFirstShow = true;
    /**
     * Becomes true only after setInfoData has built a wheel config. Until then, each drawTurn
     * tries to build it again.
     */
    private boolean isSetInfo = false;

    /**
     * Slot colours are reused in a cycle. With 11 slots, slot 9 takes index 0 and slot 10 takes
     * index 1.
     */
    private Integer[] mColors = {Color.parseColor("#41EB98"),Color.parseColor("#FFBF28"), Color.parseColor("#FF5728"),
            Color.parseColor("#4A72FF"), Color.parseColor("#FF5294"), Color.parseColor("#622AFD"),
            Color.parseColor("#41EB98"), Color.parseColor("#FF44E8"), Color.parseColor("#6BD3FF")};
    /**
     * mListBitmap and prizeList run in parallel with the wheel slots, so index i in either list is
     * slot i. onDrawResult depends on this to map a prize id to a slot.
     */
    private List<Bitmap> mListBitmap = new ArrayList<>();
    private List<TurnTableInfoBean.PrizeInfo> prizeList = new ArrayList<>();
    public SingleTurntableView(Context context) {
        super(context);
        init(context);
    }

    public SingleTurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleTurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SingleTurntableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The context is cast to Activity, so inflating this view with a non-Activity context throws
     * ClassCastException.
     */
    private void init(Context context) {
        this.mActivity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.single_turnable_layout, this);
        presenter = new SingleTurnPresenter();
        presenter.setIView(this);
        // This parser is reused for every loading animation decode.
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

        // The two marquees take turns. When one finishes its queue, it stops and the other resumes
        // and is made visible, so the feed keeps running.
        marqueeView.setOnFinishShowListener(new TurnMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView.stopScroll();
                marqueeView2.onNextScroll();
                marqueeView2.setVisibility(View.VISIBLE);
            }
        });
        marqueeView2.setOnFinishShowListener(new TurnMarqueeView.OnFinishShowListener() {
            @Override
            public void onFinishShow() {
                marqueeView2.stopScroll();
                marqueeView.onNextScroll();
                marqueeView.setVisibility(View.VISIBLE);
            }
        });

        // Sizes derive from screen width. On a 1080px-wide screen at density 3, 27dp is 81px, so
        // the background becomes 1080 − 162 = 918px square. The wheel and its top overlay lose
        // 54dp per side, giving 1080 − 324 = 756px.
        LayoutParams marginlayoutParams = (LayoutParams) turn_wheel_bg_view.getLayoutParams();
        marginlayoutParams.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 27f) * 2;
        marginlayoutParams.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 27f) * 2;
        turn_wheel_bg_view.setLayoutParams(marginlayoutParams);
        marginlayoutParams = (LayoutParams) turn_wheel_view.getLayoutParams();
        marginlayoutParams.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54f) * 2;
        marginlayoutParams.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54f) * 2;
        turn_wheel_view.setLayoutParams(marginlayoutParams);
        marginlayoutParams = (LayoutParams) turn_wheel_top.getLayoutParams();
        marginlayoutParams.width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54f) * 2;
        marginlayoutParams.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 54f) * 2;
        turn_wheel_top.setLayoutParams(marginlayoutParams);
        // The content height is the background size plus 172dp of room for the controls. At
        // density 3 that is 918 + 516 = 1434px.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        relativeLayoutParams.height = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 27f) * 2 + ScreenUtils.dip2px(mActivity, 172);
        mainView.setLayoutParams(relativeLayoutParams);
        // A tap outside the content first closes the more-tickets panel if it is open. Only when
        // the panel is already closed does the tap dismiss the whole turntable through the module.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(turn_more_dialog.getVisibility() == View.VISIBLE) {
                    turn_more_dialog.setVisibility(View.GONE);
                } else {
                    if (iMatchTurntableModule != null) {
                        iMatchTurntableModule.dismiss();
                    }
                }
            }
        });
        // Swallows clicks so they don't reach the root view and dismiss the turntable
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The title depends on the ticket count: zero tickets shows the "not enough" text, and any
        // other state shows the generic text. When infoBean is null, showMoreDialog returns at
        // once, so nothing opens.
        turn_more_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoBean == null || infoBean.getData().getMy() == null) {
                    showMoreDialog("获取更多抽奖券");
                    return;
                }
                if(infoBean.getData().getMy().getRoulette_count() == 0) {
                    showMoreDialog("当前抽奖券不足");
                } else {
                    showMoreDialog("获取更多抽奖券");
                }
            }
        });
        // The two mode buttons act as a toggle. Choosing one sets draw_count and disables that
        // button, and it enables the other.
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
        turn_suggest_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoBean != null && infoBean.getData() != null && !TextUtils.isEmpty(infoBean.getData().getRule_info())) {
                    showSuggestDialog(infoBean.getData().getRule_info());
                } else {
                    ToastUtil.showToast("数据加载中，请稍后");
                }
            }
        });
        turn_knapsack_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iMatchTurntableModule != null) {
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
        // The wheel drives the draw. rotateBefore starts the request, and rotateEnd clears isDraw
        // only after the spin animation finishes, so no new draw can start mid-spin.
        turn_wheel_view.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, TurnResultBean bean) {
                showResultDialog(bean);
                isDraw = false;
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                drawTurn();
            }
        });

        initRecycle();
        // The first fetch passes true. onRefreshInfo then only stores the bean, and the wheel is
        // built later, on the first drawTurn or on a non-first refresh.
        presenter.fecthTurnInfo(true);
    }

    private void initRecycle() {
        rv_prize.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TurnInfoAdapter(R.layout.item_turn_info, new ArrayList<>());
        rv_prize.setAdapter(adapter);
    }

    /**
     * Stores the info and resets the wheel but does not rebuild its config or clear isSetInfo. The
     * wheel keeps its old slots until setInfoData runs again.
     */
    public void setTurnInfo(TurnTableInfoBean infoBean) {
        this.infoBean = infoBean;
        if(turn_wheel_view != null) {
            turn_wheel_view.reset();
        }
    }

    public void setUserInfo(TurnRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setIMatchTrurntableModule(ISingleTurntableModule iMatchTurntableModule) {
        this.iMatchTurntableModule = iMatchTurntableModule;
    }

    /**
     * Making the view visible triggers a non-first fetch. That refresh reaches onRefreshInfo with
     * isFirst false, so setInfoData rebuilds the wheel and the feed.
     */
    public void setShowView(boolean showView) {
        this.isShowView = showView;

        if(isShowView) {
            updateInfo();
        }
    }

    /**
     * The checks run in order: the lazy build of the wheel, the user-type gate, the in-progress
     * guard, then two ticket checks. For example, with 5 tickets in ten-draw mode, the first
     * ticket check passes because 5 is not 0. The second check then fails because 5 < 10, so a
     * toast appears and no request is sent.
     */
    private void drawTurn() {
        if(!isSetInfo) {
            setInfoData();
        }
        // Users whose type is MARK_USER are refused unless getSameSexAction returns true.
        if(!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            ToastUtil.showToast("女生暂时不能抽奖哦 ");
            return;
        }
        if(isDraw) {
            return;
        }
        // When infoBean, its data or getMy is null, both ticket checks are skipped and the request
        // is sent anyway.
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null && infoBean.getData().getMy().getRoulette_count() == 0) {
            showMoreDialog("当前抽奖券不足");
            return;
        }
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null && infoBean.getData().getMy().getRoulette_count() < draw_count) {
            ToastUtil.showToast("抽奖券不够了哦");
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "开始抽奖：" + draw_count);
        // Both flags are set before calling reward, so a second tap during the request returns at
        // the isDraw check.
        isRequest = true;
        isDraw = true;
        presenter.reward(draw_count);
        // Show the loading animation only if the request is still pending after a short delay
        turn_svga_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isRequest) {
                    showSVGAProgress();
                }
            }
        }, 500);
    }

    /**
     * Rebuilds the draw mode, the ticket label, the win feed and the wheel config from infoBean.
     * It returns early and changes nothing when infoBean or its data is missing.
     */
    private void setInfoData() {
        if(infoBean == null || infoBean.getData() == null) {
            return;
        }
        // The mode resets to single draw on every rebuild, then switches to ten draws only when
        // the count exceeds 10. A count of exactly 10 therefore stays in single mode.
        if(turn_draw_one != null && turn_draw_ten != null) {
            turn_draw_one.setEnabled(false);
            turn_draw_ten.setEnabled(true);
            draw_count = 1;
        }
        if(infoBean.getData().getMy() != null && turn_count_view != null) {
            turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
            if(infoBean.getData().getMy().getRoulette_count() > 10) {
                draw_count = 10;
                turn_draw_one.setEnabled(true);
                turn_draw_ten.setEnabled(false);
            }
        }
        // Both marquees get identical queues built from the same history. The first one starts
        // scrolling visibly, and the second is hidden and stopped until the first finishes.
        if(infoBean.getData().getRoulette_history().size() > 0 && adapter != null) {
            adapter.setNewData(infoBean.getData().getRoulette_history());

            marqueeView.clearView();
            marqueeView.setScrollSpeed(10);
            // The scroll step scales with screen width. A 1080px screen gives (int) 3.6 = 3.
            marqueeView.setScrollSize((int)(ScreenUtils.getScreenWidth(mActivity) * 0.0033333333333333335));
            marqueeView.setScrollDirection(2);
            marqueeView.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
            for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                TextView textView = getTextView();
                textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() +
                        "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                marqueeView.addViewInQueue(textView);
            }
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startScroll();
            marqueeView2.clearView();
            marqueeView2.setScrollSpeed(10);
            marqueeView2.setScrollSize((int)(ScreenUtils.getScreenWidth(mActivity) * 0.0033333333333333335));
            marqueeView2.setScrollDirection(2);
            marqueeView2.setViewMargin(ScreenUtils.dip2px(mActivity, 8));
            for (int i = 0; i < infoBean.getData().getRoulette_history().size(); i++) {
                TextView textView = getTextView();
                textView.setText(infoBean.getData().getRoulette_history().get(i).getUser_name() +
                        "抽到" + infoBean.getData().getRoulette_history().get(i).getRemark());
                marqueeView2.addViewInQueue(textView);
            }
            marqueeView2.setVisibility(View.GONE);
            marqueeView2.stopScroll();
        }
        // With no prizes, the method returns before setting isSetInfo. The next drawTurn will
        // therefore try the build again.
        if(turn_wheel_view == null || infoBean.getData().getPrizes().size() <= 0) {
            return;
        }
        WheelSurfView.Builder boBuilder = new WheelSurfView.Builder();
        // One extra slot at position 0 for the mystery gift pack
        int size = infoBean.getData().getPrizes().size() + 1;
        Integer[] goColors = new Integer[size];
        prizeList.clear();
        mListBitmap.clear();
        for(int i = 0; i < size; i ++) {
            if (i < mColors.length) {
                goColors[i] = mColors[i];
            } else {
                goColors[i] = mColors[i % mColors.length];
            }
            // Slot 0 is a locally made entry with id -1, type 2 and a bundled icon. It is never
            // one of the server prizes, so a single-draw result that matches no id also lands on
            // this slot.
            if(i == 0) {
                TurnTableInfoBean.PrizeInfo prizeInfo = (new TurnTableInfoBean()).new PrizeInfo();
                prizeInfo.setId(-1);
                prizeInfo.setPrize_info("神秘礼包");
                prizeInfo.setType(2);
                prizeList.add(prizeInfo);
                mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_gift));
            } else {
                // Each prize icon comes from the download cache. The bundled default icon is used
                // when there is no cached path or when decoding the cached file returns null, so
                // every slot always has a bitmap.
                String cacheFilePath = TurnDownQueue.getInstance().getCacheImage(infoBean.getData().getPrizes().get(i - 1).getImg_url());
                if(TextUtils.isEmpty(cacheFilePath)) {
                    mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);
                    if(bitmap == null) {
                        mListBitmap.add(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_turn_normal_gift));
                    } else {
                        mListBitmap.add(bitmap);
                    }
                }
                prizeList.add(infoBean.getData().getPrizes().get(i - 1));
            }
        }
        // The list reference is replaced with the rotated bitmaps returned by the wheel.
        mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);
        // Text sizes are given in pixels through getScale. At 3px per sp, 12 becomes 36px. The
        // slot count passed to the wheel includes the extra slot 0.
        boBuilder.setmColors(goColors)
                .setPrizeInfo(prizeList)
                .setmIcons(mListBitmap)
                .setmType(1)
                .setmTypeNum(size)
                .setmMinTimes(4)
                .setmVarTime(100)
                .setmTextColor(Color.parseColor("#FFFFFF"))
                .setmTextSize(getScale() * 12)
                .setmPriceTextSize(getScale() * 12)
                .setmGoImgRes(R.mipmap.icon_node)
                .setmHuanImgRes(R.mipmap.icon_turn_huan)
                .setPaddingSize(0)
                .build();
        turn_wheel_view.setConfig(boBuilder);
        // The wheel is reset only on the first successful build. Later rebuilds keep its current
        // angle.
        if(isFirstShow) {
            isFirstShow = false;
            turn_wheel_view.reset();
        }
        isSetInfo = true;
    }

    /**
     * Any open result dialog is replaced. A dialog's dismiss listener nulls the reference only
     * while it still points at that dialog, and the new dialog is not shown once the activity is
     * finishing.
     */
    private void showResultDialog(TurnResultBean bean) {
        if(resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        resultDialog = new SingleTurnResultDialog.Builder(mActivity)
                .setOnResultListener(this)
                .setResultInfo(bean)
                .create();
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(resultDialog == dialog) {
                    resultDialog = null;
                }
            }
        });
        if(mActivity != null && !mActivity.isFinishing()) {
            resultDialog.show();
        }
    }

    /**
     * Any open rules dialog is closed and replaced. The dismiss listener clears the field
     * whichever dialog fired it.
     */
    private void showSuggestDialog(String url) {
        if(suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
            suggestDialog = null;
        }
        suggestDialog = new SingleTurnSuggestDialog.Builder(mActivity)
                .setUrl(url)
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
     * The panel is an in-layout view, not a window. Each call refreshes its title, user and info
     * and replaces its click listener before showing it, and it does nothing while infoBean is
     * null.
     */
    private void showMoreDialog(String title) {
        if(infoBean == null) {
            return;
        }
        if(turn_more_dialog != null) {
            turn_more_dialog.setTitle(title);
            turn_more_dialog.setMatchInfo(userInfo, null, null);
            turn_more_dialog.setTurnInfo(infoBean);
            // Closing the panel only hides it, and sending a gift goes through the host module.
            // The later refresh happens in sendGiftSuccess.
            turn_more_dialog.setOnMoreClickListener(new SingleTurnMoreView.MoreClickListener() {
                @Override
                public void dismiss() {
                    turn_more_dialog.setVisibility(View.GONE);
                }

                @Override
                public void onSendTurnGift(int number, TurnRoomUserInfo onLineBean, GiftItemBean giftBean) {
                    if(iMatchTurntableModule != null) {
                        iMatchTurntableModule.sendTurnGift(number, onLineBean, giftBean);
                    }
                }
            });
            turn_more_dialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like the rules dialog: any open record dialog is closed and a new one is shown.
     */
    private void showRecordDialog() {
        if(recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        recordDialog = new SingleTurnRecordDialog.Builder(mActivity)
                .create();
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordDialog = null;
            }
        });
        recordDialog.show();
    }

    /**
     * The first answer is only stored. Later answers also rebuild the view through setInfoData.
     */
    @Override
    public void onRefreshInfo(TurnTableInfoBean bean, boolean isFirst) {
        infoBean = bean;
        if(!isFirst) {
            setInfoData();
        }
    }

    /**
     * The ticket count is decreased locally by turnCount instead of being refetched. For example,
     * 12 tickets and a ten-draw leave 2.
     */
    @Override
    public void onDrawResult(TurnResultBean bean, int turnCount) {
        AsyncBaseLogs.makeLog(getClass(), "抽奖成功：" + turnCount);
        int position = 0;
        isRequest = false;
        stopSVGAProgress();
        if(infoBean != null && infoBean.getData() != null && infoBean.getData().getMy() != null) {
            int allCount = infoBean.getData().getMy().getRoulette_count();
            infoBean.getData().getMy().setRoulette_count(allCount - turnCount);
            turn_count_view.setText(infoBean.getData().getMy().getRoulette_count() + "抽奖券");
        }
        bean.getData().setCount(turnCount);
        // A single draw looks up the won prize id in prizeList to find its slot index and lets the
        // wheel convert that index to a stop position. If no id matches, position stays 0.
        if(turnCount == 1) {
            for(int i = 0; i < prizeList.size(); i++) {
                if(prizeList.get(i).getId() == bean.getData().getPrizes().get(0).getId()) {
                    position = i;
                    break;
                }
            }
            turn_wheel_view.stopRotate(turn_wheel_view.getWheelPosition(position), bean);
        } else {
            // For a multi-draw, the value 1 is passed straight to stopRotate without going through
            // getWheelPosition.
            turn_wheel_view.stopRotate(1, bean);
        }
    }

    /**
     * Only the error code "-1004" produces a network toast, and other errors are silent. All three
     * flags-related steps reset so the user can draw again.
     */
    @Override
    public void onDrawFail(String error) {
        AsyncBaseLogs.makeLog(getClass(), "抽奖失败：" + error);
        if(error.equals("-1004")) {
            ToastUtil.showToast("无网络，请检查您的网络");
        }
        isRequest = false;
        stopSVGAProgress();
        isDraw = false;
    }

    /**
     * Ends a pending draw the same way a failure does and ignores both limit values.
     */
    @Override
    public void onDrawLimit(String total, String limit) {
        isRequest = false;
        stopSVGAProgress();
        isDraw = false;
    }

    @Override
    public void showDialogLoading(String desc) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String desc, int type) {

    }

    // Pixel size of 1sp, used to scale the wheel's text sizes
    private float getScale() {
        TextView tv = new TextView(mActivity);
        tv.setTextSize(1);
        return tv.getTextSize();
    }

    /**
     * Called from the result dialog to draw again. If the view is hidden, it asks the host to show
     * it again and waits 500ms before restoring the mode and drawing. If no listener is set,
     * nothing happens. The draw_count parameter shadows the field, hence the
     * SingleTurntableView.this qualifier.
     */
    @Override
    public void onNextDraw(SingleTurnResultDialog dialog, int draw_count) {
        if(!isShowView) {
            if(listener != null) {
                listener.reShowTurnView();
                mainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any count other than 1 is treated as a ten-draw.
                        if (draw_count == 1) {
                            SingleTurntableView.this.draw_count = 1;
                            turn_draw_one.setEnabled(false);
                            turn_draw_ten.setEnabled(true);
                        } else {
                            SingleTurntableView.this.draw_count = 10;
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

    @Override
    public void onSendTurnGift(int number, TurnRoomUserInfo onLineBean, GiftItemBean giftBean) {
        if(iMatchTurntableModule != null) {
            iMatchTurntableModule.sendTurnGift(number, onLineBean, giftBean);
        }
    }

    /**
     * The info is refreshed and a success toast is shown only while the more-tickets panel is
     * visible.
     */
    public void sendGiftSuccess() {
        if(turn_more_dialog != null && turn_more_dialog.getVisibility() == View.VISIBLE) {
            updateInfo();
            ToastUtil.showToast("赠送成功");
        }
    }

    /**
     * Sends a non-first fetch, so the answer rebuilds the view through onRefreshInfo.
     */
    public void updateInfo() {
        presenter.fecthTurnInfo(false);
    }

    /**
     * Builds a new feed item on each call. Text size is 14sp, with 8dp side padding and a height
     * of 28dp.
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
     * Both marquees are stopped and emptied. The feed is refilled only on the next call to
     * setInfoData.
     */
    public void hiddenView() {
        if(marqueeView != null) {
            marqueeView.stopScroll();
            marqueeView.clearView();
        }
        if(marqueeView2 != null) {
            marqueeView2.stopScroll();
            marqueeView2.clearView();
        }
    }

    /**
     * Any running animation is stopped first so repeated calls don't stack. The decode is
     * asynchronous, so isRequest is checked again on completion, and a result that arrived during
     * decoding keeps the animation hidden.
     */
    private void showSVGAProgress() {
        if (turn_svga_view != null) {
            stopSVGAProgress();
            if(parser != null) {
                parser.decodeFromAssets("turn.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if(isRequest) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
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
     * Hides the view as well as stopping the animation, so it is safe to call whether or not the
     * animation ever started.
     */
    private void stopSVGAProgress() {
        if (turn_svga_view != null) {
            turn_svga_view.setVisibility(View.GONE);
            turn_svga_view.stopAnimation(true);
        }
    }

    private OnTurnTableListener listener;
    public void setOnTurnTableListener(OnTurnTableListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host bring this view back on screen before a redraw requested from the result
     * dialog.
     */
    public interface OnTurnTableListener {
        void reShowTurnView();
    }
}
