package com.zentevia.acerkid.POJO;

/**
 * Identifies an exam by class, subject, section and level; fields are package-private.
 */
public class ExamStructure {
	int kelas;
	int subject;
	int section;
	int level;

	public ExamStructure(int kelas, int subject, int section, int level) {
		this.kelas = kelas;
		this.subject = subject;
		this.section = section;
		this.level = level;
	}
}
