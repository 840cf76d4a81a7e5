/*
 * Binds the two views of AccountCancelActivity by id and clears them on unbind.
 * findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  public AccountCancelActivity_ViewBinding(AccountCancelActivity target) {
    // With no explicit root, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancelActivity_ViewBinding(AccountCancelActivity target, View source) {
    this.target = target;

    target.accountView = Utils.findRequiredViewAsType(source, R.id.account_text_view, "field 'accountView'", TextView.class);
    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.account_commit_btn, "field 'accountBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AccountCancelActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountView = null;
    target.accountBtn = null;
  }
}
