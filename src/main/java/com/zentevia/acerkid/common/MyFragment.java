package com.zentevia.acerkid.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.account.ActivityRegister;
import com.zentevia.acerkid.database.FileUtils;
import com.zentevia.acerkid.exam.ActivityChallenge;
import com.zentevia.acerkid.watcher.WatcherService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Base of every fragment: preferences, the shared dialogs, the exam files on external storage and
 * the profile photo.
 */
public class MyFragment extends Fragment {
	protected MyPreference pref;
	protected LayoutInflater inflater;
	protected Dialog loadingInternetDialog;
	protected ImageView generalImgProfile;
	protected String MF_IMG_PROFILE;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// pref and inflater are set on attach, so they can be used from onCreateView on.
		pref = new MyPreference(activity);
		inflater = activity.getLayoutInflater();
	}

	/**
	 * The host screen's trial rule.
	 */
	public boolean isTrial() {
		// The host activity must be a MyActivity.
		return ((MyActivity) getActivity()).isTrial();
	}

	/**
	 * The loading dialog is only built here. Callers show and dismiss it themselves.
	 */
	protected void init(View v) {
		ProgressDialog d = new ProgressDialog(getActivity());
		d.setMessage(getString(R.string.loading_));
		loadingInternetDialog = d;
	}

	public void setTrack(String name) {
		Tracer.d("TRACK", name);
	}

	public void simpleToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	protected Dialog showLayoutDialog(int layout) {
		return ((MyActivity) getActivity()).showLayoutDialog(layout);
	}

	/**
	 * A dialog of the layout whose button opens an activity.
	 */
	void showDialogOpening(int layout, int button, final Class<?> activity) {
		final Dialog dialog = showLayoutDialog(layout);
		dialog.findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(getActivity(), activity));
			}
		});
	}

	public void showPreTutorial() {
		Dialog dialog = showLayoutDialog(R.layout.pretutorial);
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
		pager.setAdapter(new TutorialPagerAdapter(getActivity(), pager, dialog));
	}

	public void showDialogChallengeReminder() {
		showLayoutDialog(R.layout.dialog_challenge_reminder);
	}

	public void showChallengeIntro() {
		showDialogOpening(R.layout.challenge_intro, R.id.btnMulai, ActivityChallenge.class);
	}

	public void showTentangApp() {
		showLayoutDialog(R.layout.dialog_tentang_app);
	}

	public void doShare() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_email_subject));
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_sms));
		startActivity(Intent.createChooser(i, getString(R.string.share_chooser_text)));
	}

	public void showDialogNeedRegister() {
		showDialogOpening(R.layout.dialog_need_register, R.id.btnDaftar, ActivityRegister.class);
	}

	public void saveLastLogin() {
		pref.savePref("com.zentevia.acerkid.LAST_LOGIN", String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * For example, grade 1, subject 2, section 3 and level 1 give ".acerkid/EXAM/1/2/3/1" on
	 * external storage.
	 */
	public static File examFolder(int kelas, int subject, int section, int level) {
		return new File(Environment.getExternalStorageDirectory(), ".acerkid/EXAM/" + kelas + "/"
				+ subject + "/" + section + "/" + level);
	}

	public boolean isExamExist(int kelas, int subject, int section, int level) {
		// A folder counts as present only once its exam.json exists. A folder without it counts as
		// missing.
		return new File(examFolder(kelas, subject, section, level), "exam.json").exists();
	}

	/**
	 * Copies the files of an asset folder into that folder of external storage.
	 */
	public void copyAssetFolder(AssetManager assets, String from, String to) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), to);
			dir.mkdirs();
			// The asset folder must hold only files. Opening a subfolder throws and ends the copy
			// of the rest. Files of the same name are overwritten.
			for (String name : assets.list(from)) {
				InputStream in = assets.open(from + "/" + name);
				FileUtils.copyFile(in, new FileOutputStream(new File(dir, name)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasPetualangan() {
		try {
			// This only checks that the package is installed. Flags 0 asks for no extra info.
			getActivity().getPackageManager().getPackageInfo("com.galdador.jelajahseru", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

	/**
	 * Lets the parent take a photo or pick one for the profile of MF_IMG_PROFILE.
	 */
	public void createMyFragmentPhotoDialog() {
		new AlertDialog.Builder(getActivity()).setItems(new String[] { "Kamera", "Galeri" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
									REQUEST_CAMERA);
						} else {
							Intent i = new Intent(Intent.ACTION_GET_CONTENT);
							i.setType("image/*");
							startActivityForResult(i, REQUEST_GALLERY);
						}
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results, and forms without a profile image view, end here.
		if (resultCode != Activity.RESULT_OK || data == null || generalImgProfile == null) return;
		try {
			Bitmap photo;
			if (requestCode == REQUEST_CAMERA) {
				// A camera intent without an output uri hands back only a small thumbnail in the
				// "data" extra.
				photo = (Bitmap) data.getExtras().get("data");
			} else {
				photo = BitmapFactory.decodeStream(getActivity().getContentResolver()
						.openInputStream(data.getData()));
			}
			File dir = new File(Environment.getExternalStorageDirectory(), ".acerkid/profile");
			dir.mkdirs();
			// The file is named by MF_IMG_PROFILE, so each new photo replaces the old one.
			FileOutputStream out = new FileOutputStream(new File(dir, MF_IMG_PROFILE));
			// PNG is lossless, so the quality of 100 has no effect.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The saved file is the uncut photo. Only the view shows it round.
			generalImgProfile.setImageBitmap(ImageHelper.getCircleBitmap(photo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Midnight at the start of the 1st, in the device's time zone.
	 */
	public static Calendar getFirstDateOfThisMonth() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 * A duration in seconds as hours, minutes and seconds, e.g. 3725 gives "01:02:05".
	 */
	public String durationFormat(long seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getActivity().getSystemService(
				Activity.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (WatcherService.class.getName().equals(service.service.getClassName())) return true;
		}
		return false;
	}
}
