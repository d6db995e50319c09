package com.zentevia.acerkid.common;

import android.support.v4.app.Fragment;

/**
 * Implemented by the activities that host the home menu.
 */
public interface OnFragmentListener {
	/**
	 * history true puts the change on the back stack.
	 */
	void doFragmentChange(Fragment f, boolean history);

	void doStartBgSound();
}
