// Stand-in for the push SDK's PushService (com.igexin.sdk): the service that the app subclasses;
// it binds to nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
