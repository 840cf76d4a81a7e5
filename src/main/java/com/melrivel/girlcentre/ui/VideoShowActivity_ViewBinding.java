/*
 * Binds VideoShowActivity's view fields to views found under a root view, and routes clicks on the
 * upload, close and commit views to target.onClick through ButterKnife's debouncing listener. The
 * constructor does all the lookups at once, and unbind reverses them. The three view7f… fields
 * keep the clickable views only so unbind can detach their listeners.
 */
package com.melrivel.girlcentre.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.melrivel.girlcentre.R;

public class VideoShowActivity_ViewBinding implements Unbinder {
  private VideoShowActivity target;

  private View view7f090229;

  private View view7f09026a;

  private View view7f0900b4;

  public VideoShowActivity_ViewBinding(VideoShowActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VideoShowActivity_ViewBinding(final VideoShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method, and ends up in that error message.
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = Utils.castView(view, R.id.ll_upload, "field 'btnUpload'", LinearLayout.class);
    view7f090229 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All three
    // clickable views share target.onClick, which has to tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.previewView = Utils.findRequiredViewAsType(source, R.id.ll_preview_view, "field 'previewView'", LinearLayout.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.iv_close, "field 'deleteBtn'", ImageView.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.btn_commit, "field 'commitBtn'", TextView.class);
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkText'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headView'", ImageView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageView'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FullScreenVideoView.class);
    target.chatHeadView = Utils.findRequiredViewAsType(source, R.id.iv_chat_head, "field 'chatHeadView'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoShowActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call always hits this
    // exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUpload = null;
    target.previewView = null;
    target.previewImage = null;
    target.deleteBtn = null;
    target.tagView = null;
    target.commitBtn = null;
    target.remarkText = null;
    target.headView = null;
    target.priceView = null;
    target.nameView = null;
    target.ageView = null;
    target.videoView = null;
    target.chatHeadView = null;

    // Removing the listeners stops the views holding the anonymous listeners, and through them the
    // activity, after unbinding.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
