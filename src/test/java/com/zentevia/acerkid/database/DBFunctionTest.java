package com.zentevia.acerkid.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.zentevia.acerkid.POJO.AcerWatcherLog;
import com.zentevia.acerkid.POJO.ExamInternalStatus;
import com.zentevia.acerkid.POJO.ExamLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBFunctionTest {
	Context ctx = RuntimeEnvironment.getApplication();
	DBFunction db = new DBFunction(ctx);

	int intQuery(String sql) {
		MySQLiteOpenHelper helper = new MySQLiteOpenHelper(ctx, new AutoCloseCursorFactory());
		Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int v = c.getInt(0);
		helper.close();
		return v;
	}

	ExamLog level(int kelas, int subject, int section, int level) {
		for (ExamLog e : db.getExamLog(kelas, subject)) {
			if (e.bab == section && e.level == level) return e;
		}
		return null;
	}

	@Test
	public void seedsExamRowsAndFiltersThem() {
		assertEquals(358, db.getExamLog(0, 0).size());
		assertEquals(48, db.getExamLog(1, 0).size());
		assertEquals(90, db.getExamLog(0, 1).size());
		assertEquals(20, db.getExamLog(6, 1).size() - 2);
		assertEquals(12, db.getExamLog(1, 1).size());
		assertEquals(40, level(6, 1, 5, 0).numExam);
	}

	@Test
	public void scoresGoToTheColumnOfTheirSlot() {
		db.updateScore(2, 1, 1, 1, 1, 18);
		ExamLog e = level(1, 1, 1, 1);
		assertEquals(0, e.score1);
		assertEquals(18, e.score2);
		assertEquals(0, level(1, 1, 1, 2).score2);

		db.updateExist(1, "1", "1", "2", "1");
		assertEquals(1, intQuery("select exist from exam where kelas=1 and subject=1 and section=2 and level=1"));
		assertEquals(1, intQuery("select sum(exist) from exam"));
	}

	@Test
	public void examListInsertsOrReplacesItsRow() {
		db.setExamList(1, "11", 1, 1, 1, 2, 0, "a.zip");
		db.setExamList(2, "12", 1, 1, 2, 1, 1, "b.zip");
		db.setExamList(3, "13", 1, 1, 1, 2, 1, "c.zip");
		ArrayList<ExamInternalStatus> list = db.getExamList();
		assertEquals(2, list.size());
		ExamInternalStatus replaced = list.get(0).level == 2 ? list.get(0) : list.get(1);
		assertEquals("13", replaced.categoryId);
		assertEquals(1, replaced.exist);
		assertEquals("c.zip", replaced.zip);
	}

	@Test
	public void usageLogKeepsTheGivenIdAndSortsThreeWays() {
		db.addLog(1, "a.pkg", "A");
		db.addLog(2, "b.pkg", "B");
		db.addLog(3, "b.pkg", "B");
		db.addLog(4, "c.pkg", "C");
		assertEquals("B", db.getLog(DBFunction.TYPE_SORT_BY_DURATION).get(0).getAppName());
		assertEquals(2, db.getLog(DBFunction.TYPE_SORT_BY_DURATION).get(0).time);
		assertEquals(Arrays.asList("C", "B", "A"), names(db.getLog(DBFunction.TYPE_SORT_BY_DATE)));
		assertEquals(Arrays.asList("A", "B", "C"), names(db.getLog(2)));

		db.deleteLog(3);
		assertEquals(Arrays.asList("C", "B"), names(db.getLog(DBFunction.TYPE_SORT_BY_DATE)));
		assertEquals(1, db.getLog(DBFunction.TYPE_SORT_BY_DATE).get(1).time);
	}

	ArrayList<String> names(ArrayList<AcerWatcherLog> logs) {
		ArrayList<String> n = new ArrayList<String>();
		for (AcerWatcherLog l : logs) n.add(l.getAppName());
		return n;
	}

	@Test
	public void allowedAppsUpdateTheirFlagAndLeaveOutHidden() {
		db.addAllowedApp("x.pkg", true);
		db.addAllowedApp("y.pkg", true);
		db.addAllowedApp("x.pkg", false);
		db.addAllowedApp("z.pkg");
		assertEquals(Arrays.asList("y.pkg", "z.pkg"), db.getAllowedApp());
		db.changeAllowedApp("x.pkg", true);
		assertTrue(db.getAllowedApp().contains("x.pkg"));
	}

	@Test
	public void mailReportAddEditDelete() {
		db.addEmail("a@mail.example");
		db.addEmail("b@mail.example");
		db.editEmail("a@mail.example", "c@mail.example");
		db.deleteEmail("b@mail.example");
		assertEquals(Arrays.asList("c@mail.example"), db.getEmail());
	}

	@Test
	public void examScoreStoresRowsAndReadsTheFirstExam() {
		db.updateExamScore("u1", "t1", "{}");
		db.updateExamScore("u1", "t1", "{\"a\":1}");
		assertEquals(2, intQuery("select count(*) from examScore where userid='u1'"));
		ArrayList<ExamLog> first = db.getExamScore();
		assertEquals(1, first.size());
		assertEquals(1, first.get(0).kelas);
		assertEquals(1, first.get(0).level);
	}

	@Test
	public void importDatabaseCopiesFromExternalStorage() throws Exception {
		db.updateScore(1, 2, 1, 1, 1, 15);
		File backup = new File(Environment.getExternalStorageDirectory(), "backup.db");
		FileUtils.copyFile(new FileInputStream(ctx.getDatabasePath("acer_kid_zone")), new FileOutputStream(backup));
		db.updateScore(1, 2, 1, 1, 1, 3);

		MySQLiteOpenHelper helper = new MySQLiteOpenHelper(ctx, null);
		assertFalse(helper.importDatabase("missing.db"));
		assertTrue(helper.importDatabase("backup.db"));
		assertEquals(15, level(2, 1, 1, 1).score1);
	}
}
