// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members this
// app calls. No push server exists here; initialising records the context and delivers nothing.
// A test hands a message in with deliverTransmitMessage, which starts the app's GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True once the app has started push (after the user's consent). */
    public boolean isInitialized() {
        return context != null;
    }

    /**
     * Hands a transmitted message to the GTIntentService subclass declared in the app's manifest, as
     * the push server would: starts that service with the message. False before initialize() or when
     * the manifest declares no such service.
     */
    public boolean deliverTransmitMessage(GTTransmitMessage message) {
        if (context == null) return false;
        Class<?> service = findIntentService();
        if (service == null) return false;
        Intent intent = new Intent(context, service).putExtra(GTIntentService.EXTRA_MESSAGE, message);
        return context.startService(intent) != null;
    }

    private Class<?> findIntentService() {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) return null;
            for (ServiceInfo info : services) {
                try {
                    Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                    if (c != GTIntentService.class && GTIntentService.class.isAssignableFrom(c)) return c;
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
