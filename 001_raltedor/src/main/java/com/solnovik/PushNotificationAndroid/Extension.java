/*
 * Acts as the extension entry point: createContext stores the newest ExtensionContext in a static
 * field that other classes read, and log forwards text as LOGGING status events while one exists.
 */
package com.solnovik.PushNotificationAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	public static ExtensionContext context;
	private static final String TAG = "Extension";

	@Override
	public FREContext createContext(String extId) {
		context = new ExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

	public static void log(String msg) {
		if (context != null) {
			context.dispatchStatusEventAsync("LOGGING", msg);
		}
	}

}
