/*
 * Toggles the host activity window's keep-screen-on flag from the boolean in params[0]; true adds
 * FLAG_KEEP_SCREEN_ON and false clears it.
 */
package com.solnovik.PushNotificationAndroid;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class SetKeepScreenFlag implements FREFunction {

	private static String TAG = "SetKeepScreenFlag";
	@Override
	public FREObject call(FREContext freContext,
			FREObject[] params) {
		try {
			// The primitive from getAsBool is boxed here and unboxed again by the if below.
			Boolean on = params[0].getAsBool();
			Window win = Extension.context.getActivity().getWindow();
			if (on) {
				win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			Log.d(TAG, "on : " + on);
		} catch (FREWrongThreadException e) {
			Log.d(TAG, "FREWrongThreadException : " + e);
		} catch (FREInvalidObjectException e) {
			Log.d(TAG, "FREInvalidObjectException : " + e);
		} catch (FRETypeMismatchException e) {
			Log.d(TAG, "FRETypeMismatchException : " + e);
		}
		return null;
	}


}
