/*
 * Handles incoming GCM intents on a worker thread and turns data messages whose type field is
 * "infomation" into a system notification. onHandleIntent filters by message type, and
 * sendNotification then picks the tap target. When Extension.context exists, that target is the
 * running activity, which also gets a COMING_FROM_NOTIFICATION event at once. Otherwise it is an
 * intent built from the app's URI scheme. The wakeful intent is completed at the end of every
 * call.
 */
package com.solnovik.PushNotificationAndroid;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONStringer;

public class GcmIntentService extends IntentService {
	private String TAG = "GcmIntentService";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		Extension.log(TAG);
		Log.d(TAG, "onHandleIntent");
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.d(TAG, "GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Log.d(TAG, "GoogleCloudMessaging.MESSAGE_TYPE_DELETED");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Only this exact type string posts a notification; other data messages, send
				// errors and deletions are just logged or ignored.
				if ("infomation".equals(extras.getString("type"))) {
					Log.d(TAG, extras.getString("title") + " - " + extras.getString("message"));
					Log.d(TAG, extras.toString());
					// The message text is passed twice, once as the body and once as the ticker.
					sendNotification(extras.getString("title"), extras.getString("message"),
							extras.getString("message"));
				}
			}
		}
		// Reached on every branch, including ignored types, so the intent handed over by the
		// receiver is always completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String notiTitle, String notiString, String notiTicker) {
		Intent intent = null;
		if (Extension.context == null) {
			try {
				// No running extension: open the app through its URI scheme
				intent = Intent.parseUri("cscbss://",
						Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} catch (URISyntaxException e) {
				Log.e(TAG, e.getMessage());
			}
		} else {
			// The event goes out when the notification is posted, not when it is tapped, with JSON
			// such as {"title":"Hi","message":"Body"}.
			intent = new Intent(this, Extension.context.getActivity().getClass());
			try {
				Extension.context.dispatchStatusEventAsync("COMING_FROM_NOTIFICATION",
						new JSONStringer().object().key("title").value(notiTitle)
								.key("message").value(notiString).endObject().toString());
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
				Extension.log(e.getMessage());
			}
		}

		// This runs after the JSON event, so that event still carries a null title when the
		// message has none.
		if (notiTitle == null) {
			notiTitle = "";
		}
		NotificationCompat.Builder noti=new NotificationCompat.Builder(getApplicationContext());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and each new
		// notification overwrites its extras.
		noti.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		noti.setSmallIcon(R.drawable.notice);
		noti.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
		noti.setWhen(System.currentTimeMillis());
		noti.setTicker(notiTicker);
		noti.setContentTitle(notiTitle);
		noti.setContentText(notiString);
		// Vibration is left out of the defaults; the explicit pattern below decides it.
		noti.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
		noti.setNumber(0);
		noti.setAutoCancel(true);
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(noti);
		style.setBigContentTitle(notiTitle);
		style.bigText(notiString);
		// All four durations are zero, so the pattern produces no vibration.
		long[] vibrate = { 0, 0, 0, 0 };
		noti.setVibrate(vibrate);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 2 makes each new message replace the previous notification instead of
		// stacking.
		notificationManager.notify(2, style.build());
	}
}
