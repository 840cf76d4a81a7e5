/*
 * Binds LoginActivity's view fields to views found by id in a layout, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each required view and checks its type; if a view is missing,
 * the lookup fails with the quoted field name in its message. unbind may run only once: it drops
 * the target reference first, so a second call throws.
 */
package com.lanvelor.module.login.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.login.ui.LoginDuochatView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view, so the activity's content view must already be set before
    // binding, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mImgBackground = Utils.findRequiredViewAsType(source, R.id.login_animation_view, "field 'mImgBackground'", LoginDuochatView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", RelativeLayout.class);
    target.selfPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_self_phone, "field 'selfPhoneView'", TextView.class);
    target.operatorView = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'operatorView'", TextView.class);
    target.authLoginBtn = Utils.findRequiredViewAsType(source, R.id.auth_login_button, "field 'authLoginBtn'", RelativeLayout.class);
    target.changeLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_change_login, "field 'changeLoginBtn'", TextView.class);
    target.agreementView = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'agreementView'", TextView.class);
    target.codeButton = Utils.findRequiredViewAsType(source, R.id.code_button, "field 'codeButton'", RelativeLayout.class);
    target.iv_agreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'iv_agreement'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local and nulling the field before clearing the views makes a
    // repeated unbind hit the exception below.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImgBackground = null;
    target.loginBtn = null;
    target.selfPhoneView = null;
    target.operatorView = null;
    target.authLoginBtn = null;
    target.changeLoginBtn = null;
    target.agreementView = null;
    target.codeButton = null;
    target.iv_agreement = null;
  }
}
