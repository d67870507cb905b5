package com.solnovik.PushNotificationAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Each job of the push extension (001), called as the AIR runtime and the system call it. */
@RunWith(RobolectricTestRunner.class)
public class PushExtensionTest {
	private Activity activity;
	private FREContext context;
	private NotificationManager notifications;

	@Before
	public void createContext() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension extension = new Extension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private void call(String name, FREObject... args) throws Exception {
		context.getFunctions().get(name).call(context, args);
		// Background work runs on AsyncTask's serial executor, then posts to the main looper.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String level(String code) {
		String level = null;
		for (String[] event : context.getStatusEvents()) {
			if (event[0].equals(code)) {
				level = event[1];
			}
		}
		return level;
	}

	/** Delivers a GCM message as the system does: a broadcast to the receiver, then the started service. */
	private PowerManager.WakeLock push(Intent message) {
		activity.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
		return lock;
	}

	@Test
	public void registerPushNotificationWithoutPlayServicesFails() throws Exception {
		notifications.notify(7, new Notification());
		call("registerPushNotification", FREObject.newObject("123456"));
		assertEquals(0, shadowOf(notifications).size());
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("GooglePlayServicesUtil not ConnectionResult.SUCCESS", level("TOKEN_FAIL"));
		assertNull(level("TOKEN_SUCCESS"));
	}

	@Test
	public void registerPushNotificationGivesTheSendersToken() throws Exception {
		installPlayServices();
		call("registerPushNotification", FREObject.newObject("123456"));
		String token = level("TOKEN_SUCCESS");
		assertEquals(GoogleCloudMessaging.getInstance(activity).register("123456"), token);
		call("registerPushNotification", FREObject.newObject("654321"));
		assertNotEquals(token, level("TOKEN_SUCCESS"));
	}

	@Test
	public void advertisingIdNeedsPlayServices() throws Exception {
		call("getAdvertisingId");
		assertEquals("", level("ADVERTISING_ID_FAIL"));
		assertNull(level("ADVERTISING_ID_SUCCESS"));

		installPlayServices();
		call("getAdvertisingId");
		assertTrue(level("ADVERTISING_ID_SUCCESS"), level("ADVERTISING_ID_SUCCESS").matches("[0-9a-f-]{36}"));
	}

	@Test
	public void keepScreenFlagSetsAndClearsTheWindowFlag() throws Exception {
		call("setKeepScreenFlag", FREObject.newObject(true));
		assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		call("setKeepScreenFlag", FREObject.newObject(false));
		assertFalse(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
	}

	@Test
	public void pushedMessageWhileRunningNotifiesAndTellsActionScript() throws Exception {
		PowerManager.WakeLock lock = push(new Intent().putExtra("type", "infomation")
				.putExtra("title", "Sale").putExtra("message", "Half price today"));
		assertFalse(lock.isHeld());
		Notification notification = shadowOf(notifications).getNotification(2);
		assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Half price today", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(R.drawable.notice, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		assertEquals(activity.getClass().getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("{\"title\":\"Sale\",\"message\":\"Half price today\"}", level("COMING_FROM_NOTIFICATION"));
		assertEquals("GcmIntentService", level("LOGGING"));
	}

	@Test
	public void pushedMessageWithoutRunningExtensionOpensTheApp() throws Exception {
		context.dispose();
		push(new Intent().putExtra("type", "infomation").putExtra("message", "Half price today"));
		Notification notification = shadowOf(notifications).getNotification(2);
		assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("cscbss://", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		assertNull(level("COMING_FROM_NOTIFICATION"));
	}

	@Test
	public void otherMessagesPostNothingAndReleaseTheWakeLock() throws Exception {
		Intent[] messages = { new Intent().putExtra("type", "news").putExtra("title", "Sale"),
				new Intent().putExtra("type", "infomation")
						.putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR),
				new Intent().putExtra("type", "infomation")
						.putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_DELETED) };
		for (Intent message : messages) {
			assertFalse(push(message).isHeld());
		}
		assertEquals(0, shadowOf(notifications).size());
	}
}
