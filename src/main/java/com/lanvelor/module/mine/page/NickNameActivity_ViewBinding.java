/*
 * Binds the nickname field of NickNameActivity by id, casting it to SuperEditText and throwing if
 * the layout lacks it, and clears it on unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.common.SuperEditText;
import com.lanvelor.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  public NickNameActivity_ViewBinding(NickNameActivity target) {
    // Searches for the id from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NickNameActivity_ViewBinding(NickNameActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'editText'", SuperEditText.class);
  }

  @Override
  public void unbind() {
    NickNameActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
