package com.zentevia.acerkid.downloader;

import android.net.Uri;

/**
 * The download queue that ActivityLanding reads: its address and column names.
 */
public class DownloadContract {
	/**
	 * The authority must match the provider declared by the app.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.galdador.anakcerdas.downloader/downloads");
	/**
	 * These names must match the provider's columns, since createFromCursor reads them by name.
	 */
	public static final String ACTIVE = "active";
	public static final String CLASS = "class";
	public static final String SUBJECT = "subject";
	public static final String SECTION = "section";
	public static final String LEVEL = "level";
	public static final String PERCENTAGE = "percentage";
}
