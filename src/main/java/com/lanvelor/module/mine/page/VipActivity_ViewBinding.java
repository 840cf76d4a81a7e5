/*
 * Looks up the VIP page's RecyclerView in a view tree, assigns it to VipActivity.mRecyclerView,
 * and clears that field again on unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class VipActivity_ViewBinding implements Unbinder {

    private VipActivity target;

    public VipActivity_ViewBinding(VipActivity target) {
        // Uses the activity window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VipActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
