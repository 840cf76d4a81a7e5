// Stand-in for the one-tap sign-in SDK's page LoginAuthActivity (com.mobile.auth.gatewayauth);
// the app only recognises it among the activities that start. The stand-in never opens it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
