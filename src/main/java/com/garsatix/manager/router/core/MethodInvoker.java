/*
 * Contract for an action run with a Context and a Bundle of arguments.
 */
package com.garsatix.manager.router.core;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {
    void invoke(Context mContext, Bundle mBundle);
}
