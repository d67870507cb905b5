package com.solnovik.PushNotificationAndroid;

import android.app.IntentService;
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
        // The name passed to super labels the worker thread that IntentService creates.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // getMessageType reads the GCM type from the intent; the chain below only logs send errors
        // and deletions and acts only on regular messages.
        String messageType = gcm.getMessageType(intent);
        Extension.log("GcmIntentService");
        Log.d(TAG, "onHandleIntent");
        
        if (!extras.isEmpty()) { 
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.d(TAG, "GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.d(TAG, "GoogleCloudMessaging.MESSAGE_TYPE_DELETED");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	
            	// Show a notification for information messages
            	if("infomation".equals(extras.getString("type"))){
            		
            		Log.d(TAG, extras.getString("title") + " - " + extras.getString("message"));
            		Log.d(TAG, extras.toString());
            		
            		// The message text is used as both the body and the ticker.
            		sendNotification(
							extras.getString("title"),
							extras.getString("message"),
							extras.getString("message")
							);
            	}
            	
            }
        }
        
        // Runs after every branch, including empty extras, so the wakeful start paired with this
        // intent is completed.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String title, String message, String ticker) {
        Intent intent = null;
        
		// With no extension context there is no activity class to launch, so a URI intent with the
		// browsable category and no explicit component is used; NEW_TASK is set because the launch
		// comes from a service rather than an activity.
		if(Extension.context == null){
			
			try {
				intent = Intent.parseUri("cscbss://", Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
			} catch (URISyntaxException e) {
				Log.e(TAG, e.getMessage());
			}
			
		}else{
			intent = new Intent(this,  Extension.context.getActivity().getClass());
			
			try {
		
				// A JSON failure here is only logged, and the notification below is still posted.
				Extension.context.dispatchStatusEventAsync("COMING_FROM_NOTIFICATION", 
							new JSONStringer()
							.object()
								.key("title")
								 .value(title)	
								.key("message")
								.value(message)
							.endObject()
							.toString());
				
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
				Extension.log(e.getMessage());
			} 
			
		}
		
		// Only the title is defaulted to empty; a null message or ticker is passed on as is.
		if(title == null){
			title = "";
		}
	

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        
        // Request code 0 with FLAG_UPDATE_CURRENT makes each post reuse one PendingIntent, whose
        // intent is replaced by the newest one.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(R.drawable.notice);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setDefaults(
			
			NotificationCompat.DEFAULT_LIGHTS | 
			NotificationCompat.DEFAULT_SOUND
			
		);
        builder.setNumber(0);
        builder.setAutoCancel(true);
        // Every entry in this pattern is zero, so no vibration time is requested.
        long[] vib = {0, 0, 0, 0};
        builder.setVibrate(vib);
     
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Because the id is fixed at 2, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(2, builder.build());        
    }
    
}
