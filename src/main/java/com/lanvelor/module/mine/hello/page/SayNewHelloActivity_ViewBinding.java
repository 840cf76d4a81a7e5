/*
 * Binds SayNewHelloActivity's time row, tab indicator, view pager and add controls to its fields,
 * and nulls them again on unbind. As in the audio binding, every lookup is required, and a second
 * unbind throws IllegalStateException.
 */
package com.lanvelor.module.mine.hello.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SayNewHelloActivity_ViewBinding implements Unbinder {
  private SayNewHelloActivity target;

  public SayNewHelloActivity_ViewBinding(SayNewHelloActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SayNewHelloActivity_ViewBinding(SayNewHelloActivity target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'timeView'", LinearLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeText'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // addView is bound to btn_add and frameLayout to fl_add_view, so field names do not follow the
    // ids one to one.
    target.addView = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addView'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_add_view, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SayNewHelloActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.timeText = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.addView = null;
    target.frameLayout = null;
  }
}
