/*
 * Looks up CertVideoActivity's mVideoView by its id inside a view tree and sets it, and unbind
 * clears it; the one-argument constructor searches the window's decor view.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class CertVideoActivity_ViewBinding implements Unbinder {
  private CertVideoActivity target;

  public CertVideoActivity_ViewBinding(CertVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertVideoActivity_ViewBinding(CertVideoActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    CertVideoActivity target = this.target;
    // Unbinding works once: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
