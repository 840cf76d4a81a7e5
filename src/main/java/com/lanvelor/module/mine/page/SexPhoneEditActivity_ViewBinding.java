/*
 * Binds the four views of SexPhoneEditActivity to its fields when the object is constructed, and
 * unbind sets them back to null.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class SexPhoneEditActivity_ViewBinding implements Unbinder {
  private SexPhoneEditActivity target;

  public SexPhoneEditActivity_ViewBinding(SexPhoneEditActivity target) {
    // Uses the window's decor view as the root for looking up the views.
    this(target, target.getWindow().getDecorView());
  }

  public SexPhoneEditActivity_ViewBinding(SexPhoneEditActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or has an
    // incompatible type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.code_text_view = Utils.findRequiredViewAsType(source, R.id.code_text_view, "field 'code_text_view'", TextView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", TextView.class);
  }

  @Override
  public void unbind() {
    SexPhoneEditActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_phone_code = null;
    target.code_text_view = null;
    target.btn_commit = null;
  }
}
