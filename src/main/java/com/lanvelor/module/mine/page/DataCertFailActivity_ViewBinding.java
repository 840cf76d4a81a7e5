/*
 * Looks up the retry button and the reason label by id and assigns them to DataCertFailActivity's
 * fields. Binding fails if either id is absent or has the wrong type. unbind() clears both fields
 * and may run only once.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class DataCertFailActivity_ViewBinding implements Unbinder {
    private DataCertFailActivity target;

    public DataCertFailActivity_ViewBinding(DataCertFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataCertFailActivity_ViewBinding(DataCertFailActivity target, View source) {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source,R.id.t_button, "field 'button'", Button.class);
        target.reasonView = Utils.findRequiredViewAsType(source,R.id.tv_reason, "field 'reasonView'", TextView.class);
    }

    @Override
    public void unbind() {
        DataCertFailActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.reasonView = null;
    }
}
