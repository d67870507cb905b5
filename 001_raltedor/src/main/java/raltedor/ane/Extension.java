/*
 * Creates the extension's context and keeps it in a static field that other classes send events
 * through; dispose clears it.
 */
package raltedor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	public static FREContext context;

    private static String TAG = "InAppExtension";

	@Override
	public FREContext createContext(String extId) {
		return context = new ExtensionContext();
	}

	@Override
	public void dispose() {
		context = null;
	}

	@Override
	public void initialize() {
	}
}
