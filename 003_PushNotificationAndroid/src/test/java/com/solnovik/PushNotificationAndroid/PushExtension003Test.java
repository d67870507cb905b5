package com.solnovik.PushNotificationAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import example.AirRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The jobs of the push extension's 003 build, run through its own classes and 001's Extension. */
@RunWith(RobolectricTestRunner.class)
public class PushExtension003Test {
	private AirRuntime runtime;

	@Before
	public void createContext() {
		runtime = new AirRuntime(new Extension());
	}

	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GetAdvertisingId")) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void getAdvertisingIdOnlyLogsTheId() throws Exception {
		assertNull(runtime.call("getAdvertisingId"));
		assertTrue(logged("msg : "));

		runtime.installPlayServices();
		assertNull(runtime.call("getAdvertisingId"));
		assertTrue(logged("msg : " + AdvertisingIdClient.getAdvertisingIdInfo(runtime.activity).getId()));
		// 001's GetAdvertisingId dispatches the id; this build's dispatches nothing.
		assertTrue(runtime.context.getStatusEvents().isEmpty());
	}

	@Test
	public void pushedMessageWithoutRunningExtensionOpensTheApp() throws Exception {
		runtime.context.dispose();
		assertFalse(runtime.push(new Intent().putExtra("type", "infomation").putExtra("message", "Half price today"))
				.isHeld());
		Notification notification = shadowOf(runtime.notifications).getNotification(2);
		assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("cscbss://", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		// Unlike 001's, this build's notification has no big-text style.
		assertNull(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
	}
}
