/*
 * Binds the six view fields of EarningActivity from a root view with ButterKnife's Utils and
 * clears them in unbind.
 */
package com.lanvelor.module.mine.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvelor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EarningActivity_ViewBinding implements Unbinder {
  private EarningActivity target;

  public EarningActivity_ViewBinding(EarningActivity target) {
    // With no view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EarningActivity_ViewBinding(EarningActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or wrong view class fails here instead of
    // leaving the field null.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.earning_tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.earning_pager, "field 'mPagerView'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.wallet_help_toast = Utils.findRequiredViewAsType(source, R.id.wallet_help_toast, "field 'wallet_help_toast'", TextView.class);
    target.toastTextView = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'toastTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EarningActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind fails even though the fields are reset.
    this.target = null;

    target.top_view = null;
    target.mTabLayout = null;
    target.mPagerView = null;
    target.appBarLayout = null;
    target.wallet_help_toast = null;
    target.toastTextView = null;
  }
}
