/*
 * Binds the logout button of AccountEndActivity by id and releases it on unbind; the lookup throws
 * if the view is absent.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class AccountEndActivity_ViewBinding implements Unbinder {
  private AccountEndActivity target;

  public AccountEndActivity_ViewBinding(AccountEndActivity target) {
    // Uses the decor view as the search root, so the button may sit anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountEndActivity_ViewBinding(AccountEndActivity target, View source) {
    this.target = target;

    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.account_btn, "field 'accountBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AccountEndActivity target = this.target;
    // Guards against a double unbind, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountBtn = null;
  }
}
