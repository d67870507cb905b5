/*
 * Exercises the in-app extension as the AIR runtime would. It covers native dialogs, device ids,
 * store purchases, the ad banner's life cycle, the context's own events and the static page
 * activity. Store answers are set on BillingService as a class, so closeStore resets them after
 * every test; otherwise a test that opens the store would leak into the next one.
 */
package raltedor.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdView;

import example.AirRuntime;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job of the in-app extension, called as the AIR runtime calls it. */
@RunWith(RobolectricTestRunner.class)
public class InAppExtensionTest {
	private AirRuntime runtime;

	@Before
	public void createContext() {
		runtime = new AirRuntime(new Extension());
	}

	@After
	public void closeStore() {
		BillingService.setStoreAnswers(false, false);
	}

	/**
	 * Shows a dialog with the given arguments and returns the latest dialog, failing the test if
	 * it is not on screen.
	 */
	private AlertDialog showDialog(Object... args) throws Exception {
		runtime.call("showNativeDialog", args);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static boolean shows(Button button) {
		return button.getVisibility() == View.VISIBLE;
	}

	/**
	 * Idling the main looper runs any work the click posted, so the status event is in place
	 * before the test reads it.
	 */
	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nativeDialogReportsTheClickedButton() throws Exception {
		AlertDialog dialog = showDialog("Title", "Message", "Yes", "No");
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// The positive button reports "0" and the negative button reports "1".
		assertEquals("0", runtime.level("ndb_buttonClicked"));
		click(showDialog("Title", "Message", "Yes", "No"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1", runtime.level("ndb_buttonClicked"));
	}

	@Test
	public void nativeDialogButtonsFollowTheArgumentCount() throws Exception {
		// With three arguments only the negative button is shown, and it carries the third string
		// as its label.
		AlertDialog dialog = showDialog("Title", "Message", "Close");
		assertFalse(shows(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
		assertTrue(shows(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
		assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		// With only a title and a message, no button is shown.
		dialog = showDialog("Title", "Message");
		assertFalse(shows(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
		assertFalse(shows(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
	}

	@Test
	public void getUIIDKeepsOneIdForTheDevice() throws Exception {
		// The id is 32 lowercase hex digits and is saved in the activity's preferences under
		// device_id.
		String id = runtime.call("getUIID").getAsString();
		assertTrue(id, id.matches("[0-9a-f]{32}"));
		assertEquals(id, runtime.activity.getPreferences(Activity.MODE_PRIVATE).getString("device_id", null));
		// A second call returns the stored id rather than making a new one.
		assertEquals(id, runtime.call("getUIID").getAsString());
	}

	@Test
	public void getMacAddressHashesTheAndroidId() throws Exception {
		// md5("null_android"): a device without ANDROID_ID still gets an id
		assertEquals("9da1746f48c58e1d061c1d423ee8832f", runtime.call("getMacAddress").getAsString());
		// Once ANDROID_ID is set, the result changes, and repeated calls give the same hash.
		Settings.Secure.putString(runtime.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertEquals("bc6df9c9e24e10f956bc78fb315adf28", runtime.call("getMacAddress").getAsString());
		assertEquals("bc6df9c9e24e10f956bc78fb315adf28", runtime.call("getMacAddress").getAsString());
	}

	@Test
	public void inAppPurchaseFollowsTheStore() throws Exception {
		// With the store's answers false, IAP reports disabled and a purchase reports
		// PURCHASE_ERROR with the product id as its level.
		assertFalse(runtime.call("isIAPEnabled").getAsBool());
		runtime.call("beginAppPurchase", "coins100");
		assertEquals("coins100", runtime.level("PURCHASE_ERROR"));

		// With both store answers true, IAP is enabled and the same purchase reports
		// PURCHASE_SUCCESSFUL.
		BillingService.setStoreAnswers(true, true);
		assertTrue(runtime.call("isIAPEnabled").getAsBool());
		runtime.call("beginAppPurchase", "coins100");
		assertEquals("coins100", runtime.level("PURCHASE_SUCCESSFUL"));

		// Both functions return null to ActionScript.
		assertNull(runtime.call("finishAppPurchase", "coins100"));
		assertNull(runtime.call("removeAppPurchase", "coins100"));
	}

	@Test
	public void adBannerIsShownHiddenAndRemoved() throws Exception {
		runtime.call("createAdBanner", "unit-1");
		assertEquals("callsuccess", runtime.level("AdView createAd"));
		// The arguments are x, y, width and height. The banner must sit under the activity's decor
		// view at exactly those bounds.
		runtime.call("showAdBanner", 10, 20, 300, 50);
		AdView ad = ((ExtensionContext) runtime.context).getAd();
		assertSame(runtime.activity.getWindow().getDecorView(), ad.getRootView());
		assertTrue(ad.isShown());
		assertEquals(Arrays.asList(10, 20, 300, 50),
				Arrays.asList(ad.getLeft(), ad.getTop(), ad.getWidth(), ad.getHeight()));
		assertEquals("AD_RECEIVED_LEVEL", runtime.level("AD_RECEIVED"));

		// Hiding keeps the same AdView attached, so showing it again needs no new createAdBanner
		// call.
		runtime.call("hideAdBanner");
		assertFalse(ad.isShown());
		runtime.call("showAdBanner", 10, 20, 300, 50);
		assertTrue(ad.isShown());

		// Removing detaches the view and clears the context's ad reference.
		runtime.call("removeAdBanner");
		assertNull(ad.getParent());
		assertNull(((ExtensionContext) runtime.context).getAd());
	}

	@Test
	public void adBannerCallsBeforeAnyBannerDoNothing() throws Exception {
		// Before any banner exists, hiding and removing must not throw and must leave no ad
		// behind.
		runtime.call("hideAdBanner");
		runtime.call("removeAdBanner");
		assertNull(((ExtensionContext) runtime.context).getAd());
	}

	@Test
	public void getProductsInfoIsNotSupported() throws Exception {
		// Product info always fails on Android with this fixed level.
		runtime.call("getProductsInfo", "coins100");
		assertEquals("not supported by android", runtime.level("PRODUCT_INFO_ERROR"));
	}

	@Test
	public void contextAnnouncesItselfAndDisposeClearsIt() throws Exception {
		// Asking for the function map is enough to dispatch callExtensionContext.
		runtime.context.getFunctions();
		assertEquals("callsuccess", runtime.level("callExtensionContext"));
		// dispose clears the extension's static context.
		runtime.context.dispose();
		assertNull(Extension.context);
	}

	@Test
	public void staticPageShowsTheAppLayout() {
		// The page's first content child is a TextView showing "CBSS".
		NativeAndroidActivity page = Robolectric.buildActivity(NativeAndroidActivity.class).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		assertEquals("CBSS", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
