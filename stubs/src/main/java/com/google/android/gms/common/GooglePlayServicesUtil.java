/*
 * Stand-in for Google Play services' GooglePlayServicesUtil: Play services count as available when the
 * package com.google.android.gms is installed, else SERVICE_MISSING, which the user can mend by installing
 * it; the error dialog is a plain alert that says so.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {
	private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	/**
	 * This stub checks only that the package is installed; Play services also rejects outdated or
	 * disabled installs.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == ConnectionResult.SERVICE_MISSING;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Google Play services")
				.setMessage("Google Play services are missing (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
