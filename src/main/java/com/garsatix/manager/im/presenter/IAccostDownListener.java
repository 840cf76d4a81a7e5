/*
 * Reports a download's outcome: the resulting Uri on success, or failure.
 */
package com.garsatix.manager.im.presenter;

import android.net.Uri;

public interface IAccostDownListener {
    void downSuccess(Uri uri);

    void downFail();
}
