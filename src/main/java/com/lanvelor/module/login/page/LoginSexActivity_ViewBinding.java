/*
 * Looks up the ten LoginSexActivity view fields by id in a source view, which is the window's
 * decor view unless one is given. Each lookup checks the expected type, including the custom
 * SexView for the two sex choices. A missing id or a wrong type fails at binding time, not later
 * at first use.
 */
package com.lanvelor.module.login.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.login.ui.SexView;

public class LoginSexActivity_ViewBinding implements Unbinder {
  private LoginSexActivity target;

  public LoginSexActivity_ViewBinding(LoginSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSexActivity_ViewBinding(LoginSexActivity target, View source) {
    this.target = target;

    // Both sex choices must be SexView instances in the layout; a plain ImageView under these ids
    // fails the type check.
    target.boyImageView = Utils.findRequiredViewAsType(source, R.id.sex_boy_image_view, "field 'boyImageView'", SexView.class);
    target.girlImageView = Utils.findRequiredViewAsType(source, R.id.sex_girl_image_view, "field 'girlImageView'", SexView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.sex_login_button, "field 'loginButton'", Button.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.login_age_view, "field 'ageView'", RelativeLayout.class);
    target.ageTextView = Utils.findRequiredViewAsType(source, R.id.login_age_text_view, "field 'ageTextView'", TextView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'uploadBtn'", RelativeLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headView'", ImageView.class);
    target.headTipView = Utils.findRequiredViewAsType(source, R.id.tv_head_tip, "field 'headTipView'", TextView.class);
    target.sexTip = Utils.findRequiredViewAsType(source, R.id.sex_tip, "field 'sexTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target and then clearing it lets only the first unbind succeed; any later call
    // throws. All ten fields are then set to null.
    LoginSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boyImageView = null;
    target.girlImageView = null;
    target.loginButton = null;
    target.tipView = null;
    target.ageView = null;
    target.ageTextView = null;
    target.uploadBtn = null;
    target.headView = null;
    target.headTipView = null;
    target.sexTip = null;
  }
}
