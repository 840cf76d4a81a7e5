/*
 * A relative layout that shows an empty-state message. The one-argument constructor inflates the
 * cover empty layout into itself and keeps its message text view, which setMsg updates.
 */
package com.lanvelor.module.user.corver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.R;

public class CoverEmptyView extends RelativeLayout {

    private TextView cover_error_msg;

    public CoverEmptyView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.cover_empty_layout, this);
        cover_error_msg = findViewById(R.id.cover_error_msg);
    }

    /**
     * This constructor does not inflate the layout, so cover_error_msg stays null and setMsg has
     * no effect on views built this way.
     */
    public CoverEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMsg(String msg) {
        if (cover_error_msg != null) {
            cover_error_msg.setText(msg);

        }
    }

}
