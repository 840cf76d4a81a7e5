/*
 * Shows a full-screen dialog for one red packet: the sender's avatar and name, the total, a
 * countdown until it may be opened, an open button with a frame animation, a result panel (coins
 * won, sold out or expired) and a list of who claimed it. The Builder inflates one layout whose
 * panels it swaps by visibility, and it is also the presenter's view, so network results return to
 * its callbacks. Packet data is either supplied through setRedPacketInfo or fetched in create() by
 * packet id. A Handler-driven countdown ticks once a second, and dismissing the dialog stops it
 * through the builder back-reference.
 */
package com.melrivel.match.livekit.common.popview.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.time.ServerTimerManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.MatchRedPacketInfoBean;
import com.melrivel.common.entity.match.MatchRedPacketLogBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;
import com.melrivel.common.entity.match.info.MatchRedPacketLogList;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.redpacket.adapter.MatchRedPacketUserAdapter;
import com.melrivel.match.livekit.common.popview.redpacket.animation.MatchRedPacketAnimation;
import com.melrivel.match.livekit.common.popview.redpacket.iview.IMatchRedPacketInfoView;
import com.melrivel.match.livekit.common.popview.redpacket.presenter.MatchRedPacketInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose window is stretched to full screen on every show, and which stops the builder's
 * countdown whenever it is dismissed.
 */
public class MatchRedPacketInfoDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * so dismiss always reaches super.dismiss().
     */
    private Activity activity;

    /**
     * Back-reference set by the Builder constructor; dismiss uses it to cancel pending countdown
     * ticks.
     */
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Callbacks to the host: the score and sender after a successful open, and a notice on every
     * countdown tick.
     */
    public interface OnRedPacketListener {
        /**
         * 红包领取成功
         */
        void onRewardSuccess(int score, MatchNewUserBean data);
        /**
         * 更新倒计时
         */
        void onUpdateRedPacketTime();
    }

    public MatchRedPacketInfoDialog(Context context) {
        super(context);
    }

    public MatchRedPacketInfoDialog(Context context, int theme) {
        super(context, theme);
        // Casting means the context passed here must be an Activity, or the cast throws
        // ClassCastException; the Builder always uses this constructor.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so full-screen gravity, size and zero decor padding replace the
        // theme's window layout each time the dialog is shown.
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The timer is stopped before the finishing check, so queued ticks are removed even when
        // the activity is finishing and super.dismiss() is skipped.
        if (builder != null) {
            builder.stopTimer();
        }
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Owns all views and state of the dialog and implements IMatchRedPacketInfoView, so the
     * presenter's info, open and list results all arrive in the methods below; call the setters,
     * then create(), then show the returned dialog.
     */
    public static class Builder extends MatchDialogBuilder implements IMatchRedPacketInfoView {
        /** 执行弹窗操作 */
        private MatchRedPacketInfoDialog dialog;
        private View dialogView;
        private OnRedPacketListener listener;
        private MatchRedPacketInfo info;
        private String red_package_id;
        /**
         * Created lazily by getHandler with the no-argument constructor, so it binds to the looper
         * of the thread that first asks for it; the countdown is its only user.
         */
        private Handler handler;
        /** 接口操作类 */
        private MatchRedPacketInfoPresenter presenter;

        /** 布局对象 */
        private RelativeLayout bgView;
        private LinearLayout openView;
        private ImageView openHeadView;
        private TextView openNameView;
        private TextView timeView;
        private ImageView btnOpenView;
        private TextView scoreView;

        private LinearLayout resultView;
        private ImageView resultHeadView;
        private TextView resultNameView;
        private RelativeLayout resultGoldView;
        private TextView myScoreView;
        private RelativeLayout resultNotView;
        private TextView resultNotTextView;
        private LinearLayout resultMoreView;

        private LinearLayout listView;
        private ImageView listHeadView;
        private TextView listNameView;
        private TextView listResultView;
        private RecyclerView listRecycleView;
        private ImageView listBackView;
        private ImageView closeView;

        private TextView loadingView;

        /** 开启红包数据 */
        private MatchRedPacketInfoBean.RedPacketReward reward;

        /** 红包领取列表数据 */
        private MatchRedPacketUserAdapter adapter;
        /**
         * Replaced wholesale by onRedPacketResultList; the adapter starts with this empty list and
         * is handed each new one.
         */
        private List<MatchRedPacketLogList> list = new ArrayList<>();

        /** 红包倒计时 */
        private Runnable timeRunnable;
        /**
         * Whole seconds left until startTime; the open button is refused while this is above zero,
         * and it stays 0 when there is no start time.
         */
        private int time = 0;
        /**
         * Epoch milliseconds parsed from the packet's start_time; 0 means no start time or a parse
         * failure, and then no countdown runs.
         */
        private long startTime = 0;

        /** 开启红包动画 */
        private MatchRedPacketAnimation animation;
        /**
         * Frames of the opening animation, passed in this order to MatchRedPacketAnimation.
         */
        private int[] mImgResIds = new int[]{
                R.mipmap.icon_open_red_packet1,
                R.mipmap.icon_open_red_packet2,
                R.mipmap.icon_open_red_packet3,
                R.mipmap.icon_open_red_packet5,
                R.mipmap.icon_open_red_packet6,
                R.mipmap.icon_open_red_packet7,
                R.mipmap.icon_open_red_packet8,
                R.mipmap.icon_open_red_packet9,
                R.mipmap.icon_open_red_packet10,
                R.mipmap.icon_open_red_packet11,
        };

        public Builder(Context context) {
            // Uses the two-argument constructor, so the context must be an Activity; the dialog
            // stays non-cancelable until create() finishes wiring.
            dialog = new MatchRedPacketInfoDialog(context,R.style.MyDialog);
            dialog.setBuilder(this);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_match_redpacket_info,null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private Handler getHandler() {
            if (handler == null) {
                handler = new Handler();
            }
            return handler;
        }

        /**
         * 设置回调方法
         * @param listener
         */
        public Builder setOnRedPacketListener(OnRedPacketListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置参数
         * @param info 红包基础信息
         * @param red_package_id 红包序号
         */
        public Builder setRedPacketInfo(MatchRedPacketInfo info, String red_package_id) {
            this.info = info;
            this.red_package_id = red_package_id;
            return this;
        }

        /**
         * Must run after setRedPacketInfo, because it decides between rendering the given info and
         * fetching by red_package_id; the presenter is built first since the click handlers and
         * the fetch use it.
         */
        public MatchRedPacketInfoDialog create() {
            presenter = new MatchRedPacketInfoPresenter();
            presenter.setIMatchRedPacketInfoView(this);
            bgView = (RelativeLayout) dialogView.findViewById(R.id.rl_bg);
            openView = (LinearLayout) dialogView.findViewById(R.id.ll_open);
            openHeadView = (ImageView) dialogView.findViewById(R.id.iv_open_head);
            openNameView = (TextView) dialogView.findViewById(R.id.tv_open_name);
            timeView = (TextView) dialogView.findViewById(R.id.tv_time);
            btnOpenView = (ImageView) dialogView.findViewById(R.id.btn_open);
            scoreView = (TextView) dialogView.findViewById(R.id.tv_all_score);
            resultView = (LinearLayout) dialogView.findViewById(R.id.ll_result);
            resultHeadView = (ImageView) dialogView.findViewById(R.id.iv_result_head);
            resultNameView = (TextView) dialogView.findViewById(R.id.tv_result_name);
            resultGoldView = (RelativeLayout) dialogView.findViewById(R.id.rl_result_gold);
            myScoreView = (TextView) dialogView.findViewById(R.id.tv_my_score);
            resultNotView = (RelativeLayout) dialogView.findViewById(R.id.rl_result_not);
            resultNotTextView = (TextView) dialogView.findViewById(R.id.tv_not_gold);
            resultMoreView = (LinearLayout) dialogView.findViewById(R.id.ll_result_more);
            listView = (LinearLayout) dialogView.findViewById(R.id.ll_list);
            listHeadView = (ImageView) dialogView.findViewById(R.id.iv_list_head);
            listNameView = (TextView) dialogView.findViewById(R.id.tv_list_name);
            listResultView = (TextView) dialogView.findViewById(R.id.tv_list_result);
            listRecycleView = (RecyclerView) dialogView.findViewById(R.id.rv_list);
            listBackView = (ImageView) dialogView.findViewById(R.id.iv_user_back);
            closeView = (ImageView) dialogView.findViewById(R.id.iv_close);
            loadingView = (TextView) dialogView.findViewById(R.id.red_loading_view);

            // 关闭界面
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 开启红包
            btnOpenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Four guards in turn: an 800 ms double-tap filter; a non-null animation,
                    // meaning an open request is still in flight; info not yet loaded; and a
                    // countdown still running.
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800))
                        return;
                    if (animation != null) {
                        return;
                    }
                    if (info == null) {
                        ToastUtil.showToast("正在获取红包数据");
                        return;
                    }
                    if (time > 0) {
                        ToastUtil.showToast("还没到时间哦");
                        return;
                    }
                    // Clears the static button image before the frame animation takes over the
                    // same ImageView.
                    btnOpenView.setImageResource(0);
                    startOpenAnimation();
                    // The answer comes back through openRedPacketSuccess or openRedPacketFail, and
                    // both stop the animation, which unblocks the button.
                    presenter.openRedPacket(red_package_id);
                }
            });
            resultMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800))
                        return;
                    // Switches from the result panel to the list panel and asks for the claim list
                    // again on every tap.
                    bgView.setBackgroundResource(R.mipmap.icon_red_packet_user);
                    resultView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    presenter.getUserList(red_package_id);
                }
            });
            listBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800))
                        return;
                    // Returns to the result panel without refetching; the list keeps its last
                    // data.
                    bgView.setBackgroundResource(R.mipmap.icon_red_packet_result);
                    resultView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            });
            initRecycle();
            // With info supplied, the loading text is hidden at once; otherwise it stays until
            // onRedPacketInfoDetail or onRedPacketFail hides it.
            if (info != null) {
                loadingView.setVisibility(View.GONE);
                setDataToView();
            } else {
                presenter.getRedPacketInfo(red_package_id);
            }
            // Sets the same view that the constructor added, replacing the earlier content so the
            // view is attached once; only then is back-press cancelling allowed.
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initRecycle() {
            // The adapter is built on the current list field, which is empty until the claim list
            // arrives.
            adapter = new MatchRedPacketUserAdapter(R.layout.item_red_packet_user,list);
            listRecycleView.setLayoutManager(new LinearLayoutManager(dialog.getContext(), LinearLayoutManager.VERTICAL,false));
            listRecycleView.setAdapter(adapter);
        }

        /**
         * 设置数据
         */
        private void setDataToView() {
            // Requires info and its send_package_dto to be non-null; the sender's avatar and name
            // fill the open, result and list panels alike.
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(),info.getSend_package_dto().getHeadImg(),openHeadView, R.mipmap.touxiang2,R.mipmap.touxiang2);
            openNameView.setText(info.getSend_package_dto().getName());
            scoreView.setText("红包总额" + info.getRed_score() + "金币");
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(),info.getSend_package_dto().getHeadImg(),resultHeadView, R.mipmap.touxiang2,R.mipmap.touxiang2);
            resultNameView.setText(info.getSend_package_dto().getName());
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(),info.getSend_package_dto().getHeadImg(),listHeadView, R.mipmap.touxiang2,R.mipmap.touxiang2);
            listNameView.setText(info.getSend_package_dto().getName());
            // Claimed figures come from remaining counts: red_count 10 with last_red_count 3 gives
            // 7 claimed, and red_score 500 with last_red_score 200 gives "300/500".
            listResultView.setText("已领取" + (info.getRed_count() - info.getLast_red_count()) + "个，总共"
                    + (info.getRed_score() - info.getLast_red_score()) + "/" + info.getRed_score() + "金币");

            // Status 0 shows either the open panel or, if this user already has a reward, its
            // result; 1 shows the sold-out message and 2 the expired one; any other status leaves
            // the views unchanged.
            if (info.getStatus() == 0) {
                // 显示开启界面
                if (reward == null) {
                    openView.setVisibility(View.VISIBLE);
                    if (info.getRedType() == 0) {
                        timeView.setVisibility(View.INVISIBLE);
                    } else {
                        // 有开抢时间，未到时间则开始倒计时
                        try {
                            // A parse failure leaves startTime at 0, so no countdown starts and
                            // time stays 0, which lets the button open the packet at once.
                            startTime = GetTimeUtil.string2LongTime(info.getStart_time(), "yyyy-MM-dd HH:mm:ss");
                        } catch (Exception e) {
                            startTime = 0;
                        }
                        AsyncBaseLogs.makeELog(getClass(),"startTime:" + info.getStart_time() + "==" + startTime + "===" + ServerTimerManager.getInstance().getCurrentTimeMillis());
                        if (startTime > 0) {
                            // A countdown starts only for a start time still ahead of server time;
                            // a past start time leaves the countdown hidden and the button usable.
                            if (ServerTimerManager.getInstance().getCurrentTimeMillis() < startTime) {
                                starTimer();
                                timeView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // 已有数据直接显示红包内容
                    userReward(reward.getScore());
                }
            } else if (info.getStatus() == 1) {
                notReward(0);
            } else if (info.getStatus() == 2) {
                notReward(1);
            }
        }

        /**
         * 设置红包信息
         * @param bean
         */
        @Override
        public void onRedPacketInfoDetail(MatchRedPacketInfoBean bean) {
            // Hidden even when the response is empty; in that case info stays null, and the open
            // button only shows its loading toast.
            loadingView.setVisibility(View.GONE);
            if (bean != null && bean.getData() != null) {
                info = bean.getData().getRed_package();
                // The sender comes separately from the packet, so it is attached here before
                // setDataToView reads it; red_package must therefore be present.
                info.setSend_package_dto(bean.getData().getSend_package_dto());
                // A non-null my_reward means this user already opened the packet, so setDataToView
                // goes straight to the result panel.
                reward = bean.getData().getMy_reward();
                setDataToView();
            }
        }

        /**
         * 红包信息获取错误
         */
        @Override
        public void onRedPacketFail() {
            loadingView.setVisibility(View.GONE);
            // A failed info fetch closes the dialog, which also stops any countdown.
            dialog.dismiss();
        }

        /**
         * 红包开启成功
         * @param score
         */
        @Override
        public void openRedPacketSuccess(int score) {
            stopOpenAnimation();
            userReward(score);
            if (listener != null) {
                // Reports the sender from info, which was set before the open button could pass
                // its null check.
                listener.onRewardSuccess(score,info.getSend_package_dto());
            }
        }

        /**
         * 红包开启失败
         */
        @Override
        public void openRedPacketFail(int code) {
            stopOpenAnimation();
            // 20700 leads to the sold-out message and 20710 to the expired one; any other code
            // only stops the animation and leaves the open panel up, so the button can be pressed
            // again.
            if (code == 20700) {
                notReward(0);
            } else if (code == 20710) {
                notReward(1);
            }
        }

        /**
         * 红包领取结果列表
         * @param bean
         */
        @Override
        public void onRedPacketResultList(MatchRedPacketLogBean bean) {
            if (bean != null && bean.getData() != null) {
                // Server totals here replace the header text computed from info in setDataToView.
                listResultView.setText("已领取" + bean.getData().getReward_count() + "个，总共"
                        + bean.getData().getReward_score() + "/" + bean.getData().getRed_score() + "金币");
                list = bean.getData().getLog_list();
                adapter.setNewData(list);
            }
        }

        /**
         * 错过红包
         */
        private void notReward(int type) {
            // Shared result panel with the coin area hidden; type 0 gives the sold-out text and
            // any other value gives the expired text.
            bgView.setBackgroundResource(R.mipmap.icon_red_packet_result);
            openView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            resultGoldView.setVisibility(View.GONE);
            resultNotView.setVisibility(View.VISIBLE);
            if (type == 0) {
                resultNotTextView.setText("慢了哦，红包已被抢光");
            } else {
                resultNotTextView.setText("来晚了，红包已过期");
            }
        }

        /**
         * 本人开启红包后的界面
         * @param score 红包的数值
         */
        private void userReward(int score) {
            // Same result panel as notReward, but it shows the coin area with the won score.
            bgView.setBackgroundResource(R.mipmap.icon_red_packet_result);
            openView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            resultGoldView.setVisibility(View.VISIBLE);
            resultNotView.setVisibility(View.GONE);
            myScoreView.setText(score + "");
        }

        /**
         * Each tick notifies the listener, then checks the time from the previous tick, so the
         * label hides one tick after reaching 0. With 3.5 s left, starTimer sets 3; the ticks then
         * set 2, 1 and 0, and the fourth tick stops. Truncating division lets the button work up
         * to a second before startTime.
         */
        private class UpdateTimeRunnable implements Runnable {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateRedPacketTime();
                }
                if (time <= 0) {
                    timeView.setVisibility(View.INVISIBLE);
                    stopTimer();
                } else {
                    time = (int) ((startTime - ServerTimerManager.getInstance().getCurrentTimeMillis()) / 1000);
                    timeView.setText(GetTimeUtil.transforExclusiveTime(time) + "后开抢");
                    getHandler().postDelayed(this,1000);
                }
            }
        }

        /**
         * 开启倒计时
         */
        private void starTimer() {
            // The runnable is reused if present; the label is filled at once, and the first tick
            // comes one second later.
            if (timeRunnable == null) {
                timeRunnable = new UpdateTimeRunnable();
            }
            time = (int) ((startTime - ServerTimerManager.getInstance().getCurrentTimeMillis()) / 1000);
            timeView.setText(GetTimeUtil.transforExclusiveTime(time) + "后开抢");
            getHandler().postDelayed(timeRunnable,1000);
        }
        private void stopTimer() {
            // Removes every pending callback on this handler, which here means only the countdown;
            // nulling the runnable makes the next starTimer build a fresh one.
            getHandler().removeCallbacksAndMessages(null);
            timeRunnable = null;
        }

        /**
         * 启动开启红包动画
         */
        private void startOpenAnimation() {
            // A non-null animation field blocks further open taps until stopOpenAnimation clears
            // it.
            animation = new MatchRedPacketAnimation(btnOpenView, mImgResIds, 100, true);
            animation.setAnimationListener(new MatchRedPacketAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                    Log.i("","start");
                }

                @Override
                public void onAnimationEnd() {
                    Log.i("","end");
                }

                @Override
                public void onAnimationRepeat() {
                    Log.i("","repeat");
                }

                @Override
                public void onAnimationPause() {
                    // On pause the button background falls back to the first frame's image.
                    btnOpenView.setBackgroundResource(R.mipmap.icon_open_red_packet1);
                }
            });
        }

        /**
         * 停止开启红包动画
         */
        private void stopOpenAnimation() {
            if (animation != null) {
                // Released and nulled so the open button's in-flight guard lets taps through
                // again.
                animation.release();
                animation = null;
            }
        }

        /**
         * 刷新倒计时显示
         */
        public void updateTime() {
            // Public one-off refresh with the same logic as a tick, but it neither notifies the
            // listener nor reposts, so it leaves the running loop unchanged.
            if (time <= 0) {
                timeView.setVisibility(View.INVISIBLE);
                stopTimer();
            } else {
                time = (int) ((startTime - ServerTimerManager.getInstance().getCurrentTimeMillis()) / 1000);
                timeView.setText(GetTimeUtil.transforExclusiveTime(time) + "后开抢");
            }
        }
    }
}
