/*
 * Activity that only shows the activity_static_page layout from the app's generated R class.
 */
package raltedor.ane;

import android.app.Activity;
import android.os.Bundle;

public class NativeAndroidActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(air.com.solnovik.cbss.android.R.layout.activity_static_page);
	}

}
