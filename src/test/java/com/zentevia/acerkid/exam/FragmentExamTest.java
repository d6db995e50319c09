package com.zentevia.acerkid.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.anakcerdas.R;
import com.zentevia.acerkid.POJO.ExamLog;
import com.zentevia.acerkid.common.GlobalVar;
import com.zentevia.acerkid.common.MyFragment;
import com.zentevia.acerkid.common.MyPreference;
import com.zentevia.acerkid.database.DBFunction;
import com.zentevia.acerkid.duniaanak.ActivityBankSoalPilihBab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class FragmentExamTest {
	DBFunction db = new DBFunction(RuntimeEnvironment.getApplication());

	/**
	 * Every test works on grade 3, subject 1, chapter 1, level 1 for child slot 1, the folder
	 * writeExam fills.
	 */
	@Before
	public void setUp() {
		GlobalVar.kelas = 3;
		GlobalVar.matapelajaran = 1;
		GlobalVar.bab = 1;
		GlobalVar.level = 1;
		GlobalVar.child_index = 1;
	}

	/** n multiple choice questions whose option A is right, then a matching question of three pairs. */
	static void writeExam(int level, int n, boolean matching) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), ".acerkid/EXAM/3/1/1/" + level);
		dir.mkdirs();
		StringBuilder sb = new StringBuilder("[");
		for (int i = 1; i <= n; i++) {
			sb.append("{\"question_id\":\"" + i + "\",\"type\":\"1\",\"question\":\"Soal " + i + "\",\"answer\":\"benar\",\"answer_key\":\"1\",\"explanation\":\"Sebab " + i + "\"},");
			sb.append("{\"question_id\":\"" + i + "\",\"type\":\"1\",\"question\":\"Soal " + i + "\",\"answer\":\"salah\",\"answer_key\":\"0\"},");
		}
		if (matching) {
			String[][] pairs = { { "2+2", "4", "2" }, { "1+1", "2", "0" }, { "1+2", "3", "1" } };
			for (String[] p : pairs) {
				sb.append("{\"question_id\":\"m\",\"type\":\"2\",\"question\":\"" + p[0] + "\",\"answer\":\"" + p[1] + "\",\"answer_key\":\"" + p[2] + "\"},");
			}
		}
		// Turns the trailing comma into the closing bracket.
		sb.setCharAt(sb.length() - 1, ']');
		new FileWriter(new File(dir, "exam.json")).append(sb).close();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> cls) {
		T a = Robolectric.buildActivity(cls).setup().get();
		idle();
		return a;
	}

	/** Answers the first `right` questions with A and the others with B, then submits. */
	static void answerAndSubmit(Activity a, int n, int right) {
		for (int i = 0; i < n; i++) {
			a.findViewById(i < right ? R.id.layoutA : R.id.layoutB).performClick();
			a.findViewById(R.id.btnNext).performClick();
		}
		Dialog kumpulkan = ShadowDialog.getLatestDialog();
		kumpulkan.findViewById(R.id.btnSubmit).performClick();
	}

	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/**
	 * score1 to score3 hold the scores of child slots 1 to 3. It returns -1 when chapter 1 level 1
	 * has no row.
	 */
	int stored(int slot) {
		for (ExamLog e : db.getExamLog(3, 1)) {
			if (e.bab == 1 && e.level == 1) return slot == 1 ? e.score1 : slot == 2 ? e.score2 : e.score3;
		}
		return -1;
	}

	@Test
	public void scoreIsSavedInTheChildsColumnOnlyWhenBetter() throws Exception {
		writeExam(1, 20, false);
		ActivityExam a = start(ActivityExam.class);
		// A full score goes only into the current child's column; slot 2 stays 0.
		answerAndSubmit(a, 20, 20);
		assertEquals("20", dialogText(R.id.txtNilai));
		assertEquals(a.getString(R.string.kamu_berhasil_ayo_jawab_soal_selanjutnya_), dialogText(R.id.txtMsg));
		assertEquals(20, stored(1));
		assertEquals(0, stored(2));

		ShadowDialog.getLatestDialog().findViewById(R.id.btnUlangi).performClick();
		// A worse retry shows the improve message but leaves the stored 20 in place.
		answerAndSubmit(a, 20, 12);
		assertEquals("12", dialogText(R.id.txtNilai));
		assertEquals(a.getString(R.string.tingkatkan_nilaimu_), dialogText(R.id.txtMsg));
		assertEquals(20, stored(1));

		// Opening the explanation leaves the results dialog up, and its close button ends the
		// exam.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLihatPenjelasan).performClick();
		assertEquals(ActivityExamExplanation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
		assertTrue(a.isFinishing());

		// Slot 3 writes into the third column.
		GlobalVar.child_index = 3;
		answerAndSubmit(start(ActivityExam.class), 20, 15);
		assertEquals(15, stored(3));
	}

	@Test
	public void matchingIsRightOnlyWhenEveryPairIs() throws Exception {
		writeExam(1, 0, true);
		ActivityExam a = start(ActivityExam.class);
		ViewGroup top = (ViewGroup) a.findViewById(R.id.top);
		ViewGroup bottom = (ViewGroup) a.findViewById(R.id.bottom);
		assertEquals("2", ((TextView) bottom.getChildAt(0).findViewById(R.id.text1)).getText());
		// Only the first pair is right, and a partly right matching question still scores 0.
		int[][] wrong = { { 0, 2 }, { 1, 1 }, { 2, 0 } };
		for (int[] pair : wrong) {
			top.getChildAt(pair[0]).performClick();
			bottom.getChildAt(pair[1]).performClick();
		}
		a.findViewById(R.id.btnKumpulkan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		assertEquals("0", dialogText(R.id.txtNilai));

		ShadowDialog.getLatestDialog().findViewById(R.id.btnUlangi).performClick();
		top = (ViewGroup) a.findViewById(R.id.top);
		bottom = (ViewGroup) a.findViewById(R.id.bottom);
		// All three pairs right count as one point.
		int[][] right = { { 0, 2 }, { 1, 0 }, { 2, 1 } };
		for (int[] pair : right) {
			top.getChildAt(pair[0]).performClick();
			bottom.getChildAt(pair[1]).performClick();
		}
		a.findViewById(R.id.btnKumpulkan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		assertEquals("1", dialogText(R.id.txtNilai));
	}

	/** Question 20 of the shipped exams, each top item paired with the first bottom item of its sum. */
	@Test
	public void shippedMatchingPairedByValueIsRight() throws Exception {
		File exam = new File(MyFragment.examFolder(3, 1, 1, 1), "exam.json");
		exam.getParentFile().mkdirs();
		// Paths are relative to the module folder that unit tests run in. The assertion message
		// names the file that failed.
		for (String from : new String[] { "src/main/exam/EXAM/3/1/1/1", "src/main/exam/EXAM/4/1/1/1", "stubs/server/data/exam/1/1/1/2" }) {
			Files.copy(new File(from, "exam.json").toPath(), exam.toPath(), StandardCopyOption.REPLACE_EXISTING);
			ActivityExam a = start(ActivityExam.class);
			// Nineteen Next presses move from question 1 to question 20.
			for (int i = 1; i < 20; i++) a.findViewById(R.id.btnNext).performClick();
			ViewGroup top = (ViewGroup) a.findViewById(R.id.top);
			ViewGroup bottom = (ViewGroup) a.findViewById(R.id.bottom);
			for (int t = 0; t < top.getChildCount(); t++) {
				// Items read like "3 + 4" and are matched to the first bottom item showing "7".
				// That checks grading by value, even when equal values appear more than once.
				String[] sum = ((TextView) top.getChildAt(t).findViewById(R.id.text1)).getText().toString().split(" \\+ ");
				String value = String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]));
				top.getChildAt(t).performClick();
				for (int b = 0; b < bottom.getChildCount(); b++) {
					if (value.equals(((TextView) bottom.getChildAt(b).findViewById(R.id.text1)).getText().toString())) {
						bottom.getChildAt(b).performClick();
						break;
					}
				}
			}
			a.findViewById(R.id.btnKumpulkan).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
			assertEquals(from, "1", dialogText(R.id.txtNilai));
		}
	}

	@Test
	public void turningTheScreenKeepsQuestionAndAnswer() throws Exception {
		writeExam(1, 2, false);
		ActivityController<ActivityExam> c = Robolectric.buildActivity(ActivityExam.class).setup();
		idle();
		c.get().findViewById(R.id.btnNext).performClick();
		c.get().findViewById(R.id.layoutB).performClick();
		// The question number and the highlight of the chosen option B must both survive the
		// configuration change.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		idle();
		assertEquals("Soal 2 / 2", ((TextView) c.get().findViewById(R.id.nomorsoal)).getText());
		assertEquals(c.get().getResources().getColor(R.color.blue), ((ColorDrawable) c.get().findViewById(R.id.layoutB).getBackground()).getColor());
	}

	@Test
	public void kumpulkanMessageAndIndexFitTheAnswers() throws Exception {
		writeExam(1, 3, false);
		ActivityExam a = start(ActivityExam.class);
		// The submit dialog's message depends on state: nothing answered yet, at the end with
		// questions unanswered, or at the end with all answered.
		a.findViewById(R.id.btnKumpulkan).performClick();
		assertEquals(a.getString(R.string.kamu_belum_menjawab_soal_apakah_kamu_yakin_akan_mengumpulkan_jawabanmu_), dialogText(R.id.txtKumpulkan));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();

		a.findViewById(R.id.layoutB).performClick();
		a.findViewById(R.id.btnIndexSoal).performClick();
		// The index dialog has one row per question, marked answered or not. Tapping a row jumps
		// to that question.
		ViewGroup table = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.table);
		assertTrue(((TextView) table.getChildAt(0)).getText().toString().endsWith(a.getString(R.string.sudah_dijawab)));
		assertTrue(((TextView) table.getChildAt(2)).getText().toString().endsWith(a.getString(R.string.belum_dijawab)));
		table.getChildAt(2).performClick();
		assertEquals("Soal 3 / 3", ((TextView) a.findViewById(R.id.nomorsoal)).getText());
		a.findViewById(R.id.btnKumpulkan).performClick();
		assertEquals(a.getString(R.string.anda_sudah_mencapai_akhir_soal_soal_belum_terjawab_apakah_kamu_yakin_akan_mengumpulkan_jawabanmu_), dialogText(R.id.txtKumpulkan));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();

		a.findViewById(R.id.layoutA).performClick();
		a.findViewById(R.id.btnPrev).performClick();
		a.findViewById(R.id.layoutA).performClick();
		a.findViewById(R.id.btnNext).performClick();
		a.findViewById(R.id.btnNext).performClick();
		assertEquals(a.getString(R.string.anda_sudah_mencapai_akhir_soal_apakah_kamu_yakin_akan_mengumpulkan_jawabanmu_), dialogText(R.id.txtKumpulkan));
	}

	@Test
	public void missingExamShowsItsToast() {
		// Level 3 has no exam file, so only a toast appears and no exam fragment is added.
		GlobalVar.level = 3;
		ActivityExam a = start(ActivityExam.class);
		assertEquals("Soal belum ada", ShadowToast.getTextOfLatestToast());
		assertNull(a.getSupportFragmentManager().findFragmentById(R.id.exam_root));
	}

	@Test
	public void explanationMarksTheKeyAndSavesNothing() throws Exception {
		writeExam(1, 2, false);
		ActivityExamExplanation a = start(ActivityExamExplanation.class);
		// The key option is green and the rest light gray. The explanation comes from the row that
		// holds the key.
		assertEquals(a.getResources().getColor(R.color.green), ((ColorDrawable) a.findViewById(R.id.layoutA).getBackground()).getColor());
		assertEquals(a.getResources().getColor(R.color.lightgray), ((ColorDrawable) a.findViewById(R.id.layoutB).getBackground()).getColor());
		assertEquals("Sebab 1", ((TextView) a.findViewById(R.id.txtPenjelasan)).getText());
		assertNull(a.findViewById(R.id.btnKumpulkan));
		a.findViewById(R.id.layoutA).performClick();
		a.findViewById(R.id.btnNext).performClick();
		assertEquals("Sebab 2", ((TextView) a.findViewById(R.id.txtPenjelasan)).getText());
		// Going past the last question opens no submit dialog, and nothing is stored.
		a.findViewById(R.id.btnNext).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		a.findViewById(R.id.btnSelesai).performClick();
		assertTrue(a.isFinishing());
		assertEquals(0, stored(1));
	}

	@Test
	public void sixteenOpensTheNextLevelInTheChapterPicker() throws Exception {
		MyPreference pref = new MyPreference(RuntimeEnvironment.getApplication());
		pref.savePref("com.zentevia.acerkid.USER_EMAIL", "budi@mail.example");
		pref.savePref("com.zentevia.acerkid.1_KELAS", "3");
		writeExam(1, 20, false);
		writeExam(2, 20, false);
		org.robolectric.android.controller.ActivityController<ActivityBankSoalPilihBab> picker = Robolectric.buildActivity(ActivityBankSoalPilihBab.class).setup();
		idle();
		ViewGroup levels = (ViewGroup) picker.get().findViewById(R.id.levelWrapper);
		// Level 2 is locked until level 1 reaches 16.
		assertTrue(levels.getChildAt(1).findViewById(R.id.btnLock) != null);
		levels.getChildAt(0).performClick();
		assertEquals(1, GlobalVar.level);
		// Resuming the picker reloads the tiles from stored scores, so the new 16 shows and level
		// 2 unlocks.
		picker.pause();
		answerAndSubmit(start(ActivityExam.class), 20, 16);
		picker.resume();
		levels = (ViewGroup) picker.get().findViewById(R.id.levelWrapper);
		assertEquals("16", ((TextView) levels.getChildAt(0).findViewById(R.id.txtScore)).getText());
		assertNull(levels.getChildAt(1).findViewById(R.id.btnLock));
	}

	@Test
	public void challengeShowsItsScoreWithoutSaving() throws Exception {
		writeExam(1, 2, false);
		ActivityChallenge a = start(ActivityChallenge.class);
		// The challenge shows its score and a close button but leaves the stored score at 0.
		answerAndSubmit(a, 2, 2);
		assertEquals("2", dialogText(R.id.txtNilai));
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnClose) == null);
		assertEquals(0, stored(1));
	}
}
