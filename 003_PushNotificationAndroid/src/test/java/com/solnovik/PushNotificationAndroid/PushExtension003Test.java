/*
 * Runs the push extension's 003 classes through AirRuntime to check two jobs: dispatching the
 * advertising id, and posting a notification when no extension is running. The checks cover the id
 * events with and without Play Services, and the title, text, auto-cancel flag and content URI of
 * the posted notification.
 */
package com.solnovik.PushNotificationAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import example.AirRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the push extension's 003 build, run through its own classes and 001's Extension. */
@RunWith(RobolectricTestRunner.class)
public class PushExtension003Test {
	private AirRuntime runtime;

	@Before
	public void createContext() {
		runtime = new AirRuntime(new Extension());
	}

	@Test
	public void getAdvertisingIdDispatchesTheId() throws Exception {
		// The function returns nothing to ActionScript. Without Play Services it reports
		// ADVERTISING_ID_FAIL with an empty level and never reports success.
		assertNull(runtime.call("getAdvertisingId"));
		assertEquals("", runtime.level("ADVERTISING_ID_FAIL"));
		assertNull(runtime.level("ADVERTISING_ID_SUCCESS"));

		runtime.installPlayServices();
		runtime.call("getAdvertisingId");
		// Once Play Services is installed, the dispatched level equals the id that
		// AdvertisingIdClient gives for the same activity.
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(runtime.activity).getId(),
				runtime.level("ADVERTISING_ID_SUCCESS"));
	}

	@Test
	public void pushedMessageWithoutRunningExtensionOpensTheApp() throws Exception {
		runtime.context.dispose();
		// Even with no running extension, the service must release the receiver's wake lock.
		assertFalse(runtime.push(new Intent().putExtra("type", "infomation").putExtra("message", "Half price today"))
				.isHeld());
		Notification notification = shadowOf(runtime.notifications).getNotification(2);
		// A message without a title gets an empty title, while the message itself becomes the
		// text.
		assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
		// The auto-cancel bit is set, so tapping dismisses the notification, unlike in 002.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("cscbss://", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		// Unlike 001's, this build's notification has no big-text style.
		assertNull(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
	}
}
