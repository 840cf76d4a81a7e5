/*
 * Binds HomeNearByItemView's head image and name fields and its item click using ButterKnife,
 * searching the item view itself. The constructor fills the fields and forwards clicks on
 * near_by_item_view to the item's onClick. unbind clears them once and throws if called again.
 */
package com.lanvelor.module.nearby.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeNearByItemView_ViewBinding implements Unbinder {
  private HomeNearByItemView target;

  private View view7f090c52;

  public HomeNearByItemView_ViewBinding(HomeNearByItemView target) {
    // The item view serves as both the target and the source, since its views were inflated into
    // itself.
    this(target, target);
  }

  public HomeNearByItemView_ViewBinding(final HomeNearByItemView target, View source) {
    this.target = target;

    View view;
    // The views are required, so item_near_by must contain these ids with these exact view types.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.near_by_head, "field 'mHeadView'", RoundedImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.near_by_name, "field 'mNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.near_by_item_view, "method 'onClick'");
    view7f090c52 = view;
    // Clicks pass through a debouncing listener that filters out rapid repeats before onClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNearByItemView target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mNameView = null;

    // Removing the listener releases the captured item view from the clickable child.
    view7f090c52.setOnClickListener(null);
    view7f090c52 = null;
  }
}
