/*
 * Fills MineInfoActivity's view fields by id, searching either the activity's window decor view or
 * a supplied root view, and sets each field back to null on unbind. The fields cover an album area
 * with its list, two more RecyclerViews, an agreement row with a title and value, a check image
 * and agreement text. Each field is cast to the type named in its lookup, so changing a view's
 * class in the layout requires changing it here too.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // With no root given, the activity's decor view is used, so the activity's content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
    this.target = target;

    target.mAlbumBg = Utils.findRequiredViewAsType(source, R.id.album_bg, "field 'mAlbumBg'", LinearLayout.class);
    target.mAlbumView = Utils.findRequiredViewAsType(source, R.id.album_recycler, "field 'mAlbumView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mConditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.condition_recycle_view, "field 'mConditionRecyclerView'", RecyclerView.class);
    target.mDataAgree = Utils.findRequiredViewAsType(source, R.id.data_agree, "field 'mDataAgree'", RelativeLayout.class);
    target.mDataAgreeTitle = Utils.findRequiredViewAsType(source, R.id.data_agree_title, "field 'mDataAgreeTitle'", TextView.class);
    target.mDataAgreeValue = Utils.findRequiredViewAsType(source, R.id.data_agree_value_view, "field 'mDataAgreeValue'", TextView.class);
    target.mAgreeCheck = Utils.findRequiredViewAsType(source, R.id.mine_agree_check, "field 'mAgreeCheck'", ImageView.class);
    target.mAgreementText = Utils.findRequiredViewAsType(source, R.id.mine_agreement_text, "field 'mAgreementText'", TextView.class);
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // The stored target is nulled before the fields are cleared, so calling unbind a second time
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumBg = null;
    target.mAlbumView = null;
    target.mRecyclerView = null;
    target.mConditionRecyclerView = null;
    target.mDataAgree = null;
    target.mDataAgreeTitle = null;
    target.mDataAgreeValue = null;
    target.mAgreeCheck = null;
    target.mAgreementText = null;
  }
}
