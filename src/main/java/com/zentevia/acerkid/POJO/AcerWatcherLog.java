package com.zentevia.acerkid.POJO;

/**
 * One app of the usage report; time counts its 15 second log rows.
 */
public class AcerWatcherLog {
	public String appName;

	public String packageName;

	/**
	 * A count of 15 second rows, not seconds: 4 rows stand for 60 seconds.
	 */
	public long time;

	public long getTime() {
		return time;
	}

	public String getAppName() {
		return appName;
	}
}
