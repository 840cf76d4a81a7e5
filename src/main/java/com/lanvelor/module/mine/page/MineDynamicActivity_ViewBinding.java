/*
 * Fills MineDynamicActivity's RecyclerView and publish ImageView fields by id, searching either
 * the activity's window decor view or a supplied root view, and sets both fields back to null on
 * unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class MineDynamicActivity_ViewBinding implements Unbinder {
  private MineDynamicActivity target;

  public MineDynamicActivity_ViewBinding(MineDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineDynamicActivity_ViewBinding(MineDynamicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineDynamicActivity target = this.target;
    // Once target is nulled, a second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_publish = null;
  }
}
