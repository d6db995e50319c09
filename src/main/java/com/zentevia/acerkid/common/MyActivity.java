package com.zentevia.acerkid.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.POJO.News;
import com.zentevia.acerkid.database.FileUtils;
import com.zentevia.acerkid.parser.ParserNews;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Base of every screen: preferences, fragment helpers, the dialogs shared by the landing screens
 * and the background sound.
 */
public class MyActivity extends FragmentActivity {
	protected MyPreference pref;
	protected FragmentManager fm;
	protected LayoutInflater inflater;

	/**
	 * pref, fm and inflater exist only after this call, so subclasses use them after
	 * super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = new MyPreference(this);
		fm = getSupportFragmentManager();
		inflater = getLayoutInflater();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// sound was left on: start it again when no player exists
		if ("1".equals(pref.getPref("com.zentevia.acerkid.SOUND_ON")) && GlobalVar.mPlayer2 == null) {
			// The player lives in GlobalVar across screens. A screen resuming while the song plays
			// starts no second copy.
			new AsyncBgSound().execute("");
		}
	}

	/**
	 * Trial while no parent account is stored on this device.
	 */
	public boolean isTrial() {
		// An unset key reads "", so no stored email means trial.
		return pref.getPref("com.zentevia.acerkid.USER_EMAIL").length() == 0;
	}

	public void addFragment(int container, Fragment f) {
		fm.beginTransaction().add(container, f).commit();
	}

	public void replaceFragment(int container, Fragment f, boolean history) {
		// With history, the swap goes on the back stack so that back() can undo it.
		if (history) fm.beginTransaction().replace(container, f).addToBackStack(null).commit();
		else fm.beginTransaction().replace(container, f).commit();
	}

	/**
	 * Pops the last fragment put on the back stack; false when there is none.
	 */
	public boolean back(int container) {
		// Only the back stack count decides, whatever container is passed.
		if (fm.getBackStackEntryCount() == 0) return false;
		// This pops immediately, so the previous fragment is showing when this returns.
		fm.popBackStackImmediate();
		return true;
	}

	public void displayExitDialog() {
		new AlertDialog.Builder(this).setMessage("Apakah kamu yakin ingin keluar?")
				.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("Tidak", null).show();
	}

	public void simpleToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Analytics is not part of this build: the screen name is only traced.
	 */
	public void setTrack(String name) {
		Tracer.d("TRACK", name);
	}

	/**
	 * The app's server, the string resource server_url (this machine's stub server by default).
	 */
	public String serverUrl() {
		// The resource is looked up by name at runtime. A missing server_url throws here rather
		// than failing the build.
		return getString(getResources().getIdentifier("server_url", "string", getPackageName()));
	}

	/**
	 * The whole answer of a GET on the app's server.
	 */
	public String httpGet(String path) throws IOException {
		// path is appended as is, so server_url must end with the separator it needs. For example,
		// "news" is fetched from server_url + "news".
		InputStream in = new URL(serverUrl() + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// copyFile closes both streams.
		FileUtils.copyFile(in, out);
		// The reply is decoded as UTF-8 whatever encoding the server declares.
		return out.toString("UTF-8");
	}

	/**
	 * Shows the newest news of the server once: a news id already stored in LAST_NEWS, or no
	 * connection, shows nothing.
	 */
	public void checkNews() {
		new AsyncTask<String, Void, News>() {
			@Override
			protected News doInBackground(String... params) {
				try {
					// Only the first item the parser returns is considered. An empty list means no
					// news.
					ArrayList<News> news = new ParserNews(httpGet("news")).getData();
					return news.isEmpty() ? null : news.get(0);
				} catch (Exception e) {
					// Any failure, network or parse, counts as no news.
					Tracer.d("news: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(final News news) {
				// A closing screen gets no dialog, because the dialog needs a live window.
				if (news == null || isFinishing()
						|| String.valueOf(news.newsId).equals(pref.getPref("com.zentevia.acerkid.LAST_NEWS"))) return;
				// The id is saved before the dialog shows, so the news appears once even if it is
				// closed unread.
				pref.savePref("com.zentevia.acerkid.LAST_NEWS", String.valueOf(news.newsId));
				final Dialog dialog = showLayoutDialog(R.layout.dialog_news);
				((TextView) dialog.findViewById(R.id.txtContent)).setText(news.newsContent);
				dialog.findViewById(R.id.readMore).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// The link is opened as the server sent it.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.link)));
					}
				});
			}
		}.execute("");
	}

	/**
	 * The stored email with the part before @ hidden after its first three characters.
	 */
	public String maskingSerial() {
		String email = pref.getPref("com.zentevia.acerkid.USER_EMAIL");
		int at = email.indexOf('@');
		if (at < 0) at = email.length();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < email.length(); i++) {
			// The first three characters and everything from the @ onward stay visible.
			sb.append(i >= 3 && i < at ? '*' : email.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Shows a full screen dialog of the given layout whose btnClose dismisses it.
	 */
	public Dialog showLayoutDialog(int layout) {
		View v = inflater.inflate(layout, null);
		final Dialog dialog = new Dialog(this, R.style.PauseDialog);
		// requestFeature must come before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		// Set after the content, so the dialog fills the screen.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// Every layout passed in must contain btnClose.
		v.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Kid mode's exit: the parent's password turns kid mode off and closes the screen.
	 */
	protected void showLogoutDialog() {
		final Dialog dialog = showLayoutDialog(R.layout.dialog_logout);
		final EditText txtPassword = (EditText) dialog.findViewById(R.id.txtPassword);
		dialog.findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = txtPassword.getText().toString();
				if (s.length() == 0) {
					simpleToast("Harap isi password terlebih dahulu");
					return;
				}
				try {
					// Passwords are stored as SHA-1 hex, so the typed text is hashed before
					// comparing. Either stored account password is accepted.
					String sha = AeSimpleSHA1.SHA1(s);
					if (sha.equals(pref.getPref("com.zentevia.acerkid.USER_PASS"))
							|| sha.equals(pref.getPref("com.zentevia.acerkid.USER2_PASS"))) {
						// Kid mode is saved off before the screen closes.
						pref.savePref("com.zentevia.acerkid.KID_MODE", "0");
						dialog.dismiss();
						finish();
					} else {
						simpleToast("Password salah");
					}
				} catch (Exception e) {
					// If hashing fails, the failure is only printed and the dialog stays open.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Plays the background song in a loop from where it was paused.
	 */
	public class AsyncBgSound extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// The player is created once and then shared by every screen.
			if (GlobalVar.mPlayer2 == null) {
				GlobalVar.mPlayer2 = MediaPlayer.create(MyActivity.this, R.raw.ac_bgsong);
			}
			// MediaPlayer.create returns null when the song cannot be loaded, and then nothing
			// plays.
			if (GlobalVar.mPlayer2 != null) {
				GlobalVar.mPlayer2.setLooping(true);
				// seekTo takes milliseconds. A mediaLength2 of 0 starts the song from the top.
				GlobalVar.mPlayer2.seekTo(GlobalVar.mediaLength2);
				GlobalVar.mPlayer2.start();
			}
			return null;
		}
	}
}
