/*
 * Looks up the four views of the password screen by id and assigns them to the activity's fields,
 * each lookup requiring the view to exist with the given type. unbind nulls the same fields and
 * refuses to run twice.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.setting.widget.AdolescentCodeEditView;

public class AdolescentPwActivity_ViewBinding implements Unbinder {
  private AdolescentPwActivity target;

  public AdolescentPwActivity_ViewBinding(AdolescentPwActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdolescentPwActivity_ViewBinding(AdolescentPwActivity target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mText2'", TextView.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.v_edit, "field 'mEditView'", AdolescentCodeEditView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AdolescentPwActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mEditView = null;
    target.mCommit = null;
  }
}
