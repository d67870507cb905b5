package example;

import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: as the AIR runtime, loads the extension class given as -Dextension, calls the function given
 * as -Dfunction with the comma-separated -Dargs (true/false as booleans, whole numbers as ints, the rest as
 * strings), and prints the return value and every status event.
 * Not part of the test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeExample {

	@Test
	public void run() throws Exception {
		// The extension class needs a no-argument constructor.
		AirRuntime runtime = new AirRuntime((FREExtension) Class.forName(System.getProperty("extension"))
				.getDeclaredConstructor().newInstance());
		List<Object> args = new ArrayList<Object>();
		// With no -Dargs, split gives one empty string, which the isEmpty check drops.
		for (String arg : System.getProperty("args", "").split(",")) {
			if (arg.equals("true") || arg.equals("false")) {
				args.add(Boolean.valueOf(arg));
			} else if (arg.matches("-?\\d+")) {
				args.add(Integer.valueOf(arg));
			} else if (!arg.isEmpty()) {
				args.add(arg);
			}
		}
		String function = System.getProperty("function");
		FREObject result = runtime.call(function, args.toArray());

		System.out.println(function + " returned " + describe(result));
		for (String[] event : runtime.context.getStatusEvents()) {
			System.out.println("status event: " + event[0] + " " + event[1]);
		}
	}

	private static String describe(FREObject value) {
		if (value == null) {
			return "null";
		}
		// The getters are tried in the order String, Boolean, int; each one throws on a value of
		// another type.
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
