/*
 * Binds PrivacySetActivity's thirteen view fields by id from a source view and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set. Utils.findRequiredViewAsType fails on an id that is missing or of the wrong
 * type and names the field in its message. No listeners are attached here, because the activity
 * registers its own clicks in initUiAndListener.
 */
package com.lanvelor.module.setting.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class PrivacySetActivity_ViewBinding implements Unbinder {
  private PrivacySetActivity target;

  public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
    // Delegates to the two-argument form, using the window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySetActivity_ViewBinding(PrivacySetActivity target, View source) {
    this.target = target;

    target.mLocationSetView = Utils.findRequiredViewAsType(source, R.id.ll_location_set, "field 'mLocationSetView'", LinearLayout.class);
    target.mLocationSetTxt = Utils.findRequiredViewAsType(source, R.id.tv_location_set, "field 'mLocationSetTxt'", TextView.class);
    target.mCameraSetView = Utils.findRequiredViewAsType(source, R.id.ll_camera_set, "field 'mCameraSetView'", LinearLayout.class);
    target.mCameraSetTxt = Utils.findRequiredViewAsType(source, R.id.tv_camera_set, "field 'mCameraSetTxt'", TextView.class);
    target.mAudioSetView = Utils.findRequiredViewAsType(source, R.id.ll_audio_set, "field 'mAudioSetView'", LinearLayout.class);
    target.mAudioSetTxt = Utils.findRequiredViewAsType(source, R.id.tv_audio_set, "field 'mAudioSetTxt'", TextView.class);
    target.mStorageSetView = Utils.findRequiredViewAsType(source, R.id.ll_storage_set, "field 'mStorageSetView'", LinearLayout.class);
    target.mStorageSetTxt = Utils.findRequiredViewAsType(source, R.id.tv_storage_set, "field 'mStorageSetTxt'", TextView.class);
    target.registerTimeView = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'registerTimeView'", TextView.class);
    target.userUrlView = Utils.findRequiredViewAsType(source, R.id.rl_user_url, "field 'userUrlView'", RelativeLayout.class);
    target.sdkUrlView = Utils.findRequiredViewAsType(source, R.id.rl_sdk_url, "field 'sdkUrlView'", RelativeLayout.class);
    target.mDownInfoView = Utils.findRequiredViewAsType(source, R.id.rl_down_info, "field 'mDownInfoView'", RelativeLayout.class);
    target.mCancelPrivacyView = Utils.findRequiredViewAsType(source, R.id.ll_cancel_privacy, "field 'mCancelPrivacyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivacySetActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity, so any use of them after unbind
    // meets null.
    target.mLocationSetView = null;
    target.mLocationSetTxt = null;
    target.mCameraSetView = null;
    target.mCameraSetTxt = null;
    target.mAudioSetView = null;
    target.mAudioSetTxt = null;
    target.mStorageSetView = null;
    target.mStorageSetTxt = null;
    target.registerTimeView = null;
    target.userUrlView = null;
    target.sdkUrlView = null;
    target.mDownInfoView = null;
    target.mCancelPrivacyView = null;
  }
}
