/*
 * Attaches MineMyDataActivity's mRecyclerView to the view with id m_recycle_view, searching the
 * window's decor view unless a source view is given. unbind clears that field again.
 */
package com.lanvelor.module.mine.page;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class MineMyDataActivity_ViewBinding implements Unbinder {
    private MineMyDataActivity target;

    @UiThread
    public MineMyDataActivity_ViewBinding(MineMyDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineMyDataActivity_ViewBinding(MineMyDataActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineMyDataActivity target = this.target;
        // A second unbind call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
