/*
 * Looks up the statement field and the save button of SignInfoActivity and assigns them to its
 * fields, and unbind clears both.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.common.MClearEditText;
import com.lanvelor.R;

public class SignInfoActivity_ViewBinding implements Unbinder {
  private SignInfoActivity target;

  public SignInfoActivity_ViewBinding(SignInfoActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SignInfoActivity_ViewBinding(SignInfoActivity target, View source) {
    this.target = target;

    // Throws if sign_name is missing or not an MClearEditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'editText'", MClearEditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.sign_save_btn, "field 'saveBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInfoActivity target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.saveBtn = null;
  }
}
