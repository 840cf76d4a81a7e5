/*
 * Binds DecorateCenterActivity's view fields by looking up each id in a root view, with the
 * ButterKnife helpers throwing if a required view is missing or of the wrong type, and unbind
 * clears those fields again. Binding must happen after the activity's content is set, and unbind
 * may run only once per instance.
 */
package com.lanvelor.module.mine.decorate;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class DecorateCenterActivity_ViewBinding implements Unbinder {
  private DecorateCenterActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be in
   * the window.
   */
  public DecorateCenterActivity_ViewBinding(DecorateCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DecorateCenterActivity_ViewBinding(DecorateCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent; the AsType form
    // also casts to the given class, while statusView needs only a plain View.
    target.backView = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backView'", RelativeLayout.class);
    target.statusView = Utils.findRequiredView(source, R.id.share_status_tv, "field 'statusView'");
    target.tabBorder = Utils.findRequiredViewAsType(source, R.id.tab_border, "field 'tabBorder'", LinearLayout.class);
    target.tabJoin = Utils.findRequiredViewAsType(source, R.id.tab_join, "field 'tabJoin'", LinearLayout.class);
    target.tabChat = Utils.findRequiredViewAsType(source, R.id.tab_chat, "field 'tabChat'", LinearLayout.class);
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // repeating the work.
    DecorateCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.statusView = null;
    target.tabBorder = null;
    target.tabJoin = null;
    target.tabChat = null;
    target.tabRoom = null;
    target.viewPager = null;
    target.scrollView = null;
  }
}
