/*
 * Connects the ShareActivity view fields to their views by id and clears them again. The
 * one-argument constructor searches under the activity's decor view, while the two-argument one
 * accepts any root view and assigns each field through a type-checked required-view lookup. unbind
 * reverses this and may run only once.
 */
package com.lanvelor.module.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.lanvelor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private ShareActivity target;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be found
        // somewhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing under source or the view is not of the given
        // class; the quoted field name appears in that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.share_viewpager, "field 'mViewPager'", WrapContentHeightViewPager.class);
        target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.share_bottom_view, "field 'shareBottomView'", LinearLayout.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.share_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
        target.invitationNanView = Utils.findRequiredViewAsType(source, R.id.invitation_nan_view, "field 'invitationNanView'", RelativeLayout.class);
        target.invitationNvView = Utils.findRequiredViewAsType(source, R.id.invitation_nv_view, "field 'invitationNvView'", RelativeLayout.class);
        target.bottomView1 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_1, "field 'bottomView1'", LinearLayout.class);
        target.bottomView2 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_2, "field 'bottomView2'", LinearLayout.class);
        target.bottomView3 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_3, "field 'bottomView3'", LinearLayout.class);
        target.bottomView4 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_4, "field 'bottomView4'", LinearLayout.class);
        target.bottomView5 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_5, "field 'bottomView5'", LinearLayout.class);
        target.shareImageView1 = Utils.findRequiredViewAsType(source, R.id.share_wx_img_view, "field 'shareImageView1'", ImageView.class);
        target.shareImageView2 = Utils.findRequiredViewAsType(source, R.id.share_wx_qun_img_view, "field 'shareImageView2'", ImageView.class);
        target.shareImageView3 = Utils.findRequiredViewAsType(source, R.id.share_friend_img_view, "field 'shareImageView3'", ImageView.class);
        target.shareImageView4 = Utils.findRequiredViewAsType(source, R.id.share_erweima_img_view, "field 'shareImageView4'", ImageView.class);
        target.shareImageView5 = Utils.findRequiredViewAsType(source, R.id.share_lianjie_img_view, "field 'shareImageView5'", ImageView.class);
        target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_img_view, "field 'topImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind throws rather than repeating, because the first call has already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; any use of these
        // fields after unbind sees null.
        target.mViewPager = null;
        target.shareBottomView = null;
        target.mMagicIndicator = null;
        target.invitationNanView = null;
        target.invitationNvView = null;
        target.bottomView1 = null;
        target.bottomView2 = null;
        target.bottomView3 = null;
        target.bottomView4 = null;
        target.bottomView5 = null;
        target.shareImageView1 = null;
        target.shareImageView2 = null;
        target.shareImageView3 = null;
        target.shareImageView4 = null;
        target.shareImageView5 = null;
        target.topImageView = null;
    }
}
