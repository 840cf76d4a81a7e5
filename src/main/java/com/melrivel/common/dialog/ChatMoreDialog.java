/*
 * Shows a full-screen menu of chat actions that closes on any choice or on a tap on the
 * background. The actions are clear, delete and mark read, plus delete old messages when selfSex
 * is 1. The Builder inflates the layout, and create() finds the views, binds each row to its
 * OnChatMoreClick method followed by dismiss(), and decides whether the delete-old row appears.
 * Unlike the other chat dialogs it keeps no Activity, so dismiss() is the plain Dialog one.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.baselibrary.R;

public class ChatMoreDialog extends Dialog {
    public ChatMoreDialog(Context context) {
        super(context);
    }

    public ChatMoreDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // A width and height of -1 (MATCH_PARENT) and zero decor padding stretch the window over
        // the whole screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = -1;
        layoutParams.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private ChatMoreDialog dialog;
        private View dialogView;
        private OnChatMoreClick click;
        private TextView tv_delete_old_msg;
        /**
         * Only the value 1 shows the delete-old row. Any other value leaves its visibility as the
         * layout sets it.
         */
        private int selfSex = 0;
        private View line_delete_old;

        public Builder(Context context) {
            dialog = new ChatMoreDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_chat_more_layout, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        public Builder setClickListener(OnChatMoreClick listener) {
            click = listener;
            return this;
        }

        public Builder setSelfType(int sex) {
            selfSex = sex;
            return this;
        }

        public ChatMoreDialog create(){
            line_delete_old = dialogView.findViewById(R.id.line_delete_old);
            tv_delete_old_msg = (TextView) dialogView.findViewById(R.id.tv_delete_old_msg);
            // Swallow clicks on the panel so they don't reach the dismissing background
            dialogView.findViewById(R.id.dialog_content_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The full-screen content acts as the background: a tap outside the inner panel
            // dismisses without calling the listener.
            dialogView.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.tv_clear_cache).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener first, then dismisses, so the callback runs while the
                    // dialog is still showing. With a null listener the row just closes the menu.
                    if (click != null) click.clearClick(v);
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_delete_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) click.deleteMsgClick(v);
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_read_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) click.readMsgClick(v);
                    dialog.dismiss();
                }
            });
            if (selfSex == 1) {
                line_delete_old.setVisibility(View.VISIBLE);
                tv_delete_old_msg.setVisibility(View.VISIBLE);
            }
            // Bound for every selfSex value; whether it can be tapped depends on the row being
            // visible.
            tv_delete_old_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) click.deleteOldMsgClick(v);
                    dialog.dismiss();
                };
            });

            dialog.setContentView(dialogView);
            // Unlike the setting in the Builder constructor, the finished menu can be closed by
            // the back key and by touches outside it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Each method receives the tapped row view and is called before the menu dismisses.
     */
    public interface OnChatMoreClick {
        void clearClick(View view);

        void deleteMsgClick(View view);

        void deleteOldMsgClick(View view);

        void readMsgClick(View view);
    }
}
