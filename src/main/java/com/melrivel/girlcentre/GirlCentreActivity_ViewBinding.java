/*
 * Connects a GirlCentreActivity to the views in its layout. The constructor looks up each required
 * view by resource id under a root view and assigns it to a field on the activity. For nineteen
 * views it also installs a click listener that forwards to the activity's onClick, and keeps the
 * view in a private field of its own. unbind reverses this: it nulls the activity's fields,
 * removes every installed listener and drops the stored views. It may run only once per instance,
 * since a second call throws.
 */
package com.melrivel.girlcentre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the listener-bearing views so that unbind can reach them later, including the four that
 * have no matching field on the activity.
 */
public class GirlCentreActivity_ViewBinding implements Unbinder {
  /**
   * Is non-null from construction until unbind. unbind tests it for null to detect a repeated
   * call.
   */
  private GirlCentreActivity target;

  /**
   * Each of these fields holds one view that received a click listener, and unbind reads it to
   * detach that listener. These fields are the only place this class keeps the views behind
   * R.id.rl_hello, R.id.home_hello_help, R.id.dynamic_help and R.id.tv_match.
   */
  private View view2131297109;

  private View view2131299222;

  private View view2131296799;

  private View view2131300161;

  private View view2131297110;

  private View view2131299223;

  private View view2131296800;

  private View view2131297111;

  private View view2131296798;

  private View view2131300160;

  private View view2131297346;

  private View view2131297708;

  private View view2131297707;

  private View view2131303139;

  private View view2131298988;

  private View view2131303136;

  private View view2131303137;

  private View view2131303143;

  private View view2131303145;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * this runs. If it is not, the first required lookup fails.
   */
  public GirlCentreActivity_ViewBinding(GirlCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each findRequired or cast call fails with an error
   * that quotes its description string when the id is absent under source or the view is not of
   * the requested class. Construction therefore stops at the first missing or mistyped view.
   */
  public GirlCentreActivity_ViewBinding(final GirlCentreActivity target, View source) {
    this.target = target;

    // Serves as scratch for the clickable views, so one lookup supplies the activity field, the
    // stored reference and the listener target.
    View view;
    target.helloText = Utils.findRequiredViewAsType(source, R.id.hello_text, "field 'helloText'", TextView.class);
    // The view is looked up untyped first because the same instance must also receive a listener.
    // castView then checks it against the field's type.
    view = Utils.findRequiredView(source, R.id.hello_help, "field 'helloHelp' and method 'onClick'");
    target.helloHelp = Utils.castView(view, R.id.hello_help, "field 'helloHelp'", ImageView.class);
    // This field keeps the view only so that unbind can clear its listener later.
    view2131297109 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes a single
    // one through to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick with the clicked view, so the
        // activity must branch on that view to tell the nineteen sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_maker, "field 'makerBtn' and method 'onClick'");
    target.makerBtn = Utils.castView(view, R.id.sw_maker, "field 'makerBtn'", ImageView.class);
    view2131299222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are fetched already typed and get no listener. Nothing here keeps a
    // reference to them, so unbind only nulls the activity field.
    target.makerText = Utils.findRequiredViewAsType(source, R.id.maker_text, "field 'makerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.maker_help, "field 'makerHelp' and method 'onClick'");
    target.makerHelp = Utils.castView(view, R.id.maker_help, "field 'makerHelp'", ImageView.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_invite, "field 'inviteBtn' and method 'onClick'");
    target.inviteBtn = Utils.castView(view, R.id.sw_invite, "field 'inviteBtn'", ImageView.class);
    view2131300161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'inviteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_help, "field 'inviteHelp' and method 'onClick'");
    target.inviteHelp = Utils.castView(view, R.id.invite_help, "field 'inviteHelp'", ImageView.class);
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_day, "field 'dayBtn' and method 'onClick'");
    target.dayBtn = Utils.castView(view, R.id.sw_day, "field 'dayBtn'", ImageView.class);
    view2131299223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_help, "field 'dayHelp' and method 'onClick'");
    target.dayHelp = Utils.castView(view, R.id.day_help, "field 'dayHelp'", ImageView.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This block binds display-only task rows and their finish markers: a LinearLayout for each
    // row and an ImageView or TextView for the marks. None of these views react to clicks through
    // this class.
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'taskTitle'", TextView.class);
    target.taskDynamicView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'taskDynamicView'", LinearLayout.class);
    target.taskDynamicInfoView = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_info, "field 'taskDynamicInfoView'", LinearLayout.class);
    target.taskDynamicFinishView = Utils.findRequiredViewAsType(source, R.id.dynamic_finish, "field 'taskDynamicFinishView'", ImageView.class);
    target.taskHomeHelloView = Utils.findRequiredViewAsType(source, R.id.ll_home_hello, "field 'taskHomeHelloView'", LinearLayout.class);
    target.taskHomeHelloInfoView = Utils.findRequiredViewAsType(source, R.id.ll_home_hello_info, "field 'taskHomeHelloInfoView'", LinearLayout.class);
    target.taskHomeHelloFinishView = Utils.findRequiredViewAsType(source, R.id.home_hello_finish, "field 'taskHomeHelloFinishView'", ImageView.class);
    target.taskReplyView = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'taskReplyView'", LinearLayout.class);
    target.taskReplyTipView = Utils.findRequiredViewAsType(source, R.id.reply_tip, "field 'taskReplyTipView'", TextView.class);
    target.taskReplyFinishView = Utils.findRequiredViewAsType(source, R.id.reply_finish, "field 'taskReplyFinishView'", ImageView.class);
    target.taskGiftView = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'taskGiftView'", LinearLayout.class);
    target.taskGiftFinishView = Utils.findRequiredViewAsType(source, R.id.gift_finish, "field 'taskGiftFinishView'", ImageView.class);
    target.taskVideoView = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'taskVideoView'", LinearLayout.class);
    target.taskVideoFinishView = Utils.findRequiredViewAsType(source, R.id.video_finish, "field 'taskVideoFinishView'", ImageView.class);
    // Here the clickable element is the whole RelativeLayout row, so a tap anywhere inside it
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'setInfoView' and method 'onClick'");
    target.setInfoView = Utils.castView(view, R.id.ll_info, "field 'setInfoView'", RelativeLayout.class);
    view2131297346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is a plain View, so no cast is applied after the lookup.
    target.infoPointView = Utils.findRequiredView(source, R.id.point_info, "field 'infoPointView'");
    view = Utils.findRequiredView(source, R.id.ll_video_show, "field 'setVideoShowView' and method 'onClick'");
    target.setVideoShowView = Utils.castView(view, R.id.ll_video_show, "field 'setVideoShowView'", RelativeLayout.class);
    view2131297708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoShowPointView = Utils.findRequiredView(source, R.id.point_video_show, "field 'videoShowPointView'");
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'setPermissionView' and method 'onClick'");
    target.setPermissionView = Utils.castView(view, R.id.ll_permission, "field 'setPermissionView'", TextView.class);
    view2131297707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_pro, "field 'singleProView' and method 'onClick'");
    target.singleProView = Utils.castView(view, R.id.tv_single_pro, "field 'singleProView'", TextView.class);
    view2131303139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "field 'randomView' and method 'onClick'");
    target.randomView = Utils.castView(view, R.id.tv_random, "field 'randomView'", TextView.class);
    view2131298988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exclusive, "field 'exclusiveView' and method 'onClick'");
    target.exclusiveView = Utils.castView(view, R.id.tv_exclusive, "field 'exclusiveView'", TextView.class);
    view2131303136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_party, "field 'partyView' and method 'onClick'");
    target.partyView = Utils.castView(view, R.id.tv_party, "field 'partyView'", TextView.class);
    view2131303137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'audioView' and method 'onClick'");
    target.audioView = Utils.castView(view, R.id.tv_audio, "field 'audioView'", TextView.class);
    view2131303143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound for clicks only. The description names just the method, since
    // no activity field receives these views.
    view = Utils.findRequiredView(source, R.id.rl_hello, "method 'onClick'");
    view2131300160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_hello_help, "method 'onClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_help, "method 'onClick'");
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match, "method 'onClick'");
    view2131303145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the nulling below can still reach the activity
    // after the member is cleared.
    GirlCentreActivity target = this.target;
    // A second unbind on the same instance reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member first makes any later unbind call fail at the check above.
    this.target = null;

    // After this block, activity code that touches these fields sees null and must not run after
    // unbind.
    target.helloText = null;
    target.helloHelp = null;
    target.makerBtn = null;
    target.makerText = null;
    target.makerHelp = null;
    target.inviteBtn = null;
    target.inviteText = null;
    target.inviteHelp = null;
    target.dayBtn = null;
    target.dayText = null;
    target.dayHelp = null;
    target.taskTitle = null;
    target.taskDynamicView = null;
    target.taskDynamicInfoView = null;
    target.taskDynamicFinishView = null;
    target.taskHomeHelloView = null;
    target.taskHomeHelloInfoView = null;
    target.taskHomeHelloFinishView = null;
    target.taskReplyView = null;
    target.taskReplyTipView = null;
    target.taskReplyFinishView = null;
    target.taskGiftView = null;
    target.taskGiftFinishView = null;
    target.taskVideoView = null;
    target.taskVideoFinishView = null;
    target.setInfoView = null;
    target.infoPointView = null;
    target.setVideoShowView = null;
    target.videoShowPointView = null;
    target.setPermissionView = null;
    target.singleProView = null;
    target.randomView = null;
    target.exclusiveView = null;
    target.partyView = null;
    target.audioView = null;

    // Each anonymous listener captured the final target, so removing it stops the view from
    // keeping the activity reachable. The stored view is nulled next for the same reason. These
    // calls assume the constructor completed, because every stored field must be non-null here.
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131299222.setOnClickListener(null);
    view2131299222 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131300161.setOnClickListener(null);
    view2131300161 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131299223.setOnClickListener(null);
    view2131299223 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
    view2131297708.setOnClickListener(null);
    view2131297708 = null;
    view2131297707.setOnClickListener(null);
    view2131297707 = null;
    view2131303139.setOnClickListener(null);
    view2131303139 = null;
    view2131298988.setOnClickListener(null);
    view2131298988 = null;
    view2131303136.setOnClickListener(null);
    view2131303136 = null;
    view2131303137.setOnClickListener(null);
    view2131303137 = null;
    view2131303143.setOnClickListener(null);
    view2131303143 = null;
    view2131300160.setOnClickListener(null);
    view2131300160 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131303145.setOnClickListener(null);
    view2131303145 = null;
  }
}
