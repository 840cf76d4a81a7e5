/*
 * Finds the privacy text view by id in a source view, which is the activity's decor view unless
 * one is given, and assigns it to the activity. The lookup fails when the id is missing or is not
 * a TextView. unbind nulls that field, and a second unbind throws.
 */
package com.lanvelor.module.login.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class LoginPrivacyActivity_ViewBinding implements Unbinder {
  private LoginPrivacyActivity target;

  public LoginPrivacyActivity_ViewBinding(LoginPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPrivacyActivity_ViewBinding(LoginPrivacyActivity target, View source) {
    this.target = target;

    target.privacyView = Utils.findRequiredViewAsType(source, R.id.privacy_text_view, "field 'privacyView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyView = null;
  }
}
