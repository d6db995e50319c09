package com.zentevia.acerkid.common;

import com.galdador.anakcerdas.R;

/**
 * Fixed lists of the practice pickers and the bank soal tutorial pages.
 */
public interface Config {
	/**
	 * Index i names grade i + 1. Grades, subjects, chapters and levels all count from 1.
	 */
	String[] strArrKelas = { "Kelas 1", "Kelas 2", "Kelas 3", "Kelas 4", "Kelas 5", "Kelas 6" };
	// subject codes 1 to 4, in this order
	String[] strArrSubject = { "Matematika", "Sains", "Bahasa Inggris", "Bahasa Indonesia" };
	/**
	 * Chapters 1 to 4, one entry per chapter number.
	 */
	String[] strArrBab = { "Bab 1", "Bab 2", "Bab 3", "Bab 4" };
	// levels of grades 1-3, 4-5 and 6, as MySQLiteOpenHelper.initDB seeds them
	String[] strArrLevel_1 = { "Level 1", "Level 2", "Level 3" };
	String[] strArrLevel_2 = { "Level 1", "Level 2", "Level 3", "Level 4" };
	String[] strArrLevel_3 = { "Level 1", "Level 2", "Level 3", "Level 4", "Level 5" };
	/**
	 * Five tutorial pages, shown in this order.
	 */
	int[] TUTORIAL_BANK_SOAL = { R.drawable.guidebanksoal1, R.drawable.guidebanksoal2,
			R.drawable.guidebanksoal3, R.drawable.guidebanksoal4, R.drawable.guidebanksoal5 };
}
