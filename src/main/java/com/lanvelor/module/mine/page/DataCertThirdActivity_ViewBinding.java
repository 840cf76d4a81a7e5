/*
 * Looks up the three views of DataCertThirdActivity by resource id and assigns them to its fields,
 * then nulls those fields again on unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class DataCertThirdActivity_ViewBinding implements Unbinder {
    private DataCertThirdActivity target;

    public DataCertThirdActivity_ViewBinding(DataCertThirdActivity target) {
        // The one-argument form searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DataCertThirdActivity_ViewBinding(DataCertThirdActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is not found in source or the view is
        // not of the given class.
        target.button = Utils.findRequiredViewAsType(source, R.id.t_button, "field 'button'", Button.class);
        target.certNameEdit = Utils.findRequiredViewAsType(source, R.id.t_edit_text_1, "field 'certNameEdit'", EditText.class);
        target.certNoEdit = Utils.findRequiredViewAsType(source, R.id.t_edit_text_2, "field 'certNoEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        DataCertThirdActivity target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.certNameEdit = null;
        target.certNoEdit = null;
    }
}
