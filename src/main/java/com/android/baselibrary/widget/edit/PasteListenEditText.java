/*
 * Blocks pasting: choosing the paste menu item logs, shows a toast and consumes the event, while
 * any other menu id gets EditText's normal handling.
 */
package com.android.baselibrary.widget.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.android.baselibrary.widget.toast.ToastUtil;

public class PasteListenEditText extends EditText {
    private static final int ID_PASTE = android.R.id.paste;

    public PasteListenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case ID_PASTE:
                Log.i("debug", "paste");
                ToastUtil.showToast("不支持粘贴功能");
                // Returning true marks the item handled, so nothing is inserted.
                return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
