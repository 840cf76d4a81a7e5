/*
 * Binds the three views of MineAudioActivity from a root view, which defaults to the window's
 * decor view. It routes clicks on the content view and change button to the activity's onClick
 * through debouncing listeners, which drop quick repeated taps. The two clickable views are kept
 * so unbind can remove their listeners, and unbind also nulls the activity's view fields.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvelor.R;
import com.lanvelor.module.mine.widget.record.MineInfoRecordView;

public class MineAudioActivity_ViewBinding implements Unbinder {
  private MineAudioActivity target;

  private View viewContent;

  private View viewChangeBtn;

  @UiThread
  public MineAudioActivity_ViewBinding(MineAudioActivity target) {
    // Uses the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAudioActivity_ViewBinding(final MineAudioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.ma_content_view, "field 'mContentView' and method 'onClick'");
    target.mContentView = Utils.castView(view, R.id.ma_content_view, "field 'mContentView'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.ma_record_view, "field 'mRecordView'", MineInfoRecordView.class);
    view = Utils.findRequiredView(source, R.id.ma_change_btn, "field 'mChangeBtn' and method 'onClick'");
    target.mChangeBtn = Utils.castView(view, R.id.ma_change_btn, "field 'mChangeBtn'", LinearLayout.class);
    viewChangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAudioActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mRecordView = null;
    target.mChangeBtn = null;

    viewContent.setOnClickListener(null);
    viewContent = null;
    viewChangeBtn.setOnClickListener(null);
    viewChangeBtn = null;
  }
}
