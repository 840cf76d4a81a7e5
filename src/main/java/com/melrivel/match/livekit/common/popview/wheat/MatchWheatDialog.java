/*
 * A mic invitation dialog. The nested Builder inflates dialog_match_wheat, and create() fills the
 * avatar, tip and price from a MatchDialogBean and the call mode, wires the confirm and cancel
 * buttons to a MatchWheatDialogClickLisener, and returns the dialog. The dialog guards show() and
 * dismiss() against a finishing Activity. Callers set the bean, and optionally the mode and
 * listener, before create(), then call show().
 */
package com.melrivel.match.livekit.common.popview.wheat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchWheatDialog extends Dialog {

    /**
     * Set only by the themed constructor. show() needs it non-null and not finishing, while
     * dismiss() returns early only when it is finishing.
     */
    private Activity activity;

    /**
     * Leaves activity null, so the show() override below never calls super.show() for a dialog
     * built this way.
     */
    public MatchWheatDialog(Context context) {
        super(context);
    }

    public MatchWheatDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast means the context must be an Activity, or construction throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        if(activity!=null&&!activity.isFinishing()) {
            super.show();

            // Attributes are applied after super.show() so they act on the shown window: centered,
            // full width, content height, zero decor padding.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);

            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void dismiss() {
        // Dismiss is skipped while the Activity is finishing. An IllegalArgumentException from the
        // framework dismiss is printed instead of propagated.
        if(activity!=null&&activity.isFinishing()) return;
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



    public static class Builder extends MatchDialogBuilder {
        private MatchWheatDialog dialog;
        private Context mContext;
        private MatchWheatDialogClickLisener matchWheatDialogClickLisener;
        private CallEnums.CallModeType callModeType;
        private View contentView;


        public Builder(Context context) {
            this.mContext = context;

            // Starts non-cancelable with the content added once. create() later sets the same view
            // again and allows back-press cancel, but never outside-touch cancel.
            dialog = new MatchWheatDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_match_wheat, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MatchWheatDialog.Builder setMatchBean(MatchDialogBean matchDialogBean) {
            // Stored in the matchDialogBean field inherited from MatchDialogBuilder. create()
            // dereferences it unconditionally, so set it first.
            this.matchDialogBean = matchDialogBean;
            return this;
        }

        public MatchWheatDialog.Builder setCallModeType(CallEnums.CallModeType callModeType) {
            this.callModeType=callModeType;
            return this;
        }


        public MatchWheatDialog.Builder setMatchWheatDialogClickLisener(MatchWheatDialogClickLisener matchWheatDialogClickLisener) {
            this.matchWheatDialogClickLisener = matchWheatDialogClickLisener;
            return this;
        }

        public MatchWheatDialog create(){
            ImageView wheatImageView=(ImageView)contentView.findViewById(R.id.match_wheat_image_view);
            TextView  priceTextView=(TextView)contentView.findViewById(R.id.match_wheat_price_view);
            TextView  tipTextView=(TextView)contentView.findViewById(R.id.match_wheat_tip_view);

            // Tip text is set in two steps: party mode here, audio mode at the end. Other modes
            // keep the layout's text.
            if(callModeType==CallEnums.CallModeType.PARTY_MODE) {
                tipTextView.setText("红娘邀请你上麦交友");
            }

            // Only normal users get price changes, and other user types keep the layout's
            // visibility. Free takes precedence over card. Example: not free, no card, price 20
            // gives "(20金币)".
            if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER) {//普通用户才显示价格
                if (matchDialogBean.isOnWheatFree()) {//免费
                    priceTextView.setVisibility(View.GONE);
                }else if (matchDialogBean.isOnWheatCard()) {//体验卡
                    priceTextView.setVisibility(View.VISIBLE);
                    priceTextView.setText("(体验卡)");
                }else{//不是免费，且有价格 ，不可免费上麦
                    priceTextView.setVisibility(View.VISIBLE);
                    priceTextView.setText("("+matchDialogBean.getPrice()+"金币)");
                }
            }
            // Because this runs after the price logic, audio mode hides the price for every user
            // type.
            if(callModeType==CallEnums.CallModeType.AUDIO_MODE) {
                 tipTextView.setText("和我一起语音聊天吧～");
                 priceTextView.setVisibility(View.GONE);
            }

            //确认上麦按钮
            contentView.findViewById(R.id.match_wheat_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     // Confirm does not dismiss; the listener decides. With no listener the tap
                     // does nothing.
                     if(matchWheatDialogClickLisener!=null){
                         matchWheatDialogClickLisener.commit(dialog,matchDialogBean);
                     }
                }
            });
            //取消按钮
            contentView.findViewById(R.id.match_wheat_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel dismisses first, only if showing, then notifies the listener.
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if(matchWheatDialogClickLisener!=null){
                        matchWheatDialogClickLisener.cancel(dialog,matchDialogBean);
                    }
                }
            });

            // A null URL shows touxiang2 directly; otherwise GlideUtils loads the URL with
            // touxiang passed for both fallback images.
            if (matchDialogBean.getUserHeadUrl() != null) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, matchDialogBean.getUserHeadUrl(),
                        wheatImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else{
                wheatImageView.setImageResource(R.mipmap.touxiang2);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }


    /**
     * Both callbacks receive the builder's dialog and bean.
     */
    public interface MatchWheatDialogClickLisener {
        void  commit(MatchWheatDialog matchShareDialog,MatchDialogBean matchDialogBean);
        void  cancel(MatchWheatDialog matchShareDialog,MatchDialogBean matchDialogBean);
    }
}
