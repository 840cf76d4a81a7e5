/*
 * Binds the activity's topView field to the R.id.enaring_top_view view, searched in the window's
 * decor view unless a source view is given, and clears the field on unbind.
 */
package com.lanvelor.module.mine.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.mine.wallet.ui.EarningTopView;

public class ChangeEarningActivity_ViewBinding implements Unbinder {
    private ChangeEarningActivity target;

    public ChangeEarningActivity_ViewBinding(ChangeEarningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeEarningActivity_ViewBinding(ChangeEarningActivity target, View source) {
        this.target = target;

        target.topView = Utils.findRequiredViewAsType(source, R.id.enaring_top_view, "field 'topView'", EarningTopView.class);
    }

    @Override
    public void unbind() {
        ChangeEarningActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
    }
}
