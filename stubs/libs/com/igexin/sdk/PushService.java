// Stand-in for PushService (com.igexin.sdk, Getui push), which no registry serves: only the members
// this app calls. The app subclasses it to give the push service its own class name; it does nothing.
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
