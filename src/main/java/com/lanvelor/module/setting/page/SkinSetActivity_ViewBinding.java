/*
 * Binds SkinSetActivity's status-bar spacer and root frame, and routes clicks on four control
 * views to target.onClick through DebouncingOnClickListener. Each control view is kept in its own
 * field so unbind can remove its listener. unbind also nulls the two activity fields and throws if
 * called twice.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class SkinSetActivity_ViewBinding implements Unbinder {
  private SkinSetActivity target;

  private View view7f090fbf;

  private View view7f090fc2;

  private View view7f090fc4;

  private View view7f090fbe;

  public SkinSetActivity_ViewBinding(SkinSetActivity target) {
    // Searches from the window decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SkinSetActivity_ViewBinding(final SkinSetActivity target, View source) {
    this.target = target;

    View view;
    // mStatusView is bound as a plain View, while mSkinRootView is checked and cast to
    // FrameLayout.
    target.mStatusView = Utils.findRequiredView(source, R.id.skin_status_bar, "field 'mStatusView'");
    target.mSkinRootView = Utils.findRequiredViewAsType(source, R.id.skin_root_view, "field 'mSkinRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.skin_beauty_btn, "method 'onClick'");
    // Stored so unbind can detach this listener; the other three views follow the same pattern.
    view7f090fbf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.skin_lv_btn, "method 'onClick'");
    view7f090fc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.skin_save_view, "method 'onClick'");
    view7f090fc4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.skin_back_btn, "method 'onClick'");
    view7f090fbe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SkinSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mSkinRootView = null;

    // Removing each listener stops the views from calling into the activity after unbind.
    view7f090fbf.setOnClickListener(null);
    view7f090fbf = null;
    view7f090fc2.setOnClickListener(null);
    view7f090fc2 = null;
    view7f090fc4.setOnClickListener(null);
    view7f090fc4 = null;
    view7f090fbe.setOnClickListener(null);
    view7f090fbe = null;
  }
}
