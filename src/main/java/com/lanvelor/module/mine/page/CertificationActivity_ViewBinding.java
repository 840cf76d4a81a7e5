/*
 * Looks up eight views of a CertificationActivity by id and stores them in its fields, and unbind
 * sets the same fields back to null. Each lookup is required: a missing id or a view of another
 * type makes the constructor throw, with the quoted field name in the message. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set when
 * it runs.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    target.stateView1 = Utils.findRequiredViewAsType(source, R.id.cert_state_view1, "field 'stateView1'", LinearLayout.class);
    target.stateView2 = Utils.findRequiredViewAsType(source, R.id.cert_state_view2, "field 'stateView2'", LinearLayout.class);
    target.certHeadButton = Utils.findRequiredViewAsType(source, R.id.cert_head_image_btn, "field 'certHeadButton'", TextView.class);
    target.certHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_head_image, "field 'certHeadImageView'", RoundedImageView.class);
    target.certLeftHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_left_head_image, "field 'certLeftHeadImageView'", RoundedImageView.class);
    target.certRightHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_right_head_image, "field 'certRightHeadImageView'", RoundedImageView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.cert_error_text, "field 'errorTextView'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.cert_commit_btn, "field 'commitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw instead of running
    // again.
    this.target = null;

    // Dropping every view reference lets the activity's views be released once the screen is
    // finished.
    target.stateView1 = null;
    target.stateView2 = null;
    target.certHeadButton = null;
    target.certHeadImageView = null;
    target.certLeftHeadImageView = null;
    target.certRightHeadImageView = null;
    target.errorTextView = null;
    target.commitBtn = null;
  }
}
