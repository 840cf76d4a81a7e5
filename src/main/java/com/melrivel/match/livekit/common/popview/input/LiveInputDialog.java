/*
 * Full-screen comment input dialog for a live room. Sending needs a listener, a network connection
 * and non-blank text of at most 200 chars. The text then goes to InputListener.onTextSend, and the
 * dialog clears, hides the keyboard and closes. A layout listener detects the soft keyboard hiding
 * and dismisses the dialog, unless setShowOtherDialog was called first. Drafts are saved to
 * InputWordStorage when the keyboard closes and restored on show. A reply user instead prefills
 * "@name ".
 */
package com.melrivel.match.livekit.common.popview.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.input.InputWordStorage;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;

/**
 * 直播通用输入框对话框
 */
public class LiveInputDialog extends Dialog {

    private TextView sendBtn;
    private View cancelView;
    private EditText editText;
    private InputListener listener;

    //回复的用户
    private MatchDialogBean chatUserBean;
    /**
     * Recomputed on each layout change as decor height minus visible frame height minus status bar
     * height.
     */
    private int keyboardHeight;
    private LinearLayout match_bottom_view;
    /**
     * Set once the keyboard has been seen open. A keyboard-hidden layout only dismisses the dialog
     * after this, so the first layout before the keyboard opens does not close it.
     */
    private boolean isShowKeySuccess;

    /**
     * One-shot flag: the next keyboard-hidden layout is ignored and clears it.
     */
    private boolean isShowOtherDialog;

    private Activity activity;

    public LiveInputDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;

        createView();
    }

    public LiveInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;

        createView();
    }

    private void createView() {
        setContentView(R.layout.dialog_live_input);
        // The back key does not close the dialog. It closes through the cancel view, sending, or
        // the keyboard hiding.
        setCancelable(false);

        cancelView =  findViewById(R.id.match_input_cancel_view);
        editText =  findViewById(R.id.match_edit_view);
        sendBtn =  findViewById(R.id.match_send_btn);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyBoard();
                dismiss();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg();
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down sends, if a listener is set. It is consumed, so no newline is
                // typed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        sendMsg();
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // When the text is exactly the mention, for example "@Amy ", one delete clears
                    // it, leaves reply mode and notifies the listener. Returning false then lets
                    // the normal delete run on the empty text.
                    if (chatUserBean != null && editText.getText().toString().equals("@" + chatUserBean.getUserName() + " ")) {
                        editText.setText("");
                        chatUserBean = null;
                        if (listener != null) {
                            listener.onDeleteReplyUser();
                        }
                    }
                }
                return false;
            }
        });

        match_bottom_view = (LinearLayout) findViewById(R.id.match_bottom_view);
        match_bottom_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                DisplayMetrics dm = getWindow().getDecorView().getResources().getDisplayMetrics();
                // The keyboard counts as shown when the decor's bottom exceeds the visible frame's
                // bottom by more than 100dp. For example, at density 3 the threshold is 300px, so
                // a 900px gap means shown.
                boolean keyboardShown = getWindow().getDecorView().getBottom() - r.bottom > 100 * dm.density;
                int h = r.bottom - r.top;
                //整个甚至整个Activity内容的高
                int t = getWindow().getDecorView().getHeight();
                //状态栏高
                int s = DeviceUtils.getStatusBarHeight(getContext());
                //键盘高
                keyboardHeight = t - h - s;

                if(keyboardShown){
                    isShowKeySuccess =  true;
                }else{
                    if(isShowOtherDialog){
                        isShowOtherDialog  = false;
                        return;
                    }
                    // The keyboard was open and is now hidden, so the dialog closes and the flag
                    // resets.
                    if(isShowKeySuccess){
                        dismiss();
                        isShowKeySuccess =false;
                    }
                }
            }
        });
    }

    /**
     * Call before opening another dialog over this one. Clearing isShowKeySuccess also stops a
     * dismiss until the keyboard is seen open again.
     */
    public void setShowOtherDialog() {
        isShowKeySuccess = false;
        isShowOtherDialog = true;
    }

    public void setReplyUser(MatchDialogBean chatUserBean) {
        this.chatUserBean = chatUserBean;
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing happens without a listener. Checks run in order: network, blank text, then length
     * over 200 UTF-16 chars. Each failure shows a toast and keeps the dialog open.
     */
    private void sendMsg() {
        if (listener != null) {
            if (NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                if (!StringUtils.isSpaceOrEmpty(editText.getText().toString())) {

                    if (editText.getText().toString().length() > 200) {
                        ToastUtil.showToast("您输入的内容长度超出限制");
                        return;
                    }

                    listener.onTextSend(editText.getText().toString(), LiveInputDialog.this);
                    // The field is cleared before closeKeyBoard, so closeKeyBoard finds blank text
                    // and clears the stored draft instead of saving the sent message.
                    editText.setText("");
                    closeKeyBoard();
                    dismiss();
                } else {
                    ToastUtil.showToast("请输入内容");
                }
            } else {
                ToastUtil.showToast("网络已断开");
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Attributes are applied after super.show() so the window fills the screen. Zero decor
        // padding removes the default inset.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        if (editText != null) {
            // After 200ms the field is filled and the keyboard opened. A reply mention takes
            // priority over a saved draft, and an empty draft leaves the field as it is.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (chatUserBean != null) {
                        String temp = "@" + chatUserBean.getUserName() + " ";
                        editText.setText(temp);
                        editText.setSelection(temp.length());
                    } else {
                        String words = InputWordStorage.getInstance().getInputWord();
                        if (!TextUtils.isEmpty(words)) {
                            editText.setText(words);
                            editText.setSelection(words.length());
                        }
                    }
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    KeyboradUtil.openKeybord(editText);

                }
            }, 200);
        }
    }

    @Override
    public void dismiss() {
        if (match_bottom_view != null) {
            match_bottom_view.removeOnLayoutChangeListener(null);
        }
        // When the activity is finishing, the super dismiss is skipped.
        if (activity != null &&  activity.isFinishing()) {
        } else {
            super.dismiss();
        }
    }

    /**
     * Hides the keyboard, then stores the current text untrimmed if it has any non-space content,
     * and otherwise clears the stored draft.
     */
    public void closeKeyBoard() {
        if (editText != null) {
            KeyboradUtil.closeKeybord(editText);
        }
        if (editText.getText() != null) {
            if (editText.getText().toString().trim().length() > 0) {
                InputWordStorage.getInstance().setInputWord(editText.getText().toString());
            } else {
                InputWordStorage.getInstance().clearWord();
            }
        }
    }

    public interface InputListener {

        void onTextSend(String text, LiveInputDialog dialog);

        void onDeleteReplyUser();
    }
}
