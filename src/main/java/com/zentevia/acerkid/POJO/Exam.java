package com.zentevia.acerkid.POJO;

/**
 * One answer option of an exam question, as exam.json holds it; the options of one question share its questionId.
 */
public class Exam {
	/**
	 * This key ties the option rows of one question together. Every option row of a question
	 * carries the same value.
	 */
	String questionId;
	String type;
	String question;
	String questionImage;
	String answer;
	/**
	 * The ids are held as text, so compare them with equals. "1" and "01" count as different ids.
	 */
	String examId;
	String categoryId;
	String typeId;
	String answerId;
	String storyId;
	String explanationId;
	String story;
	String storyImage;
	String answerKey;
	String answerImage;
	String explanation;
	String explanationImage;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionImage() {
		return questionImage;
	}

	public void setQuestionImage(String questionImage) {
		this.questionImage = questionImage;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getStoryId() {
		return storyId;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

	public String getExplanationId() {
		return explanationId;
	}

	public void setExplanationId(String explanationId) {
		this.explanationId = explanationId;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}

	public String getStoryImage() {
		return storyImage;
	}

	public void setStoryImage(String storyImage) {
		this.storyImage = storyImage;
	}

	public String getAnswerKey() {
		return answerKey;
	}

	public void setAnswerKey(String answerKey) {
		this.answerKey = answerKey;
	}

	public String getAnswerImage() {
		return answerImage;
	}

	public void setAnswerImage(String answerImage) {
		this.answerImage = answerImage;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getExplanationImage() {
		return explanationImage;
	}

	public void setExplanationImage(String explanationImage) {
		this.explanationImage = explanationImage;
	}
}
