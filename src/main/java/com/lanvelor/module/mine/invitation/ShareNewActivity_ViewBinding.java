/*
 * Binds the views of ShareNewActivity's layout into the activity's fields and clears them again.
 * The constructor looks up each id under a root view and stores it in the matching field of
 * target. It keeps target so that unbind can null the same fields later. Construction must come
 * after the layout is in place. unbind may run only once per instance, since a second call finds
 * target null and throws.
 */
package com.lanvelor.module.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvelor.R;

public class ShareNewActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. The constructor sets it and unbind resets it to null,
     * which unbind also uses as its already-unbound marker.
     */
    private ShareNewActivity target;

    /**
     * Searches from the window's decor view, so any id in the whole window is reachable. The
     * content view must be set before this runs, or the required lookups fail.
     */
    public ShareNewActivity_ViewBinding(ShareNewActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is required. If an id is absent under source, the lookup throws
     * IllegalStateException naming the quoted field, and a view of another class fails the typed
     * cast. So the layout must contain each id below with the listed widget type.
     */
    public ShareNewActivity_ViewBinding(ShareNewActivity target, View source) {
        this.target = target;

        target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.share_bottom_view,"field 'shareBottomView'", LinearLayout.class);
        target.bottomView1 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_1,"field 'bottomView1'", LinearLayout.class);
        target.bottomView2 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_2, "field 'bottomView2'",LinearLayout.class);
        target.bottomView3 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_3, "field 'bottomView3'",LinearLayout.class);
        target.bottomView4 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_4, "field 'bottomView4'",LinearLayout.class);
        target.bottomView5 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_5, "field 'bottomView5'",LinearLayout.class);
        target.shareImageView1 = Utils.findRequiredViewAsType(source, R.id.share_wx_img_view,"field 'shareImageView1'", ImageView.class);
        target.shareImageView2 = Utils.findRequiredViewAsType(source, R.id.share_wx_qun_img_view, "field 'shareImageView2'",ImageView.class);
        target.shareImageView3 = Utils.findRequiredViewAsType(source, R.id.share_friend_img_view, "field 'shareImageView3'",ImageView.class);
        target.shareImageView4 = Utils.findRequiredViewAsType(source, R.id.share_erweima_img_view, "field 'shareImageView4'",ImageView.class);
        target.shareImageView5 = Utils.findRequiredViewAsType(source, R.id.share_lianjie_img_view, "field 'shareImageView5'",ImageView.class);
        // Four detail text views and, below, four detail image views, numbered 1 to 4 like their
        // tv_share_detail and iv_share_detail ids.
        target.shareDetailView1 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail1, "field 'shareDetailView1'",TextView.class);
        target.shareDetailView2 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail2, "field 'shareDetailView2'",TextView.class);
        target.shareDetailView3 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail3, "field 'shareDetailView3'",TextView.class);
        target.shareDetailView4 = Utils.findRequiredViewAsType(source, R.id.tv_share_detail4, "field 'shareDetailView4'",TextView.class);
        target.shareDetailImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail1,"field 'shareDetailImageView1'", ImageView.class);
        target.shareDetailImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail2,"field 'shareDetailImageView2'", ImageView.class);
        target.shareDetailImageView3 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail3,"field 'shareDetailImageView3'", ImageView.class);
        target.shareDetailImageView4 = Utils.findRequiredViewAsType(source, R.id.iv_share_detail4,"field 'shareDetailImageView4'", ImageView.class);

        // Header views: the app bar, title row, status view, left icon, title text and toolbar.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar,"field 'appBarLayout'", AppBarLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title,"field 'rl_title'", LinearLayout.class);
        // Uses the untyped lookup, so mStatusView receives a plain View with no class check.
        target.mStatusView = Utils.findRequiredView(source, R.id.share_status_tv,"field 'statusView'");
        target.left_icon_title = Utils.findRequiredViewAsType(source, R.id.left_icon_title,"field 'left_icon_title'", ImageView.class);
        target.title_text_view = Utils.findRequiredViewAsType(source, R.id.title_text_view,"field 'title_text_view'", TextView.class);
        target.toolbar_view = Utils.findRequiredViewAsType(source, R.id.toolbar_view,"field 'toolbar_view'", Toolbar.class);

        //收益
        target.profitBalance = Utils.findRequiredViewAsType(source, R.id.user_profit,"field 'profitBalance'", TextView.class);
        //好友人数
        target.userFriendNum = Utils.findRequiredViewAsType(source, R.id.user_friend,"field 'userFriendNum'", TextView.class);
        //提现
        target.withDrawBtn = Utils.findRequiredViewAsType(source, R.id.btn_withdraw,"field 'withDrawBtn'", TextView.class);
        //明细
        target.detailBtn = Utils.findRequiredViewAsType(source, R.id.btn_detail,"field 'detailBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still reaches
        // the activity.
        ShareNewActivity target = this.target;
        // A second call to unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first drops this binding's reference to the activity.
        this.target = null;

        // Each field the constructor sets is nulled here, so a field added to one method needs the
        // same entry in the other.
        target.shareBottomView  = null;
        target.bottomView1     = null;
        target.bottomView2  = null;
        target.bottomView3 = null;
        target.bottomView4 = null;
        target.bottomView5 = null;
        target.shareImageView1 = null;
        target.shareImageView2 = null;
        target.shareImageView3 = null;
        target.shareImageView4 = null;
        target.shareImageView5 = null;
        target.shareDetailView1 = null;
        target.shareDetailView2 = null;
        target.shareDetailView3 = null;
        target.shareDetailView4 = null;
        target.shareDetailImageView1  = null;
        target.shareDetailImageView2 = null;
        target.shareDetailImageView3 = null;
        target.shareDetailImageView4 = null;

        target.appBarLayout = null;
        target.rl_title = null;
        target.mStatusView = null;
        target.left_icon_title = null;
        target.title_text_view = null;
        target.toolbar_view = null;

        // The profit, friend count, withdraw and detail views are cleared last, in the same order
        // they were bound.
        target.profitBalance = null;
        target.userFriendNum = null;
        target.withDrawBtn = null;
        target.detailBtn = null;
    }

}
