/*
 * This is the native function the app calls to register the device for cloud messages, passing a
 * project ID as its first argument. initGCM first clears all shown notifications and then checks
 * Play services. Only when the check passes does it read the argument and start
 * registerInBackground, which calls the blocking register method on a worker thread. Results reach
 * the app only as status events: TOKEN_SUCCESS carries the registration ID and TOKEN_FAIL carries
 * an error text. call returns null at once, before registration ends.
 */
package com.solnovik.PushNotificationAndroid;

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
    /**
     * Set in initGCM on the calling thread, then read, or filled in if still null, on the worker
     * thread.
     */
    private GoogleCloudMessaging gcm;

    private static String TAG = "RegisterPushNotification";

    public FREObject call(FREContext context, FREObject[] args) {
        initGCM(context,args);
        return null;
    }

    private void initGCM(final FREContext context, final FREObject[] args) {
        // The activity is reached through the static extension context, not the context argument.
        NotificationManager notificationManager = (NotificationManager) Extension.context.getActivity().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if (checkPlayServices(context)) {
            gcm = GoogleCloudMessaging.getInstance(Extension.context.getActivity());
            try {
                // args[0] must be readable as a string, and each of the three read failures below
                // is reported as TOKEN_FAIL.
                registerInBackground(context, args[0].getAsString());
            }catch (FREWrongThreadException ex) {
                Log.d(TAG,"FREWrongThreadException : "+ex);
                context.dispatchStatusEventAsync("TOKEN_FAIL","Error :"+ex);
            }
            catch (FREInvalidObjectException ex) {
                Log.d(TAG,"FREInvalidObjectException : "+ex);
                context.dispatchStatusEventAsync("TOKEN_FAIL","Error :"+ex);
            }
            catch (FRETypeMismatchException ex) {
                Log.d(TAG,"FRETypeMismatchException : "+ex);
                context.dispatchStatusEventAsync("TOKEN_FAIL","Error :"+ex);
            }
        }
        else {
            context.dispatchStatusEventAsync("TOKEN_FAIL", "GooglePlayServicesUtil not ConnectionResult.SUCCESS");
            Log.d(TAG,"FREWrongThreadException : ");
        }
    }

    /**
     * Returns true when services report SUCCESS or when the check itself throws. On a recoverable
     * error it shows the services' fix-up dialog; on any other error it closes the activity. Both
     * error cases return false.
     */
    private boolean checkPlayServices(FREContext context) {
        try{
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Extension.context.getActivity().getApplicationContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                // Request code that the dialog's resolution activity reports its result under.
                final int PLAY_SERVICES_RESOLUTION_REQUEST = 6;
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, Extension.context.getActivity(),
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    Log.d(TAG," ERROR resultCode : "+resultCode);
                } else {
                    Extension.context.getActivity().finish();
                    Log.d(TAG," ERROR resultCode : "+resultCode);
                }
                return false;
            }
        }catch(Exception ex) {
            Log.d(TAG,"Exception : "+ex);
            return true;
        }
        return true;
    }

    private void registerInBackground(final FREContext  context,final String projectID) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Stays empty until register returns, so on failure it holds only the error text.
                String msg = "";
                try {
                    Log.d(TAG,"registerInBackground");
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(Extension.context.getActivity().getApplicationContext());
                    }
                    // register blocks while it contacts the service, which is why it runs inside
                    // doInBackground rather than on the caller's thread.
                    msg = gcm.register(projectID);
                    context.dispatchStatusEventAsync("TOKEN_SUCCESS",msg);

                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                    context.dispatchStatusEventAsync("TOKEN_FAIL",msg);
                }
                Log.d(TAG,"doInBackground end"+msg);
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Log.d(TAG,"msg : "+msg);
            }
        }.execute(null, null, null);
    }
}
