/*
 * Shows a full-screen voice-call invitation with the other user's avatar, the per-minute price, a
 * call button, two help texts and two close controls. Builder inflates the layout up front. create
 * then finds the views, wires every click and fills in the price and avatar, so setVideoBtnInfo
 * must be called before create. Taps on call and on the help texts go to an OnChatVideoInviteClick
 * together with the dialog, and that listener is the one that can dismiss it.
 */
package com.melrivel.conversation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.conversation.AudioBtnBean;

public class ChatAudioInviteDialog extends Dialog {


    public ChatAudioInviteDialog(Context context) {
        super(context);
    }

    public ChatAudioInviteDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The window attributes are set after super.show(), once the window exists, so the dialog
     * fills the screen with no decor padding.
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
     * Each Builder creates a single dialog in its constructor, and create configures and returns
     * that same instance.
     */
    public static class Builder {
        private ChatAudioInviteDialog dialog;
        private View layout;
        private ImageView closeView;
        private LinearLayout callBtn;
        private TextView callPriceText;

        private View view_close;
        private TextView greenAgreeText;
        private TextView antiAgreeText;

        /**
         * Read at tap time; with no listener, call and help taps do nothing, while the close
         * controls still work.
         */
        private OnChatVideoInviteClick click;

        /**
         * Must be set before create, which reads its voice price without a null check.
         */
        private AudioBtnBean.AudioBtnInfo info;
        private String headImg;

        private RoundedImageView headView;
        public Builder(Context context) {
            // Not cancelable while it is being built; create later turns on back-press and
            // outside-touch cancelling.
            dialog = new ChatAudioInviteDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so its MATCH_PARENT size comes from the parameters passed
            // to addContentView.
            layout = inflater.inflate(R.layout.dialog_chat_audio_invite_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }

        public Builder setClickListener(OnChatVideoInviteClick click) {
            this.click = click;
            return this;
        }

        public Builder setVideoBtnInfo(AudioBtnBean.AudioBtnInfo info) {
            this.info = info;
            return this;
        }

        public Builder setHeadImg(String headImg) {
            this.headImg = headImg;
            return this;
        }

        public ChatAudioInviteDialog create() {

            closeView = layout.findViewById(R.id.iv_close);
            callBtn = layout.findViewById(R.id.ll_audio_call);
            callPriceText = layout.findViewById(R.id.tv_audio_price);

            greenAgreeText = layout.findViewById(R.id.tv_green_agree);
            antiAgreeText = layout.findViewById(R.id.tv_anti_agree);

            headView = layout.findViewById(R.id.iv_head);

            view_close = layout.findViewById(R.id.view_close);
            // view_close and iv_close only dismiss the dialog, without notifying the listener.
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

            callBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null){
                        click.callClick(dialog);
                    }
                }
            });
            // Both help texts pass a fixed page address to helpClick; opening it is left to the
            // listener.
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

            // A price of zero shows the free label; any other value, such as 30, shows "30"
            // followed by the per-minute coin suffix.
            if (info.getTo_voice_price() == 0){
                callPriceText.setText("免费");
            }else{
                callPriceText.setText(info.getTo_voice_price() + "金币/分钟");
            }
            // The avatar is loaded even when headImg is empty, with the same placeholder used
            // while loading and on error.
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(),headImg,headView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            // Sets the already added layout again as the content view before the dialog is
            // returned.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
    /**
     * Shared by the call and help taps; each callback receives the dialog so the handler can close
     * it.
     */
    public interface OnChatVideoInviteClick {
        void callClick(ChatAudioInviteDialog dialog);
        void helpClick(ChatAudioInviteDialog dialog,String url);
    }
    }
