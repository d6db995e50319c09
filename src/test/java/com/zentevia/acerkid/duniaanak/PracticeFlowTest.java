package com.zentevia.acerkid.duniaanak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.account.ActivityEditAnak;
import com.zentevia.acerkid.account.ActivityRegisterAnak;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyPreference;
import com.zentevia.acerkid.database.DBFunction;
import com.zentevia.acerkid.exam.ActivityExam;
import com.zentevia.acerkid.landing.ActivityLanding;
import com.zentevia.acerkid.watcher.ActivityUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PracticeFlowTest {
	/**
	 * Each test gets this preference store on the test application, so keys written here are what
	 * the activities read when they start.
	 */
	MyPreference pref = new MyPreference(RuntimeEnvironment.getApplication());

	/**
	 * A stored user email switches the profile picker from trial mode to the full picker. Without
	 * it, slot 2 goes straight to grade 4 and slot 1 asks the user to register.
	 */
	void account() {
		pref.savePref("com.zentevia.acerkid.USER_EMAIL", "budi@mail.example");
	}

	/**
	 * Fills one profile slot. The id is "100" followed by the slot, so slot 1 gives "1001". GUIDE
	 * "1" keeps the grade picker's guide dialog from opening.
	 */
	void child(int slot, int kelas) {
		pref.savePref("com.zentevia.acerkid." + slot + "_ID", "100" + slot);
		pref.savePref("com.zentevia.acerkid." + slot + "_NAME", "Ani");
		pref.savePref("com.zentevia.acerkid." + slot + "_KELAS", String.valueOf(kelas));
		pref.savePref("com.zentevia.acerkid." + slot + "_COLOR", "2");
		pref.savePref("com.zentevia.acerkid." + slot + "_GUIDE", "1");
	}

	/**
	 * Idling after setup lets work posted during startup run before any assertion reads the
	 * screen.
	 */
	static <T extends Activity> T start(Class<T> cls) {
		T a = Robolectric.buildActivity(cls).setup().get();
		FragmentDuniaAnakTest.idle();
		return a;
	}

	/** A finger on the slot's button: DOWN then UP at its centre, through the window. */
	static void tap(View slot) {
		View btn = slot.findViewById(R.id.btn);
		int[] at = new int[2];
		btn.getLocationInWindow(at);
		float x = at[0] + btn.getWidth() / 2f, y = at[1] + btn.getHeight() / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			slot.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	/**
	 * An exam file holding just "[]" is enough for the screens to count the level as present. Its
	 * folder is grade/subject/section/level, and level 0 is used for the bonus package.
	 */
	static void exam(int kelas, int subject, int section, int level) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), ".acerkid/EXAM/" + kelas + "/" + subject + "/" + section + "/" + level);
		dir.mkdirs();
		new FileWriter(new File(dir, "exam.json")).append("[]").close();
	}

	@Test
	public void profilePickerInTrialAndFull() {
		// In trial mode the slots act as fixed shortcuts: slot 2 opens the grade picker at grade
		// 4. Slot 1 starts no activity and only shows a dialog with btnDaftar.
		ActivityPilihProfil trial = start(ActivityPilihProfil.class);
		tap(trial.findViewById(R.id.p2));
		assertEquals(ActivityBankSoalPilihKelas.class.getName(), FragmentDuniaAnakTest.started(trial));
		assertEquals(4, GlobalVar.kelas);
		tap(trial.findViewById(R.id.p1));
		assertNull(FragmentDuniaAnakTest.started(trial));
		assertNotNull(FragmentDuniaAnakTest.shownWith(R.id.btnDaftar));

		account();
		child(1, 3);
		ActivityPilihProfil full = start(ActivityPilihProfil.class);
		View p1 = full.findViewById(R.id.p1);
		assertEquals("Ani", ((TextView) p1.findViewById(R.id.txtTitle)).getText());
		tap(p1);
		assertEquals(ActivityBankSoalPilihKelas.class.getName(), FragmentDuniaAnakTest.started(full));
		assertEquals(3, GlobalVar.kelas);
		assertEquals("1001", GlobalVar.child_id);
		// An empty slot opens registration and records which slot it is in GlobalVar.child_index.
		tap(full.findViewById(R.id.p3));
		assertEquals(ActivityRegisterAnak.class.getName(), FragmentDuniaAnakTest.started(full));
		assertEquals(3, GlobalVar.child_index);

		// With KID_MODE "1", tapping an empty slot only toasts, and btn1 closes the picker.
		pref.savePref("com.zentevia.acerkid.KID_MODE", "1");
		ActivityPilihProfil kid = start(ActivityPilihProfil.class);
		tap(kid.findViewById(R.id.p3));
		assertNull(FragmentDuniaAnakTest.started(kid));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tidak dapat menambah profil"));
		kid.findViewById(R.id.btn1).performClick();
		assertTrue(kid.isFinishing());
	}

	@Test
	public void profilePhotoIsSavedAndShownRound() throws Exception {
		account();
		child(1, 3);
		ActivityPilihProfil a = start(ActivityPilihProfil.class);
		ImageView img = (ImageView) a.findViewById(R.id.p1).findViewById(R.id.imgProfile);
		img.performClick();
		// List position 1 of the photo dialog is the gallery choice, which starts
		// ACTION_GET_CONTENT for a result.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		FragmentDuniaAnakTest.idle();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		Uri uri = Uri.parse("content://media/photo/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The resolver hands back a real 20x20 PNG for the picked uri. The result is then written
		// as profile1.png for slot 1 and shown as a bitmap.
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".acerkid/profile/profile1.png").exists());
		assertTrue(img.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void registerAndEditAChild() {
		account();
		// The registration form writes its keys under this slot, as 2_NAME, 2_KELAS and so on.
		GlobalVar.child_index = 2;
		ActivityRegisterAnak a = start(ActivityRegisterAnak.class);
		// Submitting with an empty name only toasts; no key is written for the slot.
		a.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Nama harus diisi", ShadowToast.getTextOfLatestToast());
		assertEquals("", pref.getPref("com.zentevia.acerkid.2_ID"));
		((EditText) a.findViewById(R.id.txtNama)).setText("Budi");
		((Spinner) a.findViewById(R.id.kelas)).setSelection(4);
		// Positions map with an offset of one. Spinner position 4 is stored as grade "5", and
		// colour button c_4 as colour "3".
		a.findViewById(R.id.c_4).performClick();
		a.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Budi", pref.getPref("com.zentevia.acerkid.2_NAME"));
		assertEquals("5", pref.getPref("com.zentevia.acerkid.2_KELAS"));
		assertEquals("3", pref.getPref("com.zentevia.acerkid.2_COLOR"));
		assertEquals(ActivityPilihProfil.class.getName(), FragmentDuniaAnakTest.started(a));
		assertTrue(a.isFinishing());
		String id = pref.getPref("com.zentevia.acerkid.2_ID");
		assertTrue(id.length() > 0);
		ActivityPilihProfil picker = start(ActivityPilihProfil.class);
		assertEquals("Budi", ((TextView) picker.findViewById(R.id.p2).findViewById(R.id.txtTitle)).getText());

		// Editing reads the slot still held in GlobalVar.child_index. Saving keeps the id and
		// colour and replaces only what changed.
		ActivityEditAnak edit = start(ActivityEditAnak.class);
		EditText nama = (EditText) edit.findViewById(R.id.txtNama);
		assertEquals("Budi", nama.getText().toString());
		assertEquals(4, ((Spinner) edit.findViewById(R.id.kelas)).getSelectedItemPosition());
		nama.setText("Budi S");
		edit.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Budi S", pref.getPref("com.zentevia.acerkid.2_NAME"));
		assertEquals("3", pref.getPref("com.zentevia.acerkid.2_COLOR"));
		assertEquals(id, pref.getPref("com.zentevia.acerkid.2_ID"));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void gradePickerStaysWithinTheChildsGrade() {
		account();
		child(1, 3);
		// An empty GUIDE shows the guide once and writes "1". The second start, after
		// ShadowDialog.reset clears the old dialog, must find none.
		pref.savePref("com.zentevia.acerkid.1_GUIDE", "");
		GlobalVar.child_index = 1;
		ActivityBankSoalPilihKelas a = start(ActivityBankSoalPilihKelas.class);
		assertNotNull(FragmentDuniaAnakTest.shownWith(R.id.guide));
		assertEquals("1", pref.getPref("com.zentevia.acerkid.1_GUIDE"));
		TextView kelas = (TextView) a.findViewById(R.id.txtKelas);
		assertEquals("Kelas 3", kelas.getText());
		// The picker opens at the child's grade and cannot go above it. The third Prev press from
		// grade 3 lands on 1 and stops there.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnNext).getVisibility());
		a.findViewById(R.id.btnNext).performClick();
		assertEquals("Kelas 3", kelas.getText());
		a.findViewById(R.id.btnPrev).performClick();
		a.findViewById(R.id.btnPrev).performClick();
		a.findViewById(R.id.btnPrev).performClick();
		assertEquals("Kelas 1", kelas.getText());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnPrev).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnNext).getVisibility());
		a.findViewById(R.id.btnSains).performClick();
		assertEquals(ActivityBankSoalPilihBab.class.getName(), FragmentDuniaAnakTest.started(a));
		assertEquals(2, GlobalVar.matapelajaran);
		a.findViewById(R.id.btnHome).performClick();
		assertEquals(ActivityLanding.class.getName(), FragmentDuniaAnakTest.started(a));

		ShadowDialog.reset();
		start(ActivityBankSoalPilihKelas.class);
		assertNull(FragmentDuniaAnakTest.shownWith(R.id.guide));
	}

	/** The level tiles of chapter bab, each "open" or "lock". */
	static ArrayList<String> levels(Activity a, int bab) {
		ViewGroup chapter = (ViewGroup) ((ViewGroup) a.findViewById(R.id.contentBab)).getChildAt(bab - 1);
		ViewGroup wrapper = (ViewGroup) chapter.findViewById(R.id.levelWrapper);
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < wrapper.getChildCount(); i++) {
			out.add(wrapper.getChildAt(i).findViewById(R.id.btnLock) != null ? "lock" : "open");
		}
		return out;
	}

	@Test
	public void levelLockRules() throws Exception {
		for (int level = 1; level <= 3; level++) exam(3, 1, 1, level);
		exam(2, 1, 1, 1);
		exam(2, 1, 1, 2);
		GlobalVar.matapelajaran = 1;
		GlobalVar.kelas = 3;
		// Without an account only the first level is open, whatever exam files exist.
		String[] trial = levels(start(ActivityBankSoalPilihBab.class), 1).toArray(new String[0]);
		assertEquals("[open, lock, lock]", java.util.Arrays.toString(trial));

		account();
		child(1, 3);
		GlobalVar.child_index = 1;
		DBFunction db = new DBFunction(RuntimeEnvironment.getApplication());
		// 15 keeps level 2 locked and 16 opens it. Level 3 opens only once level 2 has a score of
		// its own.
		db.updateScore(1, 3, 1, 1, 1, 15);
		assertEquals("[open, lock, lock]", levels(start(ActivityBankSoalPilihBab.class), 1).toString());
		db.updateScore(1, 3, 1, 1, 1, 16);
		db.updateScore(1, 3, 1, 1, 2, 20);
		assertEquals("[open, open, open]", levels(start(ActivityBankSoalPilihBab.class), 1).toString());
		// Lowering level 2 back to 0 locks level 3 again, so locks follow the current stored
		// score.
		db.updateScore(1, 3, 1, 1, 2, 0);
		assertEquals("[open, open, lock]", levels(start(ActivityBankSoalPilihBab.class), 1).toString());

		// Grade 2 is below the child's grade. Both levels with exam files show open without any
		// score, while level 3, which has no file, stays locked.
		GlobalVar.kelas = 2;
		assertEquals("[open, open, lock]", levels(start(ActivityBankSoalPilihBab.class), 1).toString());
	}

	@Test
	public void chapterPickerOpensLevelsDownloadsAndTotals() throws Exception {
		account();
		child(1, 6);
		GlobalVar.child_index = 1;
		GlobalVar.matapelajaran = 1;
		GlobalVar.kelas = 6;
		exam(6, 1, 1, 1);
		exam(6, 1, 5, 0);
		DBFunction db = new DBFunction(RuntimeEnvironment.getApplication());
		// The numerator comes from 20 + 30 = 50, the chapter 1 level 1 score plus the bonus
		// package score.
		db.updateScore(1, 6, 1, 1, 1, 20);
		db.updateScore(1, 6, 1, 5, 0, 30);
		// Chapter 2 is marked downloadable. Its row shows btnUnduh and opens ActivityUpdate, while
		// chapter 3, not marked, shows coming soon with no download button.
		db.updateExist(1, "6", "1", "2", "1");
		ActivityBankSoalPilihBab a = start(ActivityBankSoalPilihBab.class);
		ViewGroup content = (ViewGroup) a.findViewById(R.id.contentBab);
		assertEquals(5, content.getChildCount());
		assertEquals("50/60", ((TextView) a.findViewById(R.id.txtScorePerTotal)).getText());
		assertEquals("Matematika", ((TextView) a.findViewById(R.id.txtPelajaran)).getText());

		View download = content.getChildAt(1);
		assertEquals(View.VISIBLE, download.findViewById(R.id.btnUnduh).getVisibility());
		download.performClick();
		assertEquals(ActivityUpdate.class.getName(), FragmentDuniaAnakTest.started(a));
		assertEquals(View.VISIBLE, content.getChildAt(2).findViewById(R.id.txtComingSoon).getVisibility());
		assertEquals(View.GONE, content.getChildAt(2).findViewById(R.id.btnUnduh).getVisibility());

		ViewGroup bonus = (ViewGroup) content.getChildAt(4).findViewById(R.id.levelWrapper);
		assertEquals("Paket", ((TextView) bonus.getChildAt(0).findViewById(R.id.txtLevelDesc)).getText());
		assertEquals(View.VISIBLE, ((ViewGroup) content.getChildAt(0).findViewById(R.id.levelWrapper)).getChildAt(0).findViewById(R.id.badge).getVisibility());

		((ViewGroup) content.getChildAt(0).findViewById(R.id.levelWrapper)).getChildAt(0).performClick();
		assertEquals(ActivityExam.class.getName(), FragmentDuniaAnakTest.started(a));
		assertEquals(1, GlobalVar.bab);
		assertEquals(1, GlobalVar.level);
		bonus.getChildAt(0).performClick();
		assertEquals(5, GlobalVar.bab);
		assertEquals(0, GlobalVar.level);
	}

	@Test
	public void bankSoalSpinnersStartTheExam() {
		ActivityBankSoal a = start(ActivityBankSoal.class);
		((Spinner) a.findViewById(R.id.kelas)).setSelection(5);
		// The level list is refilled after the grade selection callback runs, so the looper must
		// idle before counting its five entries.
		FragmentDuniaAnakTest.idle();
		Spinner level = (Spinner) a.findViewById(R.id.level);
		assertEquals(5, level.getAdapter().getCount());
		((Spinner) a.findViewById(R.id.subject)).setSelection(3);
		((Spinner) a.findViewById(R.id.section)).setSelection(1);
		level.setSelection(4);
		FragmentDuniaAnakTest.idle();
		assertTrue(a.findViewById(R.id.btnGO).isEnabled());
		a.findViewById(R.id.btnGO).performClick();
		assertEquals(ActivityExam.class.getName(), FragmentDuniaAnakTest.started(a));
		assertEquals(6, GlobalVar.kelas);
		assertEquals(4, GlobalVar.matapelajaran);
		assertEquals(2, GlobalVar.bab);
		assertEquals(5, GlobalVar.level);
	}

	@Test
	public void firstRunUnpacksTheBundledExams() throws Exception {
		ActivityLanding a = start(ActivityLanding.class);
		com.zentevia.acerkid.common.MyFragment f = (com.zentevia.acerkid.common.MyFragment) a.getSupportFragmentManager().findFragmentById(R.id.landing_root);
		// Unpacking finishes in the background, so this polls every 100 ms for up to 10 s. Grade 1
		// ships level 1 but not level 2.
		for (int i = 0; i < 100 && !f.isExamExist(6, 1, 1, 1); i++) Thread.sleep(100);
		for (int kelas = 1; kelas <= 6; kelas++) assertTrue(f.isExamExist(kelas, 1, 1, 1));
		assertFalse(f.isExamExist(1, 1, 1, 2));
	}
}
