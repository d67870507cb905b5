/*
 * Fetches the device advertising ID without blocking the runtime. call stores the application
 * context, starts a background task and returns null. The task reports the ID as an
 * ADVERTISING_ID_SUCCESS or ADVERTISING_ID_FAIL status event on the same FREContext.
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
	private Context context;
	private static String TAG = "GetAdvertisingId";

	@Override
	public FREObject call(final FREContext freContext, FREObject[] params) {
		// Needs Extension.context to be set; the context is kept in a field so the background task
		// can read it.
		this.context = Extension.context.getActivity().getApplicationContext();
		getAdId(freContext);
		return null;
	}

	private void getAdId(final FREContext freContext) {
		// getAdvertisingIdInfo blocks, so it runs on the AsyncTask thread rather than the
		// caller's.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					Log.d(TAG, "GetAdvertisingId");
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
					msg = adInfo.getId();
					freContext.dispatchStatusEventAsync("ADVERTISING_ID_SUCCESS", msg);
					return msg;
				} catch (IOException e) {
					Log.d(TAG, "ERROR1 : " + e.getMessage());
				} catch (IllegalStateException e) {
					Log.d(TAG, "ERROR2 : " + e.toString());
				} catch (GooglePlayServicesNotAvailableException e) {
					Log.d(TAG, "ERROR3 : " + e.getMessage());
				} catch (GooglePlayServicesRepairableException e) {
					Log.d(TAG, "ERROR4 : " + e.getMessage());
				} catch (NoClassDefFoundError e) {
					Log.d(TAG, "ERROR5 : " + e.getMessage());
				}
				// Reached only after one of the caught errors; msg is still empty then, so the
				// fail event carries an empty string.
				Log.d(TAG, "doInBackground end" + msg);
				freContext.dispatchStatusEventAsync("ADVERTISING_ID_FAIL", msg);
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.d(TAG, "msg : " + msg);
			}
		}.execute(null, null, null);
	}

}
