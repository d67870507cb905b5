/*
 * Runs the push extension's 002 classes through the same AirRuntime steps used for 001. The tests
 * pin down where 002 behaves differently: it logs no result code during registration, its
 * notification is not auto-cancelled, and it uses a different title and URI when no extension is
 * running. Each test starts from a fresh runtime.
 */
package com.solnovik.PushNotificationAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import example.AirRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The jobs of the push extension's 002 build, run through its own classes. */
@RunWith(RobolectricTestRunner.class)
public class PushExtension002Test {
	private AirRuntime runtime;

	@Before
	public void createContext() {
		runtime = new AirRuntime(new Extension());
	}

	@Test
	public void registerPushNotificationNeedsPlayServices() throws Exception {
		// Before Play Services is installed, registration must fail with the fixed message. After
		// installing, the same call must succeed.
		runtime.call("registerPushNotification", "123456");
		assertEquals("GooglePlayServicesUtil not ConnectionResult.SUCCESS", runtime.level("TOKEN_FAIL"));

		runtime.installPlayServices();
		runtime.call("registerPushNotification", "123456");
		// The token must match what GoogleCloudMessaging registers for the same sender id.
		assertEquals(GoogleCloudMessaging.getInstance(runtime.activity).register("123456"), runtime.level("TOKEN_SUCCESS"));
		// 001's RegisterPushNotification logs the check's result code; this build's does not.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RegisterPushNotification")) {
			// No log line under this tag may start with resultCode.
			assertFalse(item.msg, item.msg.startsWith("resultCode"));
		}
	}

	@Test
	public void pushedMessageWhileRunningNotifiesWithoutAutoCancel() throws Exception {
		// The returned wake lock must already be released once the service has handled the
		// message.
		assertFalse(runtime.push(new Intent().putExtra("type", "infomation").putExtra("title", "Sale")
				.putExtra("message", "Half price today")).isHeld());
		Notification notification = shadowOf(runtime.notifications).getNotification(2);
		assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
		// The auto-cancel bit is clear, so the notification stays after the user taps it.
		assertEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("{\"title\":\"Sale\",\"message\":\"Half price today\"}", runtime.level("COMING_FROM_NOTIFICATION"));
	}

	@Test
	public void pushedMessageWithoutRunningExtensionOpensThePackagesScheme() throws Exception {
		// With the context disposed, the service takes its path for when no extension is running.
		runtime.context.dispose();
		runtime.push(new Intent().putExtra("type", "infomation").putExtra("message", "Half price today"));
		Notification notification = shadowOf(runtime.notifications).getNotification(2);
		// A message without a title gets this fixed title instead of an empty one.
		assertEquals("osharepia", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("air.com.solnovik.cbss.android://",
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
	}
}
