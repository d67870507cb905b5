/*
 * Drives the push extension as the AIR runtime would, through AirRuntime. Functions are called by
 * name, and their results are read back as status-event levels. GCM messages are pushed through
 * the broadcast receiver and the intent service. Robolectric shadows then show the notifications,
 * dialogs and window flags that resulted. Each test gets a fresh runtime and context from
 * createContext, so status events do not carry over between tests.
 */
package com.solnovik.PushNotificationAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import example.AirRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job of the push extension (001), called as the AIR runtime and the system call it. */
@RunWith(RobolectricTestRunner.class)
public class PushExtensionTest {
	private AirRuntime runtime;

	@Before
	public void createContext() {
		runtime = new AirRuntime(new Extension());
	}

	@Test
	public void registerPushNotificationWithoutPlayServicesFails() throws Exception {
		// The notification posted here must be gone after the call, so registration clears the
		// posted notifications even when it fails.
		runtime.notifications.notify(7, new Notification());
		runtime.call("registerPushNotification", "123456");
		assertEquals(0, shadowOf(runtime.notifications).size());
		// With no Play Services package installed, the failure also shows an alert dialog to the
		// user.
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("GooglePlayServicesUtil not ConnectionResult.SUCCESS", runtime.level("TOKEN_FAIL"));
		assertNull(runtime.level("TOKEN_SUCCESS"));
	}

	@Test
	public void registerPushNotificationGivesTheSendersToken() throws Exception {
		runtime.installPlayServices();
		runtime.call("registerPushNotification", "123456");
		String token = runtime.level("TOKEN_SUCCESS");
		// The token must equal what GoogleCloudMessaging gives for the same sender id.
		assertEquals(GoogleCloudMessaging.getInstance(runtime.activity).register("123456"), token);
		// A second registration with another sender id must dispatch a different token. level
		// returns the latest event, so it sees the new one.
		runtime.call("registerPushNotification", "654321");
		assertNotEquals(token, runtime.level("TOKEN_SUCCESS"));
	}

	@Test
	public void advertisingIdNeedsPlayServices() throws Exception {
		runtime.call("getAdvertisingId");
		// Without Play Services, the failure event carries an empty level and no success event is
		// sent.
		assertEquals("", runtime.level("ADVERTISING_ID_FAIL"));
		assertNull(runtime.level("ADVERTISING_ID_SUCCESS"));

		runtime.installPlayServices();
		runtime.call("getAdvertisingId");
		String id = runtime.level("ADVERTISING_ID_SUCCESS");
		// The id must be 36 characters of lowercase hex and hyphens, which is the length of a
		// hyphenated UUID.
		assertTrue(id, id.matches("[0-9a-f-]{36}"));
	}

	@Test
	public void keepScreenFlagSetsAndClearsTheWindowFlag() throws Exception {
		Window window = runtime.activity.getWindow();
		// AirRuntime.call wraps the Boolean as a boolean FREObject, which the function reads to
		// set or clear the flag.
		runtime.call("setKeepScreenFlag", true);
		assertTrue(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		runtime.call("setKeepScreenFlag", false);
		assertFalse(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
	}

	@Test
	public void pushedMessageWhileRunningNotifiesAndTellsActionScript() throws Exception {
		// push returns the wake lock the receiver took. The lock no longer being held shows that
		// the service released it after handling the message.
		assertFalse(runtime.push(new Intent().putExtra("type", "infomation").putExtra("title", "Sale")
				.putExtra("message", "Half price today")).isHeld());
		// The pushed message is posted under notification id 2.
		Notification notification = shadowOf(runtime.notifications).getNotification(2);
		assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Half price today", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(R.drawable.notice, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		// Tapping the notification opens the activity the runtime started, because the extension
		// is still running.
		assertEquals(runtime.activity.getClass().getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// ActionScript receives the title and message as a JSON object.
		assertEquals("{\"title\":\"Sale\",\"message\":\"Half price today\"}", runtime.level("COMING_FROM_NOTIFICATION"));
		assertEquals("GcmIntentService", runtime.level("LOGGING"));
	}

	@Test
	public void pushedMessageWithoutRunningExtensionOpensTheApp() throws Exception {
		// Disposing clears Extension.context, so the service sees no running extension when the
		// message arrives.
		runtime.context.dispose();
		runtime.push(new Intent().putExtra("type", "infomation").putExtra("message", "Half price today"));
		Notification notification = shadowOf(runtime.notifications).getNotification(2);
		// A message without a title gets an empty title.
		assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("cscbss://", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		// No status event is sent, because there is no context to carry it.
		assertNull(runtime.level("COMING_FROM_NOTIFICATION"));
	}

	@Test
	public void otherMessagesPostNothingAndReleaseTheWakeLock() throws Exception {
		// The first message has another type, and the other two carry GCM's send-error and deleted
		// message types.
		Intent[] messages = { new Intent().putExtra("type", "news").putExtra("title", "Sale"),
				new Intent().putExtra("type", "infomation")
						.putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR),
				new Intent().putExtra("type", "infomation")
						.putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_DELETED) };
		for (Intent message : messages) {
			// Each message must still release its wake lock, even though it posts nothing.
			assertFalse(runtime.push(message).isHeld());
		}
		assertEquals(0, shadowOf(runtime.notifications).size());
	}
}
