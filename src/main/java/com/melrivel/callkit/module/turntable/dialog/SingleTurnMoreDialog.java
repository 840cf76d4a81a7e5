/*
 * Builds a full-screen, transparent dialog where the user picks a recipient and a bundle of 1, 10
 * or 30 gifts, then passes that choice to a listener supplied by the caller. The outer Dialog only
 * fixes the window layout in show() and guards dismiss() against a finishing Activity. The nested
 * Builder inflates the layout, takes the recipients, turntable info, title and listener through
 * chained setters, and wires the views in create(). The setters must be called before create(),
 * which reads their fields once to fill the views and to choose the default recipient. Tapping the
 * send icon reports count, target and gift through MoreDialogListener.
 */
package com.melrivel.callkit.module.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.melrivel.callkit.R;

public class SingleTurnMoreDialog extends Dialog {

    /**
     * Set only by the two-argument constructor and null with the one-argument one, in which case
     * dismiss() always proceeds.
     */
    private Activity activity;

    public SingleTurnMoreDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, because it is cast so that dismiss() can check whether it
     * is finishing.
     */
    public SingleTurnMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show() and then written back with
        // setAttributes, giving a centred, full-width, full-height window with a transparent
        // background and no decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning Activity is finishing; when no Activity was
        // recorded, it always dismisses.
        if((activity == null) || !activity.isFinishing()){
            super.dismiss();
        }
    }


    /**
     * Collects inputs through chained setters and turns them into a ready dialog in create(); each
     * Builder owns the one dialog instance made in its constructor.
     */
    public static class Builder extends SingleDialogBuilder {

        private SingleTurnMoreDialog dialog;
        private View layout_2;
        private String mTitleText = "";

        private RelativeLayout rl_match_view;
        private ImageView match_image_view;
        private ImageView match_check_view;
        private TextView match_name_view;

        private RelativeLayout rl_girl_view;
        private ImageView girl_image_view;
        private ImageView girl_check_view;
        private TextView girl_name_view;

        private LinearLayout ll_draw_one;
        private LinearLayout ll_draw_ten;
        private LinearLayout ll_draw_thirty;
        private TextView tv_price_one;
        private TextView tv_price_ten;
        private TextView tv_price_thirty;
        private ImageView iv_close;
        private ImageView iv_send_gift;
        private TextView tv_title;
        private TextView tv_tip;

        private int selectType = 0; // 0赠送给匹配，1赠送给心仪
        private int count = 1; // 1,10,30
        private TurnTableInfoBean infoBean;
        private TurnRoomUserInfo matchUser;
        private TurnRoomUserInfo girlUser;

        private MoreDialogListener listener;


        public Builder setMatchInfo(TurnRoomUserInfo matchUser, TurnRoomUserInfo girlUser) {
            this.matchUser = matchUser;
            this.girlUser = girlUser;
            return this;
        }

        public Builder setTurnInfo(TurnTableInfoBean infoBean) {
            this.infoBean = infoBean;
            return this;
        }


        /**
         * Creates the dialog with the transparent theme and inflates the content layout at once,
         * so the view lookups in create() run against layout_2; the dialog stays non-cancelable
         * until create() finishes.
         */
        public Builder(Activity context) {
            dialog = new SingleTurnMoreDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_turn_more, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /*设置标题的内容*/
        public Builder setTitle(String content) {
            this.mTitleText = content;
            return this;
        }

        public Builder setOnMoreDialogListener(MoreDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SingleTurnMoreDialog create(Context context) {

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

            // An empty or never-set title falls back to a fixed default text.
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

            // A recipient row is shown only when its user exists and has a non-empty id; otherwise
            // the row is removed from the layout with GONE.
            if (matchUser != null && !TextUtils.isEmpty(matchUser.getUserId())) {
                rl_match_view.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context, matchUser.getUserHead(), match_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
                match_name_view.setText(matchUser.getUserName());
            } else {
                rl_match_view.setVisibility(View.GONE);
            }

            if (girlUser != null && !TextUtils.isEmpty(girlUser.getUserId())) {
                rl_girl_view.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(context, girlUser.getUserHead(), girl_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
                girl_name_view.setText(girlUser.getUserName());
            } else {
                rl_girl_view.setVisibility(View.GONE);
            }

            // The default selection is the second recipient whenever its row is shown; otherwise
            // selectType is 0 and the first row is checked, even if that row is hidden because
            // neither user has an id.
            if (girlUser != null && !TextUtils.isEmpty(girlUser.getUserId())) {
                selectType = 1;
                girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            } else {
                selectType = 0;
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_check);
            }

            // Each price is the gift price times the bundle size, so a price of 20 shows 20, 200
            // and 600; when infoBean is null, the tip and price views keep whatever the layout
            // gives them.
            if (infoBean != null) {
                tv_tip.setText("赠送1个" + infoBean.getData().getAdd_count_gift().getName() + "获赠1个抽奖券");
                tv_price_one.setText(infoBean.getData().getAdd_count_gift().getPrice() + "币");
                tv_price_ten.setText(infoBean.getData().getAdd_count_gift().getPrice() * 10 + "币");
                tv_price_thirty.setText(infoBean.getData().getAdd_count_gift().getPrice() * 30 + "币");
            }

            // The single option starts selected, and the disabled state marks the current choice;
            // a disabled view does not fire its click listener, so the chosen option cannot be
            // tapped again.
            count = 1;
            ll_draw_one.setEnabled(false);
            ll_draw_ten.setEnabled(true);
            ll_draw_thirty.setEnabled(true);

            // Each recipient tap sets selectType and swaps the two check icons, so one row reads
            // as checked at a time.
            rl_match_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType = 0;
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_check);
                }
            });

            rl_girl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType = 1;
                    girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                    match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                }
            });

            // All three bundle handlers keep count in step with the disabled option: only the
            // tapped one is disabled and the other two are re-enabled.
            ll_draw_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = 1;
                    ll_draw_one.setEnabled(false);
                    ll_draw_ten.setEnabled(true);
                    ll_draw_thirty.setEnabled(true);
                }
            });

            ll_draw_ten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = 10;
                    ll_draw_one.setEnabled(true);
                    ll_draw_ten.setEnabled(false);
                    ll_draw_thirty.setEnabled(true);
                }
            });

            ll_draw_thirty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = 30;
                    ll_draw_one.setEnabled(true);
                    ll_draw_ten.setEnabled(true);
                    ll_draw_thirty.setEnabled(false);
                }
            });

            iv_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This gate runs before anything is sent: when same-sex actions are off and
                    // the stored user type is MARK_USER, a toast is shown and the tap ends.
                    if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        ToastUtil.showToast("女生暂时不能赠送礼物哦 ");
                        return;
                    }
                    // The dialog is not dismissed after the callback, so it stays open unless the
                    // listener closes it.
                    if (listener != null && infoBean != null) {
                        // The tap is ignored while infoBean is null. selectType 0 sends
                        // to matchUser; any other value sends to girlUser.
                        listener.onSendTurnGift(count, (selectType == 0 ? matchUser : girlUser), infoBean.getData().getAdd_count_gift());
                    }
                }
            });

            // The inflated layout becomes the content view, then the dialog is made cancelable by
            // the back key but not by touches outside it.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }


    /**
     * Receives the chosen bundle size (1, 10 or 30), the selected recipient and the gift read from
     * the turntable info.
     */
    public interface MoreDialogListener {
        void onSendTurnGift(int count, TurnRoomUserInfo target, GiftItemBean gift);
    }
}
