package com.solnovik.PushNotificationAndroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a GCM message and hands it, with its extras, to GcmIntentService while holding a wake lock,
 * which the service releases when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// An explicit intent to the service, carrying the broadcast's extras (type, title,
		// message).
		startWakefulService(context, new Intent(context, GcmIntentService.class).putExtras(intent));
		// Reports the broadcast as handled.
		setResultCode(Activity.RESULT_OK);
	}

}
