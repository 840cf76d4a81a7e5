/*
 * Looks up the requirement label, the two content labels and the apply image by id in the given
 * root and assigns them to DataCertNewFirstActivity's fields; unbind() nulls the same four fields.
 * A missing id or a view of another type fails at construction with an exception naming the field,
 * and a second unbind() throws.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class DataCertNewFirstActivity_ViewBinding implements Unbinder {
    private DataCertNewFirstActivity target;

    public DataCertNewFirstActivity_ViewBinding(DataCertNewFirstActivity target) {
        // The one-argument form binds against the decor view, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DataCertNewFirstActivity_ViewBinding(DataCertNewFirstActivity target, View source) {
        this.target = target;

        target.needTextView = Utils.findRequiredViewAsType(source,R.id.cert_need_view, "field 'needTextView'", TextView.class);
        target.contentTextView1 = Utils.findRequiredViewAsType(source,R.id.cert_content_1_view, "field 'contentTextView1'", TextView.class);
        target.contentTextView2 = Utils.findRequiredViewAsType(source,R.id.cert_content_2_view, "field 'contentTextView2'", TextView.class);
        target.commitBtn = Utils.findRequiredViewAsType(source,R.id.cert_first_btn, "field 'commitBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        DataCertNewFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.needTextView = null;
        target.contentTextView1 = null;
        target.contentTextView2 = null;
        target.commitBtn = null;
    }
}
