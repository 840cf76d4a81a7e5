// Stand-in for the ad SDK's TTDelegateActivity (com.bytedance.sdk.openadsdk.activity.base); the
// app only tells it apart from the SDK's player activities.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
