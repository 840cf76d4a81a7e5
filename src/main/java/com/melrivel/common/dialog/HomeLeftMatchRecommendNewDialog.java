/*
 * Shows a centred, full-width invitation dialog for a recommended room, filled from
 * HomeRecommendBean.Data through the nested Builder. Callers set the listener, the room data and
 * the starting auto-wheat flag, then call create() and show() on the result. create() reads the
 * data into the inflated views and picks one of two layouts by the pair-card flag. It also routes
 * every click and the back key to CustomDialogButtonClickLisener. The Builder's isAutoWheat flag
 * is shared state: it sets the starting check icon, the check row flips it, and onCommit receives
 * its value at click time.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

public class HomeLeftMatchRecommendNewDialog extends Dialog {
    /**
     * Used for image loading in create() and for the finishing check in dismiss(). It is set by
     * casting the constructor context, so passing a context that is not an Activity throws
     * ClassCastException.
     */
    private Activity activity;

    public HomeLeftMatchRecommendNewDialog(Context context) {
        super(context);
        activity=(Activity) context;
    }

    public HomeLeftMatchRecommendNewDialog(Context context, int theme) {
        super(context, theme);
        activity=(Activity) context;
    }

    public void show() {
        super.show();
        /**
         * 设置宽度全屏，要设置在show的后面
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Clearing the decor view padding lets the MATCH_PARENT width reach both screen edges
        // instead of being inset by the window background's padding.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);
    }

    /**
     * The constructor builds the dialog and inflates the content view. create() dereferences
     * data.getRoom_info().getExtInfo() with no checks, so setRoomInfo must supply complete data
     * before create() runs.
     */
    public static class Builder {
        private HomeLeftMatchRecommendNewDialog dialog ;
        private View contentView ;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener ;
        private ImageView headImageView ;
        private TextView nameView ;
        private SmallTipView smallCardView ;
        private TextView cityView;
        private LinearLayout ll_address ;
        private TextView tv_commit ;
        private TextView tv_card_tip ;
        private TextView tv_tip ;
        private ImageView iv_close ;
        private LinearLayout ll_check ;
        private ImageView iv_check ;
        private RelativeLayout rl_content ;
        private LinearLayout match_invitation_bottom ;
        private HomeRecommendBean.Data data ;
        /**
         * Starts false unless setAutoWheatStatus changes it. The check row can flip it after
         * create(), and the commit and avatar clicks pass whatever value it holds at that moment.
         */
        private boolean isAutoWheat = false ;

        public Builder(Context context) {
            // The dialog stays non-cancelable until create() finishes. The view is inflated
            // without a parent, so its root size comes from the params passed to addContentView.
            dialog = new HomeLeftMatchRecommendNewDialog(context, R.style.MyDialog) ;
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(
                    R.layout.dialog_home_match_new_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 设置 CustomDialogButtonClickLisener，从而返回主activity
         */
        public Builder setCustomDialogButtonClickLisener(final CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }
        public Builder setRoomInfo(final HomeRecommendBean.Data data) {
            this.data = data;
            return this;
        }

        /**
         * This only changes what the user sees when the data has a pair card, because the check
         * row and its icon are hidden otherwise.
         */
        public Builder setAutoWheatStatus(boolean isAutoWheat) {
            this.isAutoWheat = isAutoWheat ;
            return this ;
        }

        /**
         * Views are filled first, then a layout branch is chosen, then listeners are attached. The
         * handlers read data, isAutoWheat and the listener when clicked, not when create() runs.
         */
        public HomeLeftMatchRecommendNewDialog create() {
            //获取id
            headImageView = (ImageView) contentView.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) contentView.findViewById(R.id.match_invitation_name_view);
            smallCardView = (SmallTipView) contentView.findViewById(R.id.match_invitation_sex_view);
            cityView = (TextView) contentView.findViewById(R.id.match_invitation_city_view);
            tv_card_tip = (TextView)contentView.findViewById(R.id.tv_card_tip) ;
            ll_address = (LinearLayout)contentView.findViewById(R.id.ll_address) ;
            tv_commit = (TextView)contentView.findViewById(R.id.tv_commit) ;
            tv_tip = (TextView)contentView.findViewById(R.id.tv_tip) ;
            iv_close = (ImageView)contentView.findViewById(R.id.iv_close) ;
            ll_check = (LinearLayout)contentView.findViewById(R.id.ll_check) ;
            iv_check = (ImageView)contentView.findViewById(R.id.iv_check) ;
            rl_content = (RelativeLayout)contentView.findViewById(R.id.rl_content) ;
            match_invitation_bottom = (LinearLayout)contentView.findViewById(R.id.match_invitation_bottom) ;
            iv_close.setVisibility(View.VISIBLE);
            //设置头像
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,data.getRoom_info().getExtInfo().getHostHeadImg(),
                    headImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            //设置名字
            nameView.setText(data.getRoom_info().getExtInfo().getHostName());
            nameView.setBackgroundResource(R.drawable.bg_home_name);
            // The badge always uses the girl drawables, with the host age turned into text; for
            // example, an age of 24 shows "24".
            smallCardView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl,String.valueOf(data.getRoom_info().getExtInfo().getAge()));
            //设置城市
            if (!TextUtils.isEmpty(data.getRoom_info().getExtInfo().getHostRegion())) {
                cityView.setText(data.getRoom_info().getExtInfo().getHostRegion());
            }
            else {
                cityView.setVisibility(View.GONE);
            }

            // Both casts require these views to sit directly in a FrameLayout. The params objects
            // are edited in place before the dialog is shown, so the new height and margin take
            // effect at the first layout.
            FrameLayout.LayoutParams rl_parma = (FrameLayout.LayoutParams) rl_content.getLayoutParams() ;
            FrameLayout.LayoutParams match_parma = (FrameLayout.LayoutParams) match_invitation_bottom.getLayoutParams() ;

            // With a pair card, the content is 248dp tall with a 40dp bottom margin. This makes
            // room for the check row and card tip, while the address row is hidden.
            if (data.isHas_pair_card()) {
                rl_parma.height = ScreenUtils.dip2px(contentView.getContext(), 248) ;
                match_parma.bottomMargin = ScreenUtils.dip2px(contentView.getContext(), 40) ;

                ll_check.setVisibility(View.VISIBLE);
                tv_card_tip.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);

                // The label and check icon start out matching isAutoWheat, so the first tap on the
                // check row flips a consistent state.
                if (isAutoWheat) {
                    tv_commit.setText("上麦相亲");
                    iv_check.setImageResource(R.mipmap.icon_agreement_select);
                }
                else {
                    tv_commit.setText("免费相亲");
                    iv_check.setImageResource(R.mipmap.icon_agreement_normal);
                }

                tv_tip.setText("邀请你免费相亲");
            }else {
                // Without a pair card, the content is 228dp tall with a 20dp margin; the check row
                // and card tip are hidden and the address row is shown. isAutoWheat is left as set
                // and still reaches onCommit.
                rl_parma.height = ScreenUtils.dip2px(contentView.getContext(), 228) ;
                match_parma.bottomMargin = ScreenUtils.dip2px(contentView.getContext(), 20) ;
                ll_check.setVisibility(View.GONE);
                tv_card_tip.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                tv_commit.setText("去看看");
                tv_tip.setText("邀请你视频相亲");
            }
            LinearLayout commitBtn = (LinearLayout) contentView.findViewById(R.id.match_invitation_commit);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback, and index 0 marks this button.
                    // The avatar handler below sends index 1 instead.
                    dialog.dismiss();
                    if(customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onCommit(dialog,data.getRoom_info(),0,isAutoWheat);
                    }
                }
            });
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onCommit(dialog,data.getRoom_info(),1,isAutoWheat);
                    }
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon reports onClose, which is separate from the cancel button's
                    // onCancel, so callers can tell the two actions apart.
                    dialog.dismiss() ;
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onClose();
                    }
                }
            });
            contentView.findViewById(R.id.match_invitation_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel button dismisses first, then passes the dialog itself to
                    // onCancel.
                    dialog.dismiss();
                    if(customDialogButtonClickLisener != null){
                        customDialogButtonClickLisener.onCancel(dialog);
                    }
                }
            });

            ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored when isFastDoubleNewClick returns true for this view id
                    // with 100. Otherwise the flag flips and the icon and label follow it; for
                    // example, false becomes true and onUpdateAutoWheatStatus(true) is sent.
                    if (!AppCommon.isFastDoubleNewClick(v.getId(), 100)) {
                        if (isAutoWheat) {
                            isAutoWheat = false ;
                            iv_check.setImageResource(R.mipmap.icon_agreement_normal);
                            tv_commit.setText("免费相亲");
                        }
                        else {
                            isAutoWheat = true ;
                            iv_check.setImageResource(R.mipmap.icon_agreement_select);
                            tv_commit.setText("上麦相亲");
                        }
                        if(customDialogButtonClickLisener != null){
                            customDialogButtonClickLisener.onUpdateAutoWheatStatus(isAutoWheat);
                        }
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-up of the back key is reported, so one press gives one
                    // onBackClick. Returning false keeps the default handling, which then cancels
                    // the dialog because create() makes it cancelable.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        //调用接口，告诉调用者退出了
                        if(customDialogButtonClickLisener != null){
                            customDialogButtonClickLisener.onBackClick();;
                        }
                    }
                    return false;
                }
            });

            // contentView is set again as the dialog's content. After this, setCancelable(true)
            // lets the back key close the dialog.
            dialog.setContentView(contentView);
            //将属性设置给窗体
            dialog.setCancelable(true);//按返回键是否取消
            return dialog;
        }
    }

    @Override
    public void dismiss() {
        // While the owning activity is finishing, the dismissal is skipped entirely. The click
        // handlers still go on to call their listener methods afterwards.
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public interface CustomDialogButtonClickLisener {
        /**
         * index is 0 when the commit button is clicked and 1 when the avatar is clicked.
         * isAutoWheat is the Builder's flag at the time of the click.
         */
        public void onCommit(HomeLeftMatchRecommendNewDialog dialog, MatchRoomInfo matchRoomInfo, int index, boolean isAutoWheat);

        public void onCancel(HomeLeftMatchRecommendNewDialog dialog);

        public void onBackClick() ;

        void onClose();

        void onUpdateAutoWheatStatus(boolean isAutoWheat);
    }
}
