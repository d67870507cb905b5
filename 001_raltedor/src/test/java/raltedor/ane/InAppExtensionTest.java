package raltedor.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job of the in-app extension, called as the AIR runtime calls it. */
@RunWith(RobolectricTestRunner.class)
public class InAppExtensionTest {
	private Activity activity;
	private FREContext context;

	@Before
	public void createContext() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension extension = new Extension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	private FREObject call(String name, FREObject... args) {
		return context.getFunctions().get(name).call(context, args);
	}

	@Test
	public void getUIIDKeepsOneIdForTheDevice() throws Exception {
		String id = call("getUIID").getAsString();
		assertTrue(id, id.matches("[0-9a-f]{32}"));
		assertEquals(id, call("getUIID").getAsString());
	}
}
