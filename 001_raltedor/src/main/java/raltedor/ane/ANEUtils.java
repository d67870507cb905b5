/*
 * Writes a debug message to Android's log under the given tag.
 */
package raltedor.ane;

import android.util.Log;

public class ANEUtils {

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
