// Stand-in for the second ad SDK's reward player activity (com.kwad.sdk.api.proxy.app); the app
// only recognises it among the activities that start.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
