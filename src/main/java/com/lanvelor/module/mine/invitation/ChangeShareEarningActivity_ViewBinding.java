/*
 * Finds the view with id enaring_top_view and assigns it to the activity's topView field;
 * Utils.findRequiredViewAsType fails if the view is absent or of another type. unbind clears the
 * reference.
 */
package com.lanvelor.module.mine.invitation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.mine.wallet.ui.EarningTopView;

public class ChangeShareEarningActivity_ViewBinding implements Unbinder {
  private ChangeShareEarningActivity target;

  public ChangeShareEarningActivity_ViewBinding(ChangeShareEarningActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeShareEarningActivity_ViewBinding(ChangeShareEarningActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.enaring_top_view, "field 'topView'", EarningTopView.class);
  }

  @Override
  public void unbind() {
    ChangeShareEarningActivity target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
