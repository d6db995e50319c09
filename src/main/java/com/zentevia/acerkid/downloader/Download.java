package com.zentevia.acerkid.downloader;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * One exam package in the download queue.
 */
public class Download {
	public boolean mActive;
	public int mClass, mSubject, mSection, mLevel, mPercentage;

	public static ArrayList<Download> createFromCursor(Cursor c) {
		ArrayList<Download> list = new ArrayList<Download>();
		// Reads from the cursor's current position to its end. The cursor is left open for the
		// caller to close.
		while (c.moveToNext()) {
			Download d = new Download();
			// Only the value 1 counts as active.
			d.mActive = c.getInt(c.getColumnIndex(DownloadContract.ACTIVE)) == 1;
			d.mClass = c.getInt(c.getColumnIndex(DownloadContract.CLASS));
			d.mSubject = c.getInt(c.getColumnIndex(DownloadContract.SUBJECT));
			d.mSection = c.getInt(c.getColumnIndex(DownloadContract.SECTION));
			d.mLevel = c.getInt(c.getColumnIndex(DownloadContract.LEVEL));
			d.mPercentage = c.getInt(c.getColumnIndex(DownloadContract.PERCENTAGE));
			list.add(d);
		}
		return list;
	}
}
