package com.solnovik.PushNotificationAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {

	/**
	 * Each call returns a fresh map with new function instances; the AIR runtime reads it to bind
	 * these names.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys are the names ActionScript calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("registerPushNotification", new RegisterPushNotification());
		functionMap.put("getAdvertisingId", new GetAdvertisingId());
		functionMap.put("setKeepScreenFlag", new SetKeepScreenFlag());
		return functionMap;
	}

	@Override
	public void dispose() {
		// From now on there is no running extension: pushed messages open the app instead.
		Extension.context = null;
	}

}
