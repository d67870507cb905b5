/*
 * Handles each incoming cloud message intent on a worker thread and shows a status bar
 * notification for data messages whose type field equals the literal "infomation". onHandleIntent
 * sorts each intent by message type and then calls sendNotification. sendNotification picks the
 * tap target. When the extension has no context, the tap opens the app through a URI built from
 * the package name. Otherwise it opens the current activity's class and also sends the title and
 * message to the running app as a status event. The intent is handed back to the receiver once
 * handling ends.
 */
package com.solnovik.PushNotificationAndroid;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
        Extension.log("GcmIntentService");
        Log.d(TAG,"onHandleIntent");
        // Send-error and deleted messages are only logged, and types other than the three checked
        // fall through with nothing done.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.d(TAG,"GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.d(TAG,"GoogleCloudMessaging.MESSAGE_TYPE_DELETED");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                if ("infomation".equals(extras.getString("type"))) {
                    Log.d(TAG,extras.getString("title")+" - "+extras.getString("message"));
                    Log.d(TAG,extras.toString());
                    // The message text is passed twice, once as the body and once as the ticker.
                    sendNotification(extras.getString("title"),extras.getString("message"),extras.getString("message"));
                }
            }
        }
        // This is reached after every branch of the type check, so the receiver is told that
        // handling is done whether or not a notification was shown.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    private void sendNotification(String title, String body, String message) {

        Intent notificationIntent = null;
        // A null context means no extension context exists in this process. The tap then goes
        // through a URI made of the package name plus "://" with the browsable category, and is
        // resolved by whichever activity accepts that URI.
        if (Extension.context == null) {
            try {
                notificationIntent = Intent.parseUri(getPackageName() + "://", Intent.URI_INTENT_SCHEME);
                notificationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                notificationIntent.setComponent(null);
                notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                );
            } catch (URISyntaxException ex) {
                // On a parse error the intent stays null, and the notification is still built with
                // it.
                Log.e(TAG, ex.getMessage());
            }
        }
        else {
            // The event below is sent when the notification is posted, not when the user taps it.
            notificationIntent = new Intent(this, Extension.context.getActivity().getClass());
            try {
                Extension.context.dispatchStatusEventAsync(
                    "COMING_FROM_NOTIFICATION",
                    new JSONStringer()
                        .object()
                        .key("title").value(title)
                        .key("message").value(body)
                        .endObject()
                    .toString()
                );
            } catch (JSONException ex) {
                Log.e(TAG, ex.getMessage());
                Extension.log(ex.getMessage());
            }
        }

        // A null title is replaced by a fixed fallback text.
        if(title == null) title = "osharepia";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // contents, so every notification shares the latest tap target.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(R.drawable.notice);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(message);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        long[] vib = {0,0,0,0};  // all zero: no vibration
        builder.setVibrate(vib);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 2 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(2, builder.build());
    }
}
