/*
 * Registers the device with GCM for the runtime. call hands off to initGCM, which clears this
 * app's notifications and checks Play Services. When the check passes, it reads the project ID and
 * starts a background task whose token or error comes back as a TOKEN_SUCCESS or TOKEN_FAIL status
 * event. All Android objects come from the activity held by Extension.context, so a context must
 * exist before this is called.
 */
package com.solnovik.PushNotificationAndroid;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class RegisterPushNotification implements FREFunction {

	private static String TAG = "RegisterPushNotification";
	/**
	 * Set on the calling thread in initGCM and read in the background task, which creates one
	 * itself if the field is still null.
	 */
	private GoogleCloudMessaging gcm;

	@Override
	public FREObject call(FREContext freContext,
			FREObject[] params) {
		initGCM(freContext, params);
		return null;
	}

	/**
	 * Clears shown notifications and, if Play Services are available,
	 * registers with GCM using the project ID in params[0].
	 */
	private void initGCM(final FREContext freContext,
			final FREObject[] params) {
		NotificationManager notificationManager = (NotificationManager) Extension.context.getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
		// This also removes a notification posted by GcmIntentService under id 2.
		notificationManager.cancelAll();
		if (checkPlayServices(freContext)) {
			// Your Play Services APK is up to date
			gcm = GoogleCloudMessaging.getInstance(Extension.context
					.getActivity());
			try {
				// Reading params[0] can throw any of the three FRE exceptions; each is logged and
				// reported as TOKEN_FAIL with an "Error :" prefix.
				registerInBackground(freContext,
						params[0].getAsString());
			} catch (FREWrongThreadException e) {
				Log.d(TAG, "FREWrongThreadException : " + e);
				freContext.dispatchStatusEventAsync("TOKEN_FAIL", "Error :" + e);
			} catch (FREInvalidObjectException e) {
				Log.d(TAG, "FREInvalidObjectException : " + e);
				freContext.dispatchStatusEventAsync("TOKEN_FAIL", "Error :" + e);
			} catch (FRETypeMismatchException e) {
				Log.d(TAG, "FRETypeMismatchException : " + e);
				freContext.dispatchStatusEventAsync("TOKEN_FAIL", "Error :" + e);
			}
		} else {
			// Your Play Services APK is NOT up to date
			freContext.dispatchStatusEventAsync("TOKEN_FAIL",
					"GooglePlayServicesUtil not ConnectionResult.SUCCESS");
			Log.d(TAG, "FREWrongThreadException : ");
		}
	}

	/**
	 * Shows the Play Services error dialog if the error is recoverable,
	 * otherwise finishes the activity.
	 * 
	 * @return boolean false if Play Services are not available; true otherwise,
	 *         also when the check itself throws
	 */
	private boolean checkPlayServices(final FREContext freContext) {
		try {
			int resultCode = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(Extension.context
							.getActivity().getApplicationContext());
			Log.d(TAG, "resultCode : " + resultCode);
			if (resultCode != ConnectionResult.SUCCESS) {
				int PLAY_SERVICES_RESOLUTION_REQUEST = 6;
				if (GooglePlayServicesUtil
						.isUserRecoverableError(resultCode)) {
					GooglePlayServicesUtil.getErrorDialog(resultCode,
							Extension.context.getActivity(),
							PLAY_SERVICES_RESOLUTION_REQUEST).show();
					Log.d(TAG, " ERROR resultCode : " + resultCode);
				} else {
					// With no user fix possible, the host activity is closed, and the false result
					// makes initGCM send TOKEN_FAIL.
					Extension.context.getActivity().finish();
					Log.d(TAG, " ERROR resultCode : " + resultCode);
				}
				return false;
			}
		} catch (Exception e) {
			Log.d(TAG, "Exception : " + e);
			// Registration then still goes ahead, and any real failure shows up as TOKEN_FAIL from
			// the background task.
			return true;
		}
		return true;
	}

	private void registerInBackground(final FREContext freContext,
			final String projectID) {
		// register performs network I/O, so it runs off the calling thread; call returns null
		// before the token is known.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					Log.d(TAG, "registerInBackground");
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(Extension.context.getActivity().getApplicationContext());
					}
					// The returned registration token is sent as-is; any exception becomes
					// TOKEN_FAIL with "Error :" plus its message.
					msg = gcm.register(projectID);
					freContext.dispatchStatusEventAsync("TOKEN_SUCCESS", msg);
				} catch (Exception ex) {
					msg = "Error :" + ex.getMessage();
					freContext.dispatchStatusEventAsync("TOKEN_FAIL", msg);
				}
				Log.d(TAG, "doInBackground end" + msg);
				// The return value is only used for logging in onPostExecute.
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.d(TAG, "msg : " + msg);
			}
		}.execute(null, null, null);
	}
	
}
