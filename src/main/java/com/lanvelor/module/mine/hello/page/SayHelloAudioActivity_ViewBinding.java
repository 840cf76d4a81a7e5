/*
 * Binds the views of SayHelloAudioActivity's layout into its fields and clears them again through
 * ButterKnife's Unbinder contract. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any root it is given. Each lookup is a required one, so a
 * layout lacking one of these ids makes construction throw instead of leaving a null field. unbind
 * works once, after which the activity's bound fields are null.
 */
package com.lanvelor.module.mine.hello.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class SayHelloAudioActivity_ViewBinding implements Unbinder {
  private SayHelloAudioActivity target;

  public SayHelloAudioActivity_ViewBinding(SayHelloAudioActivity target) {
    // Uses the whole window as the search root, so it must run after the activity's layout is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SayHelloAudioActivity_ViewBinding(SayHelloAudioActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", LinearLayout.class);
    target.ll_add_view = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'll_add_view'", LinearLayout.class);
    // add_close is fetched as a plain View with no type check, so any widget class in the layout
    // is accepted for it.
    target.add_close = Utils.findRequiredView(source, R.id.add_close, "field 'add_close'");
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", RelativeLayout.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
    // Here the ids differ from the field names: tv_record_tip comes from tv_record_tip_view and
    // tv_time from tv_record_time, so renaming a layout id means editing these lines.
    target.tv_record_tip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip_view, "field 'tv_record_tip'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_time'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", RelativeLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", RelativeLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_reset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'rl_reset'", RelativeLayout.class);
    target.state_no_view = Utils.findRequiredViewAsType(source, R.id.state_no_view, "field 'state_no_view'", RelativeLayout.class);
    target.state_yes_view = Utils.findRequiredViewAsType(source, R.id.state_yes_view, "field 'state_yes_view'", RelativeLayout.class);
    target.iv_upload_btn = Utils.findRequiredViewAsType(source, R.id.iv_upload_btn, "field 'iv_upload_btn'", ImageView.class);
    target.iv_upload_img = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'iv_upload_img'", ImageView.class);
    target.img_delete_view = Utils.findRequiredViewAsType(source, R.id.img_delete_view, "field 'img_delete_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SayHelloAudioActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer holds the activity, even before its
    // fields are nulled.
    this.target = null;

    target.recyclerView = null;
    target.btnAdd = null;
    target.ll_add_view = null;
    target.add_close = null;
    target.iv_close = null;
    target.ll_record = null;
    target.iv_record = null;
    target.tv_record_tip = null;
    target.tv_time = null;
    target.et_content = null;
    target.et_name = null;
    target.btn_commit = null;
    target.ll_play = null;
    target.iv_play = null;
    target.rl_reset = null;
    target.state_no_view = null;
    target.state_yes_view = null;
    target.iv_upload_btn = null;
    target.iv_upload_img = null;
    target.img_delete_view = null;
  }
}
