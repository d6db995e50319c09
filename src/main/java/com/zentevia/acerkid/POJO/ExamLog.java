package com.zentevia.acerkid.POJO;

/**
 * Holds one exam log entry with three separate score slots.
 */
public class ExamLog {
	public String categoryId;

	public int bab;

	public int matapelajaran;

	public int level;

	public int kelas;

	public int numExam;

	public int score1;

	public int score2;

	public int score3;

	public int exist;

}
