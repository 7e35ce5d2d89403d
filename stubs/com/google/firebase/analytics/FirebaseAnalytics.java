// Replacement for the Firebase analytics service, which can't be had here: with no server to send
// them to, events are written to the Android log, one line an event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	public static FirebaseAnalytics getInstance(Context context) {
		// It gives a new object on each call, while the SDK returns one shared instance.
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder line = new StringBuilder(name);
		for (String key : params.keySet()) {
			line.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i("FirebaseAnalytics", line.toString());
	}

	public static class Event {
		public static final String VIEW_ITEM = "view_item";
	}

	public static class Param {
		public static final String ITEM_CATEGORY = "item_category";
		public static final String ITEM_NAME = "item_name";
	}
}
