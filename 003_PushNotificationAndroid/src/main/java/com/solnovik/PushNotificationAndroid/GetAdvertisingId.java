/*
 * Exposes an extension function that reads the device's advertising id from Google Play services
 * off the main thread and reports the outcome to the extension context as a status event.
 */
package com.solnovik.PushNotificationAndroid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GetAdvertisingId implements FREFunction {
	private static String TAG = "GetAdvertisingId";
	
	@Override
	public FREObject call(FREContext freContext, FREObject[] args) {
		// The id is fetched asynchronously, so this call returns null and the result reaches the
		// caller as a status event.
		getAdId(freContext);

		return null;
	}
	
	private void getAdId(final FREContext context) {
		// The application context is taken on the calling thread before the task starts; the null
		// branch below repeats the same lookup on the worker thread.
		final Context ctx = Extension.context.getActivity().getApplicationContext();
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			
			@Override
			protected String doInBackground(Void... params) {
				// msg stays empty if any of the caught errors occurs, and onPostExecute reads an
				// empty msg as failure.
				String msg = "";
				try {
					AdvertisingIdClient.Info adInfo = null;
					if(ctx == null) {
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Extension.context.getActivity().getApplicationContext());
					} else {
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
					}
					
					msg = adInfo.getId();
				} catch (IOException e) {
					Log.d(TAG, "ERROR1 : " + e.getMessage());
				} catch (IllegalStateException e){
					Log.d(TAG, "ERROR2 : " + e.getMessage());
				} catch (GooglePlayServicesNotAvailableException e) {
					Log.d(TAG, "ERROR3 : " + e.getMessage());
				} catch (GooglePlayServicesRepairableException e) {
					Log.d(TAG, "ERROR4 : " + e.getMessage());
				} catch (NoClassDefFoundError e) {
					Log.d(TAG, "ERROR5 : " + e.getMessage());
				}
				
				Log.d(TAG, "doInBackground end" + msg);
				
				return msg;
			}
			
			@Override
			protected void onPostExecute(String msg) {
				Log.d(TAG, "msg : " + msg);
				// Runs on the main thread; an empty id sends ADVERTISING_ID_FAIL with an empty
				// payload, otherwise ADVERTISING_ID_SUCCESS with the id.
				context.dispatchStatusEventAsync(msg.isEmpty() ? "ADVERTISING_ID_FAIL" : "ADVERTISING_ID_SUCCESS", msg);
			}
		};
		
		// Starts the background lookup, so getAdId returns right away.
		task.execute(null, null, null);
	}
}
