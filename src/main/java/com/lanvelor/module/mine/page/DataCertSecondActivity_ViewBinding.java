/*
 * Looks up the five views of DataCertSecondActivity by id and assigns them to its fields, then
 * sets them back to null in unbind. findRequiredViewAsType puts the field name in its error when a
 * view is missing or has the wrong type.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class DataCertSecondActivity_ViewBinding implements Unbinder {
  private DataCertSecondActivity target;

  public DataCertSecondActivity_ViewBinding(DataCertSecondActivity target) {
    // Uses the window's decor view so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DataCertSecondActivity_ViewBinding(DataCertSecondActivity target, View source) {
    this.target = target;

    target.editTextView1 = Utils.findRequiredViewAsType(source, R.id.s_edit_text_1, "field 'editTextView1'", EditText.class);
    target.editTextView2 = Utils.findRequiredViewAsType(source, R.id.s_edit_text_2, "field 'editTextView2'", EditText.class);
    target.certButton = Utils.findRequiredViewAsType(source, R.id.join_cert_button, "field 'certButton'", Button.class);
    target.kefu_text_view = Utils.findRequiredViewAsType(source, R.id.kefu_text_view, "field 'kefu_text_view'", TextView.class);
    target.tip_text_view = Utils.findRequiredViewAsType(source, R.id.tip_text_view, "field 'tip_text_view'", TextView.class);
  }

  @Override
  public void unbind() {
    DataCertSecondActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextView1 = null;
    target.editTextView2 = null;
    target.certButton = null;
    target.kefu_text_view = null;
    target.tip_text_view = null;
  }
}
