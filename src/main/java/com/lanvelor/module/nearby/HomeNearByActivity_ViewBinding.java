/*
 * Connects HomeNearByActivity's five item fields and its change button to views found in a source
 * view through ButterKnife. Construction fills the fields and attaches a click listener that
 * forwards to the activity's onClick. unbind undoes both and may run only once.
 */
package com.lanvelor.module.nearby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.nearby.view.HomeNearByItemView;

public class HomeNearByActivity_ViewBinding implements Unbinder {
  private HomeNearByActivity target;

  private View view7f090c50;

  public HomeNearByActivity_ViewBinding(HomeNearByActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeNearByActivity_ViewBinding(final HomeNearByActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids or holding the wrong view type
    // fails right here.
    target.itemView1 = Utils.findRequiredViewAsType(source, R.id.near_item_1, "field 'itemView1'", HomeNearByItemView.class);
    target.itemView2 = Utils.findRequiredViewAsType(source, R.id.near_item_2, "field 'itemView2'", HomeNearByItemView.class);
    target.itemView3 = Utils.findRequiredViewAsType(source, R.id.near_item_3, "field 'itemView3'", HomeNearByItemView.class);
    target.itemView4 = Utils.findRequiredViewAsType(source, R.id.near_item_4, "field 'itemView4'", HomeNearByItemView.class);
    target.itemView5 = Utils.findRequiredViewAsType(source, R.id.near_item_5, "field 'itemView5'", HomeNearByItemView.class);
    view = Utils.findRequiredView(source, R.id.near_by_change_btn, "method 'onClick'");
    view7f090c50 = view;
    // The debouncing listener filters out rapid repeated clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNearByActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView1 = null;
    target.itemView2 = null;
    target.itemView3 = null;
    target.itemView4 = null;
    target.itemView5 = null;

    // The button's listener is removed as well, so the view no longer points back at the activity.
    view7f090c50.setOnClickListener(null);
    view7f090c50 = null;
  }
}
