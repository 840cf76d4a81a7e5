/*
 * ButterKnife view binding for ShareFriendActivity: the constructor looks up each annotated view
 * by id and assigns it to the activity's field, and unbind clears those fields again so the
 * activity stops holding the views.
 */
package com.lanvelor.module.mine.invitation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvelor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShareFriendActivity_ViewBinding implements Unbinder {
  private ShareFriendActivity target;

  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    // Without an explicit root, views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareFriendActivity_ViewBinding(ShareFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout change fails fast here.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.earning_tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.earning_pager, "field 'mPagerView'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.wallet_help_toast = Utils.findRequiredViewAsType(source, R.id.wallet_help_toast, "field 'wallet_help_toast'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareFriendActivity target = this.target;
    // A second unbind throws, since the target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mTabLayout = null;
    target.mPagerView = null;
    target.appBarLayout = null;
    target.wallet_help_toast = null;
  }
}
