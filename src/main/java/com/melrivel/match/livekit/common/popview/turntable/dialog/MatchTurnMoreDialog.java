/*
 * Shows a dialog for getting more draw tickets by sending a gift, with a choice of recipient and
 * of 1, 10 or 30 draws. The Builder collects the two room users, turntable info, title and
 * listener, and create reads them to bind the layout. A user row appears only for a user with an
 * id, and the girl row is preselected when present. Click handlers keep selectType and count, and
 * the send button hands count, chosen user and gift to the listener unless a MARK_USER lacks the
 * same-sex permission. The window setup and the finishing-activity check match the limit dialog.
 */
package com.melrivel.match.livekit.common.popview.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

/**
 *     次数不够  类似 充值弹框 , 有一些选项选择  可选转盘 ,可选数量
 */
public class MatchTurnMoreDialog extends Dialog {

    /**
     * Stays null when the single-argument constructor is used, which turns off the finishing check
     * in dismiss.
     */
    private Activity activity;

    public MatchTurnMoreDialog(Context context) {
        super(context);
    }


    public MatchTurnMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // The full-screen, transparent window settings are applied after the base show, on every
        // call.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Closing is skipped while the owning activity is finishing.
        if (activity!=null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }


    /**
     * Receives the draw count (1, 10 or 30), the selected user and the gift taken from the
     * turntable info.
     */
    public interface MoreDialogListener {

        public void onSendTurnGift(int count, TurnRoomUserInfo userInfo , GiftItemBean giftItemBean);
    }

    /**
     * Setters only store values; create reads them all at the moment it is called.
     */
    public static class Builder extends MatchDialogBuilder {
        private MatchTurnMoreDialog dialog;
        private View layout_2;
        private ImageView iv_close;  //关闭
        private TextView tv_title, tv_tip; //标题,提示
        private RelativeLayout rl_girl_view,rl_match_view ; //女生选择,男生选择view
        private ImageView girl_image_view,match_image_view, girl_check_view,match_check_view ,iv_send_gift; //头像,选择
        private TextView girl_name_view, match_name_view; //昵称

        private LinearLayout ll_draw_one, ll_draw_ten, ll_draw_thirty; //抽奖一次,十次,三十次
        private TextView tv_price_one, tv_price_ten, tv_price_thirty; //需要的价格


        /**
         * Left empty or set to null, create falls back to its default title.
         */
        private String mTitleText = "";

        private TurnRoomUserInfo girlUser , matchUser;
        /**
         * 0 means the match-user row is chosen, 1 the girl row; the send handler uses it to pick
         * the recipient.
         */
        private int selectType = 0 ; //选择转盘类型
        /**
         * Only 1, 10 or 30 are ever set.
         */
        private int count = 1 ; //抽奖次数

        private TurnTableInfoBean infoBean;

        private MoreDialogListener listener;


        public Builder(Activity activity) {
            // Passes the activity to the themed constructor, so the finishing check in dismiss is
            // active.
            dialog = new MatchTurnMoreDialog(activity, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_turn_more, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * The first argument becomes matchUser and the second girlUser.
         */
        public Builder setMatchInfo(TurnRoomUserInfo userInfo, TurnRoomUserInfo userInfo1) {
            this.matchUser = userInfo;
            this.girlUser = userInfo1;
            return this;
        }

        public Builder setTurnInfo(TurnTableInfoBean info) {
            this.infoBean = info;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitleText = title;
            return this;
        }

        public Builder setOnMoreDialogListener(MoreDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The context is used only for loading avatars; every setter call must come before this.
         */
        public MatchTurnMoreDialog create(Context context) {

            tv_title = layout_2.findViewById(R.id.tv_title);
            iv_close = layout_2.findViewById(R.id.iv_close);

            tv_tip = layout_2.findViewById(R.id.tv_tip);
            rl_match_view = layout_2.findViewById(R.id.rl_match_view);
            match_image_view = layout_2.findViewById(R.id.match_image_view);
            match_check_view = layout_2.findViewById(R.id.match_check_view);
            match_name_view = layout_2.findViewById(R.id.match_name_view);

            rl_girl_view = layout_2.findViewById(R.id.rl_girl_view);
            girl_image_view = layout_2.findViewById(R.id.girl_image_view);
            girl_check_view = layout_2.findViewById(R.id.girl_check_view);
            girl_name_view = layout_2.findViewById(R.id.girl_name_view);
            ll_draw_one = layout_2.findViewById(R.id.ll_draw_one);
            ll_draw_ten = layout_2.findViewById(R.id.ll_draw_ten);
            ll_draw_thirty = layout_2.findViewById(R.id.ll_draw_thirty);
            tv_price_one = layout_2.findViewById(R.id.tv_price_one);
            tv_price_ten = layout_2.findViewById(R.id.tv_price_ten);
            tv_price_thirty = layout_2.findViewById(R.id.tv_price_thirty);
            iv_send_gift = layout_2.findViewById(R.id.iv_send_gift);

            if (TextUtils.isEmpty(mTitleText)) {
                tv_title.setText("获取更多抽奖券");
            } else {
                tv_title.setText(mTitleText);
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //初始赋值
            if (matchUser != null && !TextUtils.isEmpty(matchUser.getUserId())){
                // A row is shown only when its user is non-null with a non-empty id; otherwise it
                // is GONE and cannot be tapped.
                rl_match_view.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context, matchUser.getUserHead(), match_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
                match_name_view.setText(matchUser.getUserName());
            }else {
                rl_match_view.setVisibility(View.GONE);
            }

            if (girlUser != null && !TextUtils.isEmpty(girlUser.getUserId())){
                rl_girl_view.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context, girlUser.getUserHead(), girl_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
                girl_name_view.setText(girlUser.getUserName());
            }else {
                rl_girl_view.setVisibility(View.GONE);
            }

            // The girl row is preselected whenever it is shown; otherwise selectType is 0 even if
            // the match row is hidden too, and send then passes matchUser as it stands.
            if (girlUser != null && !TextUtils.isEmpty(girlUser.getUserId())) {
                selectType = 1 ;  //默认选择 女生转盘
                girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            }else {  //默认选择配对转盘
                selectType = 0;
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_check);
            }

            // Without turntable info, the tip and prices keep the layout's text. Example: a gift
            // price of 5 shows 5, 50 and 150 with the currency suffix.
            if (infoBean != null){
                tv_tip.setText("赠送1个"+infoBean.getData().getAdd_count_gift().getName()+"获赠1个抽奖券");
                tv_price_one.setText(infoBean.getData().getAdd_count_gift().getPrice()+"币");
                tv_price_ten.setText((infoBean.getData().getAdd_count_gift().getPrice() * 10)+"币");
                tv_price_thirty.setText((infoBean.getData().getAdd_count_gift().getPrice() * 30)+"币");
            }


            // The chosen draw option is the one disabled, so it ignores further taps until another
            // option is picked.
            count = 1 ; //默认一次
            ll_draw_one.setEnabled(false);
            ll_draw_ten.setEnabled(true);
            ll_draw_thirty.setEnabled(true);

            // Changing the selection only updates selectType and the check icons; nothing is sent
            // until the send button is tapped.
            rl_match_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType = 0 ;
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_check);
                }
            });

            rl_girl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType = 1 ;
                    girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                    match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                }
            });

            // Each draw handler sets count and disables exactly its own option while enabling the
            // other two.
            ll_draw_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = 1 ;
                    ll_draw_one.setEnabled(false);
                    ll_draw_ten.setEnabled(true);
                    ll_draw_thirty.setEnabled(true);
                }
            });

            ll_draw_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = 10 ;
                    ll_draw_one.setEnabled(true);
                    ll_draw_ten.setEnabled(false);
                    ll_draw_thirty.setEnabled(true);
                }
            });

            ll_draw_thirty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = 30 ;
                    ll_draw_one.setEnabled(true);
                    ll_draw_ten.setEnabled(true);
                    ll_draw_thirty.setEnabled(false);
                }
            });

            // Sending leaves the dialog open; only the close icon or the back key dismisses it.
            iv_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A MARK_USER without the same-sex permission gets a toast and no send.
                    if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType()== UserType.MARK_USER){
                        ToastUtil.showToast("女生暂时不能赠送礼物哦 ");
                    }else {
                        if (listener != null) {
                            // Reads infoBean without a null check, so setTurnInfo must have been
                            // called for the send to work.
                            listener.onSendTurnGift(count,selectType==0?matchUser:girlUser,infoBean.getData().getAdd_count_gift());
                        }
                    }
                }
            });

            dialog.setContentView(layout_2);
            // Back-key cancel is enabled only once built, and outside taps still don't close it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
