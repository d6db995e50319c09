package com.zentevia.acerkid.common;

import android.util.Log;

import com.galdador.anakcerdas.BuildConfig;

/**
 * Debug logging, silent in release builds.
 */
public class Tracer {
	public static void d(String msg) {
		d("ACERKID", msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null", since Log.d rejects a null.
		if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
	}
}
