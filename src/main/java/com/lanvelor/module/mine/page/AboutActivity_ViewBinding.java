/*
 * Binds the About screen's three views to its fields and clears them again on unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view, so
        // the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change that drops one of these ids fails at bind time.
        target.versionView = Utils.findRequiredViewAsType(source, R.id.about_version_view, "field 'versionView'", TextView.class);
        target.userDelegateBtn = Utils.findRequiredViewAsType(source, R.id.user_delegate_btn, "field 'userDelegateBtn'", RelativeLayout.class);
        target.privacyDelegateBtn = Utils.findRequiredViewAsType(source, R.id.privacy_delegate_btn, "field 'privacyDelegateBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.versionView = null;
        target.userDelegateBtn = null;
        target.privacyDelegateBtn = null;
    }
}
