/*
 * A loading dialog from the ZLoading library. The one-argument constructor applies the
 * CorverDialog style, and the other accepts any theme.
 */
package com.lanvelor.module.user.corver.loading;

import android.content.Context;

import com.lanvelor.R;
import com.zyao89.view.zloading.ZLoadingDialog;

public class CorverLoading extends ZLoadingDialog {

    public CorverLoading(Context context) {
        this(context, R.style.CorverDialog);
    }

    public CorverLoading(Context context, int themeResId) {
        super(context, themeResId);
    }

}
