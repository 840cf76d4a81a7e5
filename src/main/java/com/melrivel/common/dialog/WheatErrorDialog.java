/*
 * Builds and shows a full-screen, non-cancelable dialog that offers to resume a room the user left
 * abnormally. Builder creates a WheatErrorDialog with the MyDialog style and inflates its layout.
 * create() then fills in the message from the MatchRoomCache and wires both buttons. The confirm
 * button hands the stored cache to OnRoomClickListener.onJoinRoom before dismissing. The dialog
 * must be given an Activity context, because both constructors cast the context.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.melrivel.common.entity.match.MatchRoomCache;

public class WheatErrorDialog extends Dialog {
    /**
     * Cast from the constructor's context, so passing a non-Activity context throws
     * ClassCastException at construction.
     */
    private Activity activity;

    public WheatErrorDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    public WheatErrorDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Width and height of -1 equal MATCH_PARENT, and the decor padding is cleared, so the
        // window fills the whole screen on each show().
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = -1;// 设置宽度
        lp.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // While the hosting activity is finishing, dismiss() returns without closing the window.
        // If activity were null, the dismiss would go ahead.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }

    public static class Builder {
        private Button commitBtn, cancelBtn;
        private Dialog dialog;
        private View layout;
        private TextView contentView;
        private MatchRoomCache roomCache;
        private OnRoomClickListener listener;

        public Builder(Context context) {
            // The field is typed Dialog but always holds a WheatErrorDialog, which is why the cast
            // in create() succeeds.
            dialog = new WheatErrorDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_wheat_error_layout, null);
            // The layout is added here and set again by setContentView in create(), which replaces
            // the window content with the same view.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));//添加视图
        }

        public Builder setOnRoomClickListener(OnRoomClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRoomCache(MatchRoomCache roomCache) {
            this.roomCache = roomCache;
            return this;
        }

        public WheatErrorDialog create() {
            // Call create() after setRoomCache, because the message text is chosen once here from
            // roomCache. The click handlers read listener and roomCache only when clicked, so
            // later setter calls still reach them.
            commitBtn = (Button) layout.findViewById(R.id.custom_commit_btn);
            cancelBtn = (Button) layout.findViewById(R.id.custom_cancel_btn);
            contentView = (TextView) layout.findViewById(R.id.tv_content);
            if (roomCache != null) {
                // A room type of "0" selects the matchmaking wording, and any other type selects
                // the live-room wording. A null room type throws NullPointerException. A null
                // roomCache leaves the layout's own text in place.
                if (roomCache.getRoomType().equals("0")) {
                    contentView.setText("检测到您刚刚异常退出直播间，是否继续相亲？");
                } else {
                    contentView.setText("检测到您刚刚异常退出直播间，是否继续进入直播间？");
                }
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the confirm button only dismisses the dialog.
                    if (listener != null) {
                        listener.onJoinRoom(roomCache);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return (WheatErrorDialog) dialog;
        }
    }

    public interface OnRoomClickListener {
        void onJoinRoom(MatchRoomCache room);
    }
}
