/*
 * A cancelable dialog in which the user types a room name and picks one of four modes; the name
 * and mode are then passed to a listener. The Builder inflates the layout, and create() wires up
 * the name field, the confirm button and a MatchCreateSelView. Each selection updates currentIndex
 * and may swap in the stored name for that mode. Confirming validates the text, dismisses the
 * dialog, and calls click(roomName, currentIndex). setJoinCurrent must be called before create(),
 * which reads it once.
 */
package com.melrivel.match.livelist.index.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.match.R;

public class MatchCreateDialog extends Dialog {

    public MatchCreateDialog(Context context) {
        super(context);
    }

    public MatchCreateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Attributes are applied after super.show(). MATCH_PARENT width plus zero decor padding makes
     * the dialog span the full window width, centred vertically.
     */
    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        //设置Dialog显示的位置
        lp.gravity = Gravity.CENTER;

        //宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // EditText is a TextView, so a focused name field passes this check and the soft keyboard
        // is hidden using its window token before the window closes.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface MatchCreatDialogClickLisener {
        void click(String roomName, int mode);
    }

    public static class Builder {
        private MatchCreateDialog dialog;
        private MatchCreateSelView mSelView;
        private View contentView;

        private String roomName;

        private MatchCreatDialogClickLisener matchCreatDialogClickLisener;

        /**
         * Mode in the selector's 1-to-4 numbering. It starts at 1 but is overwritten during
         * create(), because setCurrent reports the initial selection.
         */
        private int currentIndex =1;

        /**
         * Initial selection in setCurrent's 0-based numbering: 0 is video, 1 exclusive, 2 audio,
         * and anything else party.
         */
        private int joinCurrent=0;

        public Builder setMatchCreatDialogClickLisener(MatchCreatDialogClickLisener matchCreatDialogClickLisener) {
            this.matchCreatDialogClickLisener = matchCreatDialogClickLisener;
            return this;
        }

        public Builder setJoinCurrent(int index){
            joinCurrent=index;
            return this;
        }

        public Builder(Context context) {
            dialog = new MatchCreateDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.dialog_match_creat, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MatchCreateDialog create() {
            final EditText editText = (EditText) contentView.findViewById(R.id.match_create_edit_view);
            // The field is prefilled with the stored video name; when that name is non-empty, the
            // cursor moves to its end.
            editText.setText(UserStorage.getInstance().getMatchVideoName());
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                editText.setSelection(editText.getText().toString().length());
            }
            contentView.findViewById(R.id.match_create_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on this id within 500 ms of the last one are ignored.
                    if (!AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                        // Validation runs in this order: empty text, text made only of spaces,
                        // more than 7 chars, then the literal words "null" or "NULL". Only the ' '
                        // character counts as blank, and length is counted in UTF-16 chars, so an
                        // 8-char name is rejected.
                        if (editText.getText() == null || editText.getText().toString().length() == 0) {
                            ToastUtil.showToast("请输入房间名称");
                            return;
                        }

                        if (editText.getText().toString().replaceAll(" ", "").length() == 0) {
                            ToastUtil.showToast("请输入房间名称");
                            return;
                        }

                        if (editText.getText().toString().length() > 7) {
                            ToastUtil.showToast("房间名最多7个字");
                            return;
                        }

                        if (editText.getText().toString().equals("null") || editText.getText().toString().equals("NULL")) {
                            ToastUtil.showToast("房间名称不符合规范");
                            return;
                        }
                        // The dialog closes before the listener runs. The accepted name is passed
                        // exactly as typed, including any surrounding spaces.
                        dialog.dismiss();
                        roomName = editText.getText().toString();
                        if (matchCreatDialogClickLisener != null) matchCreatDialogClickLisener.click(roomName, currentIndex);
                    }
                }
            });
            mSelView = (MatchCreateSelView) contentView.findViewById(R.id.match_sel_view);
            mSelView.setMatchCreateSelViewListener(new MatchCreateSelView.MatchCreateSelViewListener() {
                @Override
                public void onSelected(int index) {
                    // If the field is empty, it is filled with the stored name for the new mode.
                    // If it holds another mode's stored name, that is replaced with the new mode's
                    // name. Any other text the user typed stays. Example: choosing mode 3 while
                    // the field shows the stored video name swaps in the audio name.
                    currentIndex = index;
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        if (currentIndex ==1) {
                            editText.setText(UserStorage.getInstance().getMatchVideoName());
                        } else if (currentIndex ==2) {
                            editText.setText(UserStorage.getInstance().getMatchExclusiveName());
                        } else if (currentIndex ==3) {
                            editText.setText(UserStorage.getInstance().getMatchAudioName());
                        } else {
                            editText.setText(UserStorage.getInstance().getMatchPartyName());
                        }
                    } else {
                        String name = editText.getText().toString();
                        if (currentIndex ==1 && (name.equals(UserStorage.getInstance().getMatchAudioName())
                                || name.equals(UserStorage.getInstance().getMatchExclusiveName())
                                || name.equals(UserStorage.getInstance().getMatchPartyName()))) {
                            editText.setText(UserStorage.getInstance().getMatchVideoName());

                        } else if (currentIndex ==2 && (name.equals(UserStorage.getInstance().getMatchVideoName())
                                || name.equals(UserStorage.getInstance().getMatchAudioName())
                                || name.equals(UserStorage.getInstance().getMatchPartyName()))) {
                            editText.setText(UserStorage.getInstance().getMatchExclusiveName());
                        } else if (currentIndex ==3 && (name.equals(UserStorage.getInstance().getMatchVideoName())
                                || name.equals(UserStorage.getInstance().getMatchExclusiveName())
                                || name.equals(UserStorage.getInstance().getMatchPartyName()))) {
                            editText.setText(UserStorage.getInstance().getMatchAudioName());
                        } else if (currentIndex ==4 && (name.equals(UserStorage.getInstance().getMatchVideoName())
                                || name.equals(UserStorage.getInstance().getMatchExclusiveName())
                                || name.equals(UserStorage.getInstance().getMatchAudioName()))) {
                            editText.setText(UserStorage.getInstance().getMatchPartyName());
                        }
                    }
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setSelection(editText.getText().toString().length());
                    }
                }
            });
            // setCurrent calls onSelected synchronously, so the listener above must already be
            // set. With joinCurrent 2, onSelected(3) sets currentIndex to 3 and replaces a
            // prefilled video name with the audio name.
            mSelView.setCurrent(joinCurrent);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
