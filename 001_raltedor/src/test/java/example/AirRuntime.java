package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.PowerManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.solnovik.PushNotificationAndroid.GcmIntentService;

import java.util.concurrent.FutureTask;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Plays the AIR runtime's part under Robolectric, for the tests and the example: starts an activity as the
 * AIR app's, creates the extension's context as the runtime does and calls its functions by name.
 */
public class AirRuntime {
	public final Activity activity;
	public final FREContext context;
	public final NotificationManager notifications;

	public AirRuntime(FREExtension extension) {
		// setup() takes the activity through create, start and resume, like a launched app.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		extension.initialize();
		context = extension.createContext("");
		// The activity is attached before any function runs, since functions read it from the
		// context.
		context.setActivity(activity);
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Calls a function with Boolean, Integer and String arguments, then lets its background work finish. */
	public FREObject call(String name, Object... values) throws Exception {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			// Any other type fails the String cast with ClassCastException.
			args[i] = values[i] instanceof Boolean ? FREObject.newObject((Boolean) values[i])
					: values[i] instanceof Integer ? FREObject.newObject((Integer) values[i])
					: FREObject.newObject((String) values[i]);
		}
		// An unknown name gets null from the map and throws NullPointerException.
		FREObject result = context.getFunctions().get(name).call(context, args);
		// Background work runs on AsyncTask's serial executor, then posts to the main looper.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		// The executor is serial, so once this no-op has run, every task queued before it has run
		// too.
		done.get();
		// Then the main looper is idled, so work those tasks posted back runs before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** The level of the latest status event with this code, or null when none was dispatched. */
	public String level(String code) {
		String level = null;
		for (String[] event : context.getStatusEvents()) {
			if (event[0].equals(code)) {
				level = event[1];
			}
		}
		return level;
	}

	public void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Delivers a GCM message as the system does: a broadcast that reaches GcmBroadcastReceiver, then the
	 * intent it started handed to GcmIntentService. Returns the wake lock the receiver took.
	 */
	public PowerManager.WakeLock push(Intent message) {
		activity.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The receiver must hold the lock before the service runs.
		assertTrue(lock.isHeld());
		// handleIntent runs the service's work on this thread before returning.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
		return lock;
	}
}
