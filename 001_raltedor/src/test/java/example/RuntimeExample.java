package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the AIR runtime's part under Robolectric: starts an activity as the AIR app's, loads the extension
 * class given as -Dextension, creates its context as the runtime does, calls the function given as
 * -Dfunction with the comma-separated -Dargs (true/false as booleans, whole numbers as ints, the rest as
 * strings), waits for its background work, and prints the return value and every status event.
 * Not part of the test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension"))
				.getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);

		List<FREObject> args = new ArrayList<FREObject>();
		for (String arg : System.getProperty("args", "").split(",")) {
			if (arg.equals("true") || arg.equals("false")) {
				args.add(FREObject.newObject(Boolean.parseBoolean(arg)));
			} else if (arg.matches("-?\\d+")) {
				args.add(FREObject.newObject(Integer.parseInt(arg)));
			} else if (!arg.isEmpty()) {
				args.add(FREObject.newObject(arg));
			}
		}
		String function = System.getProperty("function");
		FREObject result = context.getFunctions().get(function).call(context, args.toArray(new FREObject[0]));

		// Background work (AsyncTask) runs on AsyncTask's serial executor, then posts to the main looper.
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println(function + " returned " + describe(result));
		for (String[] event : context.getStatusEvents()) {
			System.out.println("status event: " + event[0] + " " + event[1]);
		}
	}

	private static String describe(FREObject value) {
		if (value == null) {
			return "null";
		}
		try {
			return "\"" + value.getAsString() + "\"";
		} catch (Exception notString) {
			try {
				return String.valueOf(value.getAsBool());
			} catch (Exception notBool) {
				try {
					return String.valueOf(value.getAsInt());
				} catch (Exception notInt) {
					return value.toString();
				}
			}
		}
	}
}
