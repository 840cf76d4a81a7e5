/*
 * Provides the letter-text box for a letter's body. initUiAndListener binds the views, installs an
 * InputFilter that caps input at mMax characters and a TextWatcher that updates the count label
 * and forwards the text to an optional OnTextChangeListener, then calls autoScreen to shrink the
 * edit area on narrow screens. closeKey lets the host hide the keyboard.
 */
package com.melrivel.callkit.module.letter.fragment.sub;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.callkit.R;

public class LoveSubEditFragment extends BaseFragment{

    private EditText et_input;

    private TextView tv_text_num;

    /**
     * Maximum number of characters the filter allows, counted in UTF-16 chars, so an emoji made of
     * a surrogate pair uses two.
     */
    private int mMax = 40;

    /**
     * Optional; until setOnTextChangeListener is called it is null and edits are simply not
     * reported.
     */
    private OnTextChangeListener listener;

    private RelativeLayout rl_edit;

    public void setOnTextChangeListener(OnTextChangeListener listener){
        this.listener = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_love_sub_edit;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        et_input = view.findViewById(R.id.et_input);
        tv_text_num = view.findViewById(R.id.tv_text_num);
        rl_edit = view.findViewById(R.id.rl_edit);

        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                // Room left once the range being replaced is removed, e.g. 38 chars in the box,
                // nothing selected and a 5-char paste gives keep = 40 - 38 = 2.
                int keep = mMax - (dest.length() - (dend - dstart));
                // No room at all: show a warning toast and reject the whole insertion.
                if (keep <= 0) {
                    ToastUtil.showToast("字数不要超过40字哦");
                    return "";
                } else if (keep >= end - start) {
                    return null; // keep original
                } else {
                    // Partial fit: turn the count into an end index into source, so for the paste
                    // above only source[start, start+2) is inserted, with no toast.
                    keep += start;
                    // If the cut would end on a high surrogate, step back one so a surrogate pair
                    // is never split; if that leaves nothing to insert, insert nothing.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        /**
                         * 3.UTF-16算法是使用16位(两个字节)
                         *   来表示一个字符，也有的时候会使用四个字节来表示一个字符
                         * 4.java语言Character类型用16位(两个字节)来表示一个字符
                         * 5.utf-16字符代理项说明:
                         *   Unicode 编码单元进行编码。代理项对是一对 16 位码，即一个高代理项后跟一个低代理项。一个代理项值既不表示 16 位上代码空间的字符，也不是成对的。
                         *   在utf-16编码字符时, 使用一个高位值表示字符的前半部分，使用一个低位值来表示后半部分
                         */
                        if (--keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }
            }
        };
        // setFilters replaces any filters declared in the layout with this single one.
        et_input.setFilters(new InputFilter[]{filter});
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the filter has trimmed the edit, so the count reflects the accepted
                // text.
                int length = s.length();
                tv_text_num.setText(length+"/"+"40");
                if(listener!=null){
                    listener.onChangeText(s.toString());
                }
            }
        });

        autoScreen();
    }

    /**
     * Shrinks rl_edit proportionally when the screen width less 12dp is narrower than 363dp; wider
     * screens keep the layout's sizes. E.g. 340dp available gives scale 340/363 ≈ 0.937, so the
     * 103dp height becomes about 96.5dp, truncated to whole pixels, and the 28dp and 31dp margins
     * scale the same way.
     */
    private void autoScreen(){
        boolean autoProportion = true;
        int w_screen = ScreenUtils.getScreenWidth(getContext())-ScreenUtils.dip2px(getContext(),12f);
        if(w_screen<ScreenUtils.dip2px(getContext(),363f)){
            autoProportion = false;
        }
        double scaleProportion = 1.0f;
        if(!autoProportion){
            scaleProportion = (double) w_screen/(double)ScreenUtils.dip2px(getContext(),363f);
        }
        if (!autoProportion){
            AsyncBaseLogs.makeELog("重置背景");
            // The cast requires rl_edit's parent to be a LinearLayout.
            LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) rl_edit.getLayoutParams();
            titleLP.height = (int)((double)ScreenUtils.dip2px(getContext(),103f)*scaleProportion);
            titleLP.topMargin = (int)((double)ScreenUtils.dip2px(getContext(),28f)*scaleProportion);
            titleLP.bottomMargin = (int)((double)ScreenUtils.dip2px(getContext(),31f)*scaleProportion);
        }
    }

    /**
     * Does nothing when the keyboard is not showing or initUiAndListener has not yet bound
     * et_input.
     */
    public void closeKey(){
        if(KeyboradUtil.isShowKetbord()){
            if(et_input!=null){
                et_input.clearFocus();
                KeyboradUtil.closeKeybord(et_input);
            }
        }
    }

    /**
     * Receives the whole text after each accepted edit.
     */
    public interface OnTextChangeListener{
        void onChangeText(String text);
    }
}
