/*
 * Main landing screen outside kid mode: three header tabs put FragmentDuniaAnak, FragmentAcerku or
 * FragmentSetting into landing_root through adjustHeader, and the settings tab opens only after an
 * unlock dialog succeeds. Hosted fragments change screens through doFragmentChange, and results
 * reach FragmentSetting through onActivityResult. onResume hands over to ActivityLandingKidMode
 * whenever KID_MODE is "1". populateList turns the download provider's rows into a progress label.
 */
package com.zentevia.acerkid.landing;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.acerku.FragmentAcerku;
import com.zentevia.acerkid.common.AeSimpleSHA1;
import com.zentevia.acerkid.common.MyActivity;
import com.zentevia.acerkid.common.OnFragmentListener;
import com.zentevia.acerkid.common.Tracer;
import com.zentevia.acerkid.downloader.Download;
import com.zentevia.acerkid.downloader.DownloadContract;
import com.zentevia.acerkid.duniaanak.FragmentDuniaAnak;
import com.zentevia.acerkid.setting.FragmentSetting;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ActivityLanding extends MyActivity implements View.OnClickListener,
		OnFragmentListener {
	LinearLayout b1bg;
	LinearLayout b2bg;
	LinearLayout b3bg;
	TextView downloadProgress;
	/**
	 * Receiver that logs each broadcast's action and then refreshes the download label through
	 * populateList.
	 */
	private DownloaderUpdateReceiver downloaderUpdated;
	Dialog dialogLogout;
	/**
	 * Static, so it is shared by every ActivityLanding instance; populateList sets it true only
	 * when exactly one download row is left.
	 */
	static boolean isOnlyOne = false;
	View b1, b2, b3;

	@Override
	protected void onResume() {
		super.onResume();
		Tracer.d("DEBUG", "ACTIVITY ONRESUME");
		// kid mode is active: switch to the kid mode landing screen
		if ("1".equals(pref.getPref("com.zentevia.acerkid.KID_MODE"))) {
			startActivity(new Intent(this, ActivityLandingKidMode.class));
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Tracer.d("DEBUG", "ACTIVITY ONCREATE");
		setContentView(R.layout.activity_landing);
		b1bg = (LinearLayout) findViewById(R.id.btn1bg);
		b2bg = (LinearLayout) findViewById(R.id.btn2bg);
		b3bg = (LinearLayout) findViewById(R.id.btn3bg);

		b1bg.setOnClickListener(this);
		b2bg.setOnClickListener(this);
		b3bg.setOnClickListener(this);
		downloadProgress = (TextView) findViewById(R.id.downloadProgress);

		adjustHeader(1);
		checkNews();

	}

	/**
	 * Reads all rows from DownloadContract.CONTENT_URI as Download items. The first call stores
	 * the row count in totalDownload, and later calls only raise it, so rows that leave the
	 * provider count as finished. Example: 3 rows first give "Download:0/3", 2 rows later give
	 * "Download:1/3", and 5 rows later raise the total to 5. Every branch updates the text but
	 * sets the label to GONE.
	 */
	private void populateList() {
		try {
			Cursor cursor = managedQuery(DownloadContract.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				ArrayList<Download> listdata = Download.createFromCursor(cursor);
				if (firstTime) {
					totalDownload = listdata.size();
					firstTime = false;
				} else {
					if (listdata.size() > totalDownload) totalDownload = listdata.size();
				}
				if (listdata.size() > 0) {
					for (Download item : listdata) {
						Tracer.d(item.mClass + "-" + item.mSubject + "-" + item.mSection + "-"
								+ item.mLevel + "  " + item.mPercentage);

					}
					downloadProgress.setText("Download:"
							+ (totalDownload - listdata.size()) + "/" + totalDownload);
					downloadProgress.setVisibility(View.GONE);

					if (listdata.size() == 1) {
						Tracer.d("Cuma satu:" + listdata.get(0).mPercentage);
						isOnlyOne = true;
					} else {
						isOnlyOne = false;
					}
					// A lone row at 100 percent counts as all done, so the label shows the full
					// total, e.g. "Download:3/3".
					if (listdata.size() == 1 && listdata.get(0).mPercentage == 100) {
						downloadProgress.setText("Download:" + totalDownload + "/" + totalDownload);
						downloadProgress.setVisibility(View.GONE);
						Tracer.d("Finish download");
					}
				} else {
					downloadProgress.setText("Download:" + totalDownload + "/" + totalDownload);
					downloadProgress.setVisibility(View.GONE);
				}

			}
			cursor.close();
		} catch (Exception e) {
		}
	}

	boolean firstTime = true;
	private int totalDownload;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. Outside trial mode the exit dialog appears only when
		// back(landing_root) returns false; in trial mode the activity just finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!isTrial()) {
				if (!back(R.id.landing_root)) {

					displayExitDialog();
				}
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Called by hosted fragments through OnFragmentListener. Every change lands in landing_root,
	 * with history passed on unchanged.
	 */
	@Override
	public void doFragmentChange(Fragment f, boolean history) {
		replaceFragment(R.id.landing_root, f, history);
	}

	@Override
	public void onClick(View v) {
		// In trial mode no tab reacts, and each tap shows the harus_login string instead.
		if (!isTrial()) {
			switch (v.getId()) {
				case R.id.btn1bg:
					adjustHeader(1);
					break;
				case R.id.btn2bg:
					adjustHeader(2);
					break;
				case R.id.btn3bg:
					// Settings are not opened directly: the unlock dialog has to succeed first,
					// and the dialog is skipped when FragmentSetting is already in landing_root.
					if (!(this.fm.findFragmentById(R.id.landing_root) instanceof FragmentSetting)) {
						showSettingDialog();
					}
					break;
				default:
					break;
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.harus_login),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets all three header backgrounds, highlights the one for pos and creates its fragment. If
	 * landing_root already holds that fragment type, the method stops after the highlight, so the
	 * new fragment is dropped and nothing is tracked. Only tab 2 (FragmentAcerku) is replaced with
	 * history true. A pos outside 1 to 3 leaves all three backgrounds at their defaults and does
	 * nothing more.
	 */
	private void adjustHeader(int pos) {
		Fragment f = null;
		b1bg.setBackgroundResource(R.drawable.btn_effect_header1);
		b2bg.setBackgroundResource(R.drawable.btn_effect_header2);
		b3bg.setBackgroundResource(R.drawable.btn_effect_header3);
		switch (pos) {
			case 1:
				b1bg.setBackgroundResource(R.drawable.nav_header_bg_on);
				f = new FragmentDuniaAnak();
				break;
			case 2:
				b2bg.setBackgroundResource(R.drawable.nav_header_bg1_on);
				f = new FragmentAcerku();
				break;
			case 3:
				b3bg.setBackgroundResource(R.drawable.nav_header_bg2_on);
				f = new FragmentSetting();
				break;
			default:
				break;
		}

		// nothing to do when the selected tab is already shown
		if ((pos == 1)
				&& (this.fm.findFragmentById(R.id.landing_root) instanceof FragmentDuniaAnak))
			return;

		if ((pos == 2)
				&& (this.fm.findFragmentById(R.id.landing_root) instanceof FragmentAcerku))
			return;

		if ((pos == 3)
				&& (this.fm.findFragmentById(R.id.landing_root) instanceof FragmentSetting))
			return;

		if ((f != null) && (pos != 2)) {
			replaceFragment(R.id.landing_root, f, false);
		} else if ((f != null) && (pos == 2)) {
			replaceFragment(R.id.landing_root, f, true);
		}

		switch (pos) {
			case 1:
				setTrack("Dunia Anak");
				break;
			case 2:
				setTrack("Acerku");
				break;
			case 3:
				setTrack("Setting");
				break;
		}
	}

	private class DownloaderUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Tracer.d(intent.getAction());
			populateList();
		}
	}

	/**
	 * Set by showSettingDialog to the l2 section that btnLupaPassword shows or hides.
	 */
	View lupaPasswordExpand;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tracer.d("OnActResult ActivityLanding");
		// Results are forwarded only when FragmentSetting is the fragment currently in
		// landing_root; other fragments get nothing from here.
		Fragment f = fm.findFragmentById(R.id.landing_root);
		if (f instanceof FragmentSetting) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	EditText txtDialogKunci_Password, txtDialogSecretKey;

	/**
	 * The dialog, kept in dialogLogout, unlocks in two ways: btnGo checks the password, and btnGo2
	 * checks the email. Either success saves KID_MODE as "0", dismisses the dialog and calls
	 * adjustHeader(3).
	 */
	protected void showSettingDialog() {
		View v = inflater.inflate(R.layout.dialog_pengaturan, null);
		// The empty listener makes the root clickable, so taps on blank areas are consumed.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		v.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogLogout.dismiss();

			}
		});
		TextView btnLupaPassword = ((TextView) v.findViewById(R.id.btnLupaPassword));
		lupaPasswordExpand = v.findViewById(R.id.l2);
		txtDialogKunci_Password = (EditText) v.findViewById(R.id.txtPassword);
		txtDialogSecretKey = (EditText) v.findViewById(R.id.txtSecret);
		txtDialogSecretKey.setHint(maskingSerial());
		// unlocks the settings when the entered email matches a stored user email
		View.OnClickListener emailListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (txtDialogSecretKey.getText().toString() == null
						|| txtDialogSecretKey.getText().toString().length() == 0) {
					simpleToast("Harap masukkan email anda");

				} else {
					// String.equals is exact, so extra spaces or a different letter case give
					// "Email salah".
					if (pref.getPref("com.zentevia.acerkid.USER_EMAIL").equals(txtDialogSecretKey.getText().toString()) || pref.getPref("com.zentevia.acerkid.USER2_EMAIL").equals(txtDialogSecretKey.getText().toString())) {
						pref.savePref("com.zentevia.acerkid.KID_MODE", "0");
						dialogLogout.dismiss();
						adjustHeader(3);
					} else {
						simpleToast("Email salah");
					}

				}
			}
		};
		// unlocks the settings when the SHA1 of the entered password matches a stored one
		View.OnClickListener passwordListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (txtDialogKunci_Password.getText().toString() == null
						|| txtDialogKunci_Password.getText().toString().length() == 0) {
					simpleToast("Harap isi password terlebih dahulu");
				} else {

					String s = txtDialogKunci_Password.getText().toString();
					try {
						// Only the SHA1 of the typed password is compared, against both stored
						// hashes; if hashing throws, the error is printed and the dialog stays
						// open with no message.
						if (AeSimpleSHA1.SHA1(s).equals(pref.getPref("com.zentevia.acerkid.USER2_PASS"))
								|| AeSimpleSHA1.SHA1(s).equals(pref.getPref("com.zentevia.acerkid.USER_PASS"))) {
							pref.savePref("com.zentevia.acerkid.KID_MODE", "0");
							dialogLogout.dismiss();
							adjustHeader(3);
						} else {
							simpleToast("Password salah");
						}
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		};
		v.findViewById(R.id.btnGo).setOnClickListener(passwordListener);
		v.findViewById(R.id.btnGo2).setOnClickListener(emailListener);
		btnLupaPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (lupaPasswordExpand.getVisibility() == View.VISIBLE) {
					lupaPasswordExpand.setVisibility(View.GONE);
				} else {
					lupaPasswordExpand.setVisibility(View.VISIBLE);
				}

			}
		});

		dialogLogout = new Dialog(this, R.style.PauseDialog);
		// The no-title feature has to be requested before setContentView, because window features
		// cannot be added once content is set.
		dialogLogout.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogLogout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		dialogLogout.setContentView(v);
		dialogLogout.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialogLogout.show();
		dialogLogout.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	@Override
	public void doStartBgSound() {
		new AsyncBgSound().execute("");
	}

}
