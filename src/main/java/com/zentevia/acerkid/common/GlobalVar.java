package com.zentevia.acerkid.common;

import android.media.MediaPlayer;

/**
 * State shared between the screens of the practice flow and the background sound.
 */
public class GlobalVar {
	/**
	 * 0 means nothing has been picked yet in this run. FragmentChallenge then falls back to 1.
	 */
	public static int kelas, matapelajaran, bab, level, child_index;
	public static String child_id, child_token;
	public static MediaPlayer mPlayer2;
	/**
	 * The position in milliseconds that the background song resumes from.
	 */
	public static int mediaLength2;
	public static boolean is_wake;
	public static int UPDATE_NOW;
}
