/*
 * Binds the activity's three views by id and clears them on unbind. The one-argument constructor
 * uses the window's decor view as the search root.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class SexEditActivity_ViewBinding implements Unbinder {
    private SexEditActivity target;

    public SexEditActivity_ViewBinding(SexEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SexEditActivity_ViewBinding(SexEditActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
        // so a layout mismatch fails at bind time.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_id_card= Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", TextView.class);
    }

    @Override
    public void unbind() {
        SexEditActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views after unbinding.
        target.et_name = null;
        target.et_id_card = null;
        target.btn_commit = null;
    }
}
