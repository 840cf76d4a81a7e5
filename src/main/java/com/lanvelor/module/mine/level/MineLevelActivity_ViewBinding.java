/*
 * Binds MineLevelActivity's view fields to the children of a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root, so the activity's
 * content must already be set. Each lookup goes through Butter Knife's Utils. It fails with the
 * quoted field name when a view is missing, or, for the typed lookups, when the view is not of the
 * given class.
 */
package com.lanvelor.module.mine.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineLevelActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  private MineLevelActivity target;

  public MineLevelActivity_ViewBinding(MineLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineLevelActivity_ViewBinding(MineLevelActivity target, View source) {
    this.target = target;

    // statusView is bound as a plain View, so any view class is accepted for it.
    target.statusView = Utils.findRequiredView(source, R.id.share_status_tv, "field 'statusView'");
    target.backView = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backView'", RelativeLayout.class);
    target.iv_level_card = Utils.findRequiredViewAsType(source, R.id.iv_level_card, "field 'iv_level_card'", ImageView.class);
    target.rl_card_view = Utils.findRequiredViewAsType(source, R.id.rl_card_view, "field 'rl_card_view'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headView'", RoundedImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'levelView'", TextView.class);
    target.nowScoreView = Utils.findRequiredViewAsType(source, R.id.tv_now_score, "field 'nowScoreView'", TextView.class);
    target.needScoreView = Utils.findRequiredViewAsType(source, R.id.tv_need_score, "field 'needScoreView'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'progressView'", ProgressBar.class);
    target.nowLevelView = Utils.findRequiredViewAsType(source, R.id.tv_now_level, "field 'nowLevelView'", TextView.class);
    target.nextLevelView = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'nextLevelView'", TextView.class);
    target.hiddenTipView = Utils.findRequiredViewAsType(source, R.id.tv_hidden, "field 'hiddenTipView'", TextView.class);
    target.hiddenBtnView = Utils.findRequiredViewAsType(source, R.id.btn_hidden, "field 'hiddenBtnView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineLevelActivity target = this.target;
    // A second unbind throws here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    // After this, the activity's bound fields are null, so any later use of them sees null.
    target.statusView = null;
    target.backView = null;
    target.iv_level_card = null;
    target.rl_card_view = null;
    target.headView = null;
    target.levelView = null;
    target.nowScoreView = null;
    target.needScoreView = null;
    target.progressView = null;
    target.nowLevelView = null;
    target.nextLevelView = null;
    target.hiddenTipView = null;
    target.hiddenBtnView = null;
  }
}
