package com.zentevia.acerkid.POJO;

/**
 * Holds an exam's local state; exist and zip are stored as given.
 */
public class ExamInternalStatus {
	public int id;

	public int kelas;

	public int subject;

	public int section;

	public int level;

	public String categoryId;

	public int exist;

	public String zip;

}
