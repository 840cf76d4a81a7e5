/*
 * Shows a full-screen video-call invitation with the other user's avatar, two priced options and
 * two help texts. Builder inflates the layout in its constructor. create finds the views, wires
 * the clicks, fills in both prices and hides the second option for normal users, so
 * setVideoBtnInfo must be called first. Taps on either option or on a help text go to one
 * OnChatVideoInviteClick together with the dialog, and an int tells the two options apart.
 */
package com.melrivel.conversation.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.VideoBtnBean;

public class ChatVideoInviteDialog extends Dialog {

    public ChatVideoInviteDialog(Context context) {
        super(context);
    }

    public ChatVideoInviteDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Runs after super.show() so the window exists; the attributes make it fill the screen with
     * zero decor padding.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(lp);
    }

    /**
     * Holds one dialog from construction on; create configures and returns that instance.
     */
    public static class Builder {
        private ChatVideoInviteDialog dialog;
        private View layout;
        private ImageView closeView;
        private LinearLayout callBtn;
        private TextView callPriceText;
        private RelativeLayout inviteBtn;
        private TextView invitePriceText;
        private View view_close;
        private TextView greenAgreeText;
        private TextView antiAgreeText;

        /**
         * Read when tapped; while it is null, the call, invite and help taps do nothing.
         */
        private OnChatVideoInviteClick click;

        /**
         * Required before create, which reads both prices from it.
         */
        private VideoBtnBean.VideoBtnInfo info;
        private String headImg;

        private RoundedImageView headView;
        public Builder(Context context) {
            dialog = new ChatVideoInviteDialog(context, R.style.MyDialog);
            // Not cancelable until create turns on back-press and outside-touch cancelling.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_chat_video_invite_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }

        public Builder setClickListener(OnChatVideoInviteClick click) {
            this.click = click;
            return this;
        }

        public Builder setVideoBtnInfo(VideoBtnBean.VideoBtnInfo info) {
            this.info = info;
            return this;
        }

        public Builder setHeadImg(String headImg) {
            this.headImg = headImg;
            return this;
        }

        public ChatVideoInviteDialog create() {

            closeView = layout.findViewById(R.id.iv_close);
            callBtn = layout.findViewById(R.id.ll_video_call);
            callPriceText = layout.findViewById(R.id.tv_call_price);
            inviteBtn = layout.findViewById(R.id.rl_video_invite);
            invitePriceText = layout.findViewById(R.id.tv_invite_price);

            greenAgreeText = layout.findViewById(R.id.tv_green_agree);
            antiAgreeText = layout.findViewById(R.id.tv_anti_agree);

            headView = layout.findViewById(R.id.iv_head);

            view_close = layout.findViewById(R.id.view_close);
            // Both close controls only dismiss the dialog, and the listener is not told.
            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // callType 0 marks the call button and 1 the invite button; the handler tells the two
            // apart only by this int.
            callBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null){
                        click.callClick(dialog,0);
                    }
                }
            });
            inviteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null){
                        click.callClick(dialog,1);
                    }
                }
            });
            // The help texts forward fixed page addresses, and the listener decides how to open
            // them.
            greenAgreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null){
                        click.helpClick(dialog,"https://www.showdoc.com.cn/0000000000000000/00000000000000000");
                    }
                }
            });
            antiAgreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null){
                        click.helpClick(dialog,"https://www.app.example/jiaoyoutixing.html");
                    }
                }
            });

            // A to-video price of 0 shows the free label; anything else shows the amount with the
            // per-minute coin suffix, so 50 becomes "50" plus the suffix.
            if (info.getTo_video_price() == 0){
                callPriceText.setText("免费");
            }else{
                callPriceText.setText(info.getTo_video_price() + "金币/分钟");
            }
            // The invite price comes from my_video_price instead and uses the same zero check.
            if (info.getMy_video_price() == 0 ){
                invitePriceText.setText("免费");
            }else{
                invitePriceText.setText(info.getMy_video_price()+ "金币/分钟");
            }
            // NOMAL_USER never sees the invite option and every other type does, so callType 1 can
            // only come from users of those other types.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                inviteBtn.setVisibility(View.GONE);
            }else{
                inviteBtn.setVisibility(View.VISIBLE);
            }
            // The avatar loads only when headImg is non-empty; otherwise headView is left as
            // inflated.
            if (!TextUtils.isEmpty(headImg)){
                GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(),headImg,headView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            }

            // Sets the inflated layout again as the content view before the dialog is returned.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

        /**
         * Only helpClick carries a url; callClick carries the 0 or 1 type instead.
         */
        public interface OnChatVideoInviteClick {
        void callClick(ChatVideoInviteDialog dialog,int callType);
        void helpClick(ChatVideoInviteDialog dialog,String url);
    }
}
