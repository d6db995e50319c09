package com.zentevia.acerkid.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file; an unset key reads as "".
 */
public class MyPreference {
	SharedPreferences sp;

	public MyPreference(Context context) {
		sp = context.getSharedPreferences("com.zentevia.acerkid", Context.MODE_PRIVATE);
	}

	public String getPref(String key) {
		// An unset key returns "" and never null.
		return sp.getString(key, "");
	}

	public void savePref(String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		sp.edit().putString(key, value).commit();
	}
}
