/*
 * An edit text that tells an optional listener when the paste menu action is chosen, then runs the
 * default paste as usual.
 */
package com.lanvelor.module.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LoginEditPhoneView extends EditText {

    private ClipActionListener clipActionListener;

    public LoginEditPhoneView(Context context) {
        super(context);
    }

    public LoginEditPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // The listener runs before super, so it is called before the clipboard text is
            // inserted.
            if (clipActionListener != null) {
                clipActionListener.onClipParse();
            }
        }
        return super.onTextContextMenuItem(id);
    }
    
    public void setOnClipActionListener(ClipActionListener l) {
        clipActionListener = l;
    }

    public interface ClipActionListener {
        void onClipParse();
    }
}
