package com.zentevia.acerkid.POJO;

/**
 * One exam package that the server offers.
 */
public class ExamExistence {
	String categoryId;
	/**
	 * Grade, subject, section and level are held as text. Parse them to int before passing them to
	 * MyFragment.examFolder.
	 */
	String kelas;
	String subject;
	String section;
	String level;
	/**
	 * Held as text like the other fields, so compare it as a string.
	 */
	String exist;
	String zip;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getKelas() {
		return kelas;
	}

	public void setKelas(String kelas) {
		this.kelas = kelas;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getExist() {
		return exist;
	}

	public void setExist(String exist) {
		this.exist = exist;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
