/*
 * Stand-in for the RateMeMaybe library (outside code that no registry serves), written for this
 * app from its callers: it counts launches and days in its own preferences and shows
 * RateMeMaybeCustomFragment once the minimums are met.
 */
package com.obrilin.ratememaybe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galdador.anakcerdas.R;

public class RateMeMaybe implements RateMeMaybeCustomFragment.RMMFragInterface {
	public interface OnRMMUserChoiceListener {
		void handlePositive();

		void handleNeutral();

		void handleNegative();
	}

	static final long DAY = 24L * 60 * 60 * 1000;
	Activity activity;
	SharedPreferences prefs;
	int launches, days, nextLaunches, nextDays;
	boolean runWithoutPlayStore;
	OnRMMUserChoiceListener listener;
	String title, message, positiveBtn, neutralBtn, negativeBtn;

	public RateMeMaybe(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("rate_me_maybe", Activity.MODE_PRIVATE);
	}

	public void setPromptMinimums(int launches, int days, int nextLaunches, int nextDays) {
		this.launches = launches;
		this.days = days;
		this.nextLaunches = nextLaunches;
		this.nextDays = nextDays;
	}

	public void setRunWithoutPlayStore(boolean run) {
		runWithoutPlayStore = run;
	}

	public void setAdditionalListener(OnRMMUserChoiceListener listener) {
		this.listener = listener;
	}

	public void setDialogTitle(String title) {
		this.title = title;
	}

	public void setDialogMessage(String message) {
		this.message = message;
	}

	public void setPositiveBtn(String text) {
		positiveBtn = text;
	}

	public void setNeutralBtn(String text) {
		neutralBtn = text;
	}

	public void setNegativeBtn(String text) {
		negativeBtn = text;
	}

	boolean hasPlayStore() {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		return !activity.getPackageManager().queryIntentActivities(i, 0).isEmpty();
	}

	/**
	 * Counts this launch and shows the prompt when the minimums are met: the first ones before any
	 * prompt, the "next" ones after a neutral answer.
	 */
	public void run() {
		if (prefs.getBoolean("dont_show_again", false)) return;
		if (!runWithoutPlayStore && !hasPlayStore()) return;
		long now = System.currentTimeMillis();
		int count = prefs.getInt("launch_count", 0) + 1;
		long since = prefs.getLong("since", now);
		prefs.edit().putInt("launch_count", count).putLong("since", since).commit();
		boolean prompted = prefs.getBoolean("prompted", false);
		int minLaunches = prompted ? nextLaunches : launches;
		int minDays = prompted ? nextDays : days;
		if (count >= minLaunches && now - since >= minDays * DAY) {
			prefs.edit().putBoolean("prompted", true).putInt("launch_count", 0).putLong("since", now).commit();
			RateMeMaybeCustomFragment dialog = new RateMeMaybeCustomFragment(activity, R.style.PauseDialog);
			dialog.setData(0, title, message, positiveBtn, neutralBtn, negativeBtn, this);
			dialog.setContentView();
			dialog.setOnCancelListener(dialog);
			dialog.show();
		}
	}

	@Override
	public void _handlePositiveChoice() {
		prefs.edit().putBoolean("dont_show_again", true).commit();
		String pkg = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
		}
		if (listener != null) listener.handlePositive();
	}

	@Override
	public void _handleNeutralChoice() {
		if (listener != null) listener.handleNeutral();
	}

	@Override
	public void _handleNegativeChoice() {
		prefs.edit().putBoolean("dont_show_again", true).commit();
		if (listener != null) listener.handleNegative();
	}

	@Override
	public void _handleCancel() {
		_handleNeutralChoice();
	}
}
