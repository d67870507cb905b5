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

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.ads.AdView;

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
	private Activity activity;
	private Extension extension;
	private FREContext context;

	@Before
	public void createContext() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		extension = new Extension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	@After
	public void closeStore() {
		BillingService.setStoreAnswers(false, false);
	}

	private FREObject call(String name, Object... values) throws Exception {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = values[i] instanceof Boolean ? FREObject.newObject((Boolean) values[i])
					: values[i] instanceof Integer ? FREObject.newObject((Integer) values[i])
					: FREObject.newObject((String) values[i]);
		}
		return context.getFunctions().get(name).call(context, args);
	}

	private void assertDispatched(String code, String level) {
		for (String[] event : context.getStatusEvents()) {
			if (event[0].equals(code) && event[1].equals(level)) {
				return;
			}
		}
		throw new AssertionError(code + " " + level + " not dispatched");
	}

	private AlertDialog showDialog(Object... args) throws Exception {
		call("showNativeDialog", args);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static boolean shows(Button button) {
		return button.getVisibility() == View.VISIBLE;
	}

	@Test
	public void nativeDialogReportsTheClickedButton() throws Exception {
		AlertDialog dialog = showDialog("Title", "Message", "Yes", "No");
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertDispatched("ndb_buttonClicked", "0");

		dialog = showDialog("Title", "Message", "Yes", "No");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertDispatched("ndb_buttonClicked", "1");
	}

	@Test
	public void nativeDialogButtonsFollowTheArgumentCount() throws Exception {
		AlertDialog dialog = showDialog("Title", "Message", "Close");
		assertFalse(shows(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
		assertTrue(shows(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
		assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		dialog = showDialog("Title", "Message");
		assertFalse(shows(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
		assertFalse(shows(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
	}

	@Test
	public void getUIIDKeepsOneIdForTheDevice() throws Exception {
		String id = call("getUIID").getAsString();
		assertTrue(id, id.matches("[0-9a-f]{32}"));
		assertEquals(id, activity.getPreferences(Activity.MODE_PRIVATE).getString("device_id", null));
		assertEquals(id, call("getUIID").getAsString());
	}

	@Test
	public void getMacAddressHashesTheAndroidId() throws Exception {
		// md5("null_android"): a device without ANDROID_ID still gets an id
		assertEquals("9da1746f48c58e1d061c1d423ee8832f", call("getMacAddress").getAsString());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertEquals("bc6df9c9e24e10f956bc78fb315adf28", call("getMacAddress").getAsString());
		assertEquals("bc6df9c9e24e10f956bc78fb315adf28", call("getMacAddress").getAsString());
	}

	@Test
	public void inAppPurchaseFollowsTheStore() throws Exception {
		assertFalse(call("isIAPEnabled").getAsBool());
		call("beginAppPurchase", "coins100");
		assertDispatched("PURCHASE_ERROR", "coins100");

		BillingService.setStoreAnswers(true, true);
		assertTrue(call("isIAPEnabled").getAsBool());
		call("beginAppPurchase", "coins100");
		assertDispatched("PURCHASE_SUCCESSFUL", "coins100");

		assertNull(call("finishAppPurchase", "coins100"));
		assertNull(call("removeAppPurchase", "coins100"));
	}

	@Test
	public void adBannerIsShownHiddenAndRemoved() throws Exception {
		call("createAdBanner", "unit-1");
		assertDispatched("AdView createAd", "callsuccess");
		call("showAdBanner", 10, 20, 300, 50);
		shadowOf(Looper.getMainLooper()).idle();
		AdView ad = ((ExtensionContext) context).getAd();
		assertSame(activity.getWindow().getDecorView(), ad.getRootView());
		assertTrue(ad.isShown());
		assertEquals(Arrays.asList(10, 20, 300, 50),
				Arrays.asList(ad.getLeft(), ad.getTop(), ad.getWidth(), ad.getHeight()));
		assertDispatched("AD_RECEIVED", "AD_RECEIVED_LEVEL");

		call("hideAdBanner");
		assertFalse(ad.isShown());
		call("showAdBanner", 10, 20, 300, 50);
		assertTrue(ad.isShown());

		call("removeAdBanner");
		assertNull(ad.getParent());
		assertNull(((ExtensionContext) context).getAd());
	}

	@Test
	public void adBannerCallsBeforeAnyBannerDoNothing() throws Exception {
		call("hideAdBanner");
		call("removeAdBanner");
		assertNull(((ExtensionContext) context).getAd());
	}

	@Test
	public void getProductsInfoIsNotSupported() throws Exception {
		call("getProductsInfo", "coins100");
		assertDispatched("PRODUCT_INFO_ERROR", "not supported by android");
	}

	@Test
	public void contextAnnouncesItselfAndDisposeClearsIt() throws Exception {
		context.getFunctions();
		assertDispatched("callExtensionContext", "callsuccess");
		context.dispose();
		assertNull(Extension.context);
	}

	@Test
	public void staticPageShowsTheAppLayout() {
		NativeAndroidActivity page = Robolectric.buildActivity(NativeAndroidActivity.class).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		assertEquals("CBSS", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
