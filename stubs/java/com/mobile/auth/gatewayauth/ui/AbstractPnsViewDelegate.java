// Stand-in for the one-tap sign-in SDK's AbstractPnsViewDelegate (com.mobile.auth.gatewayauth.ui):
// called with the app's layout once the SDK page shows it, which the stand-in never does.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
