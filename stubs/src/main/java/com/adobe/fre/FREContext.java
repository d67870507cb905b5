/*
 * Stand-in for the AIR runtime's FREContext. On a device the runtime gives the context its activity and
 * carries each status event to ActionScript; here the runtime's part is played by setActivity and by
 * getStatusEvents, which lists the events in the order they were dispatched (each is also logged).
 */
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = Collections.synchronizedList(new ArrayList<String[]>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Recorded at once here; AIR delivers it to ActionScript asynchronously.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
		Log.i("FREContext", code + " : " + level);
	}

	/** Each dispatched status event as { code, level }, oldest first. */
	public List<String[]> getStatusEvents() {
		return statusEvents;
	}
}
