/*
 * Binds the daily-task screen's views to fields of DailyTaskActivity and releases them again.
 * Construction looks up twenty-two views by id in the given root and stores each one straight into
 * the activity's fields. These are the banner plus seven task rows (sign, info, dynamic, hello,
 * invite, share, advideo), each with a background layout, a tip layout and a finish label.
 * unbind() must come after construction and only once; it nulls the same fields so the activity no
 * longer holds the views.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanvelor.R;

public class DailyTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private DailyTaskActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set
     * before this runs.
     */
    public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DailyTaskActivity_ViewBinding(DailyTaskActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the quoted field if the id is missing
        // from the tree or the view is not of the stated type. A layout edit that drops or retypes
        // one of these ids therefore shows up here, at bind time.
        target.bannerView = Utils.findRequiredViewAsType(source,R.id.task_banner, "field 'bannerView'", ConvenientBanner.class);
        target.signBack = Utils.findRequiredViewAsType(source,R.id.task_sign_back, "field 'signBack'", RelativeLayout.class);
        target.signTipView = Utils.findRequiredViewAsType(source,R.id.task_sign_tip, "field 'signTipView'", LinearLayout.class);
        target.signFinishText = Utils.findRequiredViewAsType(source,R.id.task_sign_finish, "field 'signFinishText'", TextView.class);
        target.infoBack = Utils.findRequiredViewAsType(source,R.id.task_info_back, "field 'infoBack'", RelativeLayout.class);
        target.infoTipView = Utils.findRequiredViewAsType(source,R.id.task_info_tip, "field 'infoTipView'", LinearLayout.class);
        target.infoFinishText = Utils.findRequiredViewAsType(source,R.id.task_info_finish, "field 'infoFinishText'", TextView.class);
        target.dynamicBack = Utils.findRequiredViewAsType(source,R.id.task_dynamic_back, "field 'dynamicBack'", RelativeLayout.class);
        target.dynamicTipView = Utils.findRequiredViewAsType(source,R.id.task_dynamic_tip, "field 'dynamicTipView'", LinearLayout.class);
        target.dynamicFinishText = Utils.findRequiredViewAsType(source,R.id.task_dynamic_finish, "field 'dynamicFinishText'", TextView.class);
        target.helloBack = Utils.findRequiredViewAsType(source,R.id.task_hello_back, "field 'helloBack'", RelativeLayout.class);
        target.helloTipView = Utils.findRequiredViewAsType(source,R.id.task_hello_tip, "field 'helloTipView'", LinearLayout.class);
        target.helloFinishText = Utils.findRequiredViewAsType(source,R.id.task_hello_finish, "field 'helloFinishText'", TextView.class);
        target.inviteBack = Utils.findRequiredViewAsType(source,R.id.task_invite_back, "field 'inviteBack'", RelativeLayout.class);
        target.inviteTipView = Utils.findRequiredViewAsType(source,R.id.task_invite_tip, "field 'inviteTipView'", LinearLayout.class);
        target.inviteFinishText = Utils.findRequiredViewAsType(source,R.id.task_invite_finish, "field 'inviteFinishText'", TextView.class);
        target.shareBack = Utils.findRequiredViewAsType(source,R.id.task_share_back, "field 'shareBack'", RelativeLayout.class);
        target.shareTipView = Utils.findRequiredViewAsType(source,R.id.task_share_tip, "field 'shareTipView'", LinearLayout.class);
        target.shareFinishText = Utils.findRequiredViewAsType(source,R.id.task_share_finish, "field 'shareFinishText'", TextView.class);
        target.advideoBack = Utils.findRequiredViewAsType(source,R.id.task_advideo_back, "field 'advideoBack'", RelativeLayout.class);
        target.advideoTipView = Utils.findRequiredViewAsType(source,R.id.task_advideo_tip, "field 'advideoTipView'", LinearLayout.class);
        target.advideoFinishText = Utils.findRequiredViewAsType(source,R.id.task_advideo_finish, "field 'advideoFinishText'", TextView.class);
    }

    @Override
    public void unbind() {
        DailyTaskActivity target = this.target;
        // Guards against unbinding twice; this check and the reset of target must stay before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so adding a binding above needs
        // a matching null assignment here.
        target.bannerView = null;
        target.signBack = null;
        target.signTipView = null;
        target.signFinishText = null;
        target.infoBack = null;
        target.infoTipView = null;
        target.infoFinishText = null;
        target.dynamicBack = null;
        target.dynamicTipView = null;
        target.dynamicFinishText = null;
        target.helloBack = null;
        target.helloTipView = null;
        target.helloFinishText = null;
        target.inviteBack = null;
        target.inviteTipView = null;
        target.inviteFinishText = null;
        target.shareBack = null;
        target.shareTipView = null;
        target.shareFinishText = null;
        target.advideoBack = null;
        target.advideoTipView = null;
        target.advideoFinishText = null;
    }
}
