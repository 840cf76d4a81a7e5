/*
 * Connects MoreActivity's view fields to views found by id under a source view, and routes clicks
 * on the adolescent row to MoreActivity.onClick. Each required lookup throws if the view is
 * missing or of the wrong type. unbind reverses the work once: it nulls every field and removes
 * the click listener, and the target reference it clears marks the binding as used up.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the adolescent row.
   */
  private View view2131299968;

  public MoreActivity_ViewBinding(MoreActivity target) {
    // Uses the window's decor view, so the layout must already be set on the activity or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    target.makerBtn = Utils.findRequiredViewAsType(source, R.id.maker_match_btn, "field 'makerBtn'", RelativeLayout.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.more_upload_back, "field 'uploadBtn'", RelativeLayout.class);
    target.sexEditBtn = Utils.findRequiredViewAsType(source, R.id.sex_edit_btn, "field 'sexEditBtn'", RelativeLayout.class);
    target.updateVersionBtn = Utils.findRequiredViewAsType(source, R.id.update_version_btn, "field 'updateVersionBtn'", RelativeLayout.class);
    target.crashBtn = Utils.findRequiredViewAsType(source, R.id.crash_btn, "field 'crashBtn'", RelativeLayout.class);
    target.crashText = Utils.findRequiredViewAsType(source, R.id.crash_text, "field 'crashText'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", RelativeLayout.class);
    target.bindText = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'bindText'", TextView.class);
    target.networkCheck = Utils.findRequiredViewAsType(source, R.id.network_check, "field 'networkCheck'", RelativeLayout.class);
    target.acountBtn = Utils.findRequiredViewAsType(source, R.id.acount_edit_btn, "field 'acountBtn'", RelativeLayout.class);
    target.mSkinBtn = Utils.findRequiredViewAsType(source, R.id.skin_btn, "field 'mSkinBtn'", RelativeLayout.class);
    target.mPermissionBtn = Utils.findRequiredViewAsType(source, R.id.permission_btn, "field 'mPermissionBtn'", RelativeLayout.class);
    target.mVideoShowBtn = Utils.findRequiredViewAsType(source, R.id.video_show_btn, "field 'mVideoShowBtn'", RelativeLayout.class);
    target.mPrivacySetBtn = Utils.findRequiredViewAsType(source, R.id.privacy_set_btn, "field 'mPrivacySetBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_adolescent, "method 'onClick'");
    view2131299968 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // Target is cleared before the fields, so a second unbind call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makerBtn = null;
    target.uploadBtn = null;
    target.sexEditBtn = null;
    target.updateVersionBtn = null;
    target.crashBtn = null;
    target.crashText = null;
    target.tv_version = null;
    target.bindPhone = null;
    target.bindText = null;
    target.networkCheck = null;
    target.acountBtn = null;
    target.mSkinBtn = null;
    target.mPermissionBtn = null;
    target.mVideoShowBtn = null;
    target.mPrivacySetBtn = null;

    // Removing the listener keeps the view from holding a reference back to the activity after
    // unbinding.
    view2131299968.setOnClickListener(null);
    view2131299968 = null;
  }
}
