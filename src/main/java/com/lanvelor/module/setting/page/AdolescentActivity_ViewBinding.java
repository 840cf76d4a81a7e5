/*
 * Binds the state label and commit button of AdolescentActivity by id and clears both on unbind.
 * The lookup throws if a view is missing or has another type.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class AdolescentActivity_ViewBinding implements Unbinder {
  private AdolescentActivity target;

  public AdolescentActivity_ViewBinding(AdolescentActivity target) {
    // Delegates to the two-argument form with the decor view, so the entire activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public AdolescentActivity_ViewBinding(AdolescentActivity target, View source) {
    this.target = target;

    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AdolescentActivity target = this.target;
    // Throws on a repeated unbind, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mState = null;
    target.mCommit = null;
  }
}
