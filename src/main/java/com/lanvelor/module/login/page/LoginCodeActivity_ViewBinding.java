/*
 * Looks up the seven LoginCodeActivity view fields by id in a source view, which is the window's
 * decor view unless one is given. Each lookup uses findRequiredViewAsType, which fails when the id
 * is missing or the view has another type. unbind clears the target and nulls every field it set.
 */
package com.lanvelor.module.login.page;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  /**
   * The decor view holds the whole content hierarchy, so every id can be found from it.
   */
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    target.weixinBtn = Utils.findRequiredViewAsType(source, R.id.weixin_login_bt, "field 'weixinBtn'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.login_back_btn, "field 'backBtn'", RelativeLayout.class);
    target.codeLoginBtn = Utils.findRequiredViewAsType(source, R.id.code_login_btn, "field 'codeLoginBtn'", TextView.class);
    target.phoneEditView = Utils.findRequiredViewAsType(source, R.id.phone_edit_view, "field 'phoneEditView'", EditText.class);
    target.codeEditView = Utils.findRequiredViewAsType(source, R.id.code_edit_view, "field 'codeEditView'", EditText.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.code_text_view, "field 'codeTextView'", TextView.class);
    target.codeRootView = Utils.findRequiredViewAsType(source, R.id.code_root_view, "field 'codeRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixinBtn = null;
    target.backBtn = null;
    target.codeLoginBtn = null;
    target.phoneEditView = null;
    target.codeEditView = null;
    target.codeTextView = null;
    target.codeRootView = null;
  }
}
