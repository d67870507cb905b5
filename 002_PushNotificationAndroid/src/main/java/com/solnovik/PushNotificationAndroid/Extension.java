/*
 * Entry point of the native extension: the runtime calls createContext, which stores one
 * ExtensionContext in the static context field that the other classes read to reach the activity
 * and to send status events.
 */
package com.solnovik.PushNotificationAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class Extension implements FREExtension {
    private static final String TAG = "Extension";
    public static ExtensionContext context;
    public static GoogleCloudMessaging gcm;

    /** FREExtension interface methods */
    @Override
    public FREContext createContext(String extId) {
        return context = new ExtensionContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
    }

    /** log for debug */
    public static void log(String message) {
        // Log messages are dropped until createContext has run.
        if (context != null) context.dispatchStatusEventAsync("LOGGING", message);
    }
}
