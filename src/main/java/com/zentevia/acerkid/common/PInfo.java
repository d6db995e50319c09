package com.zentevia.acerkid.common;

import android.graphics.drawable.Drawable;

/**
 * One installed app.
 */
public class PInfo {
	public String appname;
	public String pname;
	public Drawable icon;
	/**
	 * A long, so it can hold a millisecond time.
	 */
	public long lastUpdateTime;
}
