/*
 * Binds the verification screen's contact text view to its field and clears it on unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class AuditActivity_ViewBinding implements Unbinder {
    private AuditActivity target;

    public AuditActivity_ViewBinding(AuditActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public AuditActivity_ViewBinding(AuditActivity target, View source) {
        this.target = target;
        target.wechatView = Utils.findRequiredViewAsType(source, R.id.audit_txt3_2, "field 'wechatView'", TextView.class);
    }

    @Override
    public void unbind() {
        AuditActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.wechatView = null;
    }
}
