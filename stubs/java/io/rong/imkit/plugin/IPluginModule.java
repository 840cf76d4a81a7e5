// Stand-in for the IM kit's input-area plugin (io.rong.imkit.plugin.IPluginModule): an icon with a
// title on the extension's plugin board; a tap runs onClick, and the conversation screen hands it
// the results of the activities it starts.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
