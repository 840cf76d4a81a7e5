/*
 * Looks up ConditionActivity's RecyclerView by id and stores it in mRecyclerView, and unbind nulls
 * it; the one-argument constructor searches the window's decor view.
 */
package com.lanvelor.module.mine.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class ConditionActivity_ViewBinding implements Unbinder {
  private ConditionActivity target;

  public ConditionActivity_ViewBinding(ConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConditionActivity_ViewBinding(ConditionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.c_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws instead of running again.
    this.target = null;

    target.mRecyclerView = null;
  }
}
