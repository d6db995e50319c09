/*
 * Turns a JSON array of exam question objects into a list of Exam items by walking the token
 * stream of Jackson's streaming parser. The constructor does all the work. Each opening brace
 * starts a fresh Exam in the item field, each recognised key copies its value's text into that
 * Exam, and each closing brace appends it to arr, which getData returns. The constructor never
 * sets the response fields; they change only through their setters.
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.zentevia.acerkid.POJO.Exam;

import java.util.ArrayList;

public class ParserExam {
    ArrayList<Exam> arr = new ArrayList<Exam>();
    String response, response_msg;
    Exam item;

    public ArrayList<Exam> getData() {
        return arr;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public void setResponse_msg(String response_msg) {
        this.response_msg = response_msg;
    }

    /**
     * Parses result at once, stopping at the first END_ARRAY, which for the expected top-level
     * array is its closing bracket.
     */
    public ParserExam(String result) {
        arr = new ArrayList<Exam>();
        arr.clear();
        try {
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createJsonParser(result);
            JsonToken token = jp.nextToken();
            String fieldname = jp.getCurrentName();

            // Example: [{"question_id":"7","type":"a"},{"question_id":"8"}] is read as START_ARRAY
            // (no branch matches), START_OBJECT (new Exam), question_id with "7", type with "a",
            // END_OBJECT (added), and the same steps for the second object, leaving two items in
            // arr.
            while (token != null && token != JsonToken.END_ARRAY) {
                fieldname = jp.getCurrentName();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    item = new Exam();
                } else if ("question_id".equals(fieldname)) {
                    // Each key branch steps from the name token onto its value before reading it,
                    // so the bottom advance then lands on the next key or the closing brace.
                    // getText turns a number 7 into "7" and a JSON null into "null".
                    jp.nextToken();
                    item.setQuestionId(jp.getText());
                } else if ("type".equals(fieldname)) {
                    jp.nextToken();
                    item.setType(jp.getText());
                } else if ("question".equals(fieldname)) {
                    jp.nextToken();
                    item.setQuestion(jp.getText());
                } else if ("question_image".equals(fieldname)) {
                    jp.nextToken();
                    item.setQuestionImage(jp.getText());
                } else if ("answer".equals(fieldname)) {
                    jp.nextToken();
                    item.setAnswer(jp.getText());
                } else if ("exam_id".equals(fieldname)) {
                    jp.nextToken();
                    item.setExamId(jp.getText());
                } else if ("category_id".equals(fieldname)) {
                    jp.nextToken();
                    item.setCategoryId(jp.getText());
                } else if ("type_id".equals(fieldname)) {
                    jp.nextToken();
                    item.setTypeId(jp.getText());
                } else if ("answer_id".equals(fieldname)) {
                    jp.nextToken();
                    item.setAnswerId(jp.getText());
                } else if ("story_id".equals(fieldname)) {
                    jp.nextToken();
                    item.setStoryId(jp.getText());
                } else if ("explanation_id".equals(fieldname)) {
                    jp.nextToken();
                    item.setExplanationId(jp.getText());
                } else if ("story".equals(fieldname)) {
                    jp.nextToken();
                    item.setStory(jp.getText());
                } else if ("story_image".equals(fieldname)) {
                    jp.nextToken();
                    item.setStoryImage(jp.getText());
                } else if ("answer_key".equals(fieldname)) {
                    jp.nextToken();
                    item.setAnswerKey(jp.getText());
                } else if ("answer_image".equals(fieldname)) {
                    jp.nextToken();
                    item.setAnswerImage(jp.getText());
                } else if ("explanation".equals(fieldname)) {
                    jp.nextToken();
                    item.setExplanation(jp.getText());
                } else if ("explanation_image".equals(fieldname)) {
                    jp.nextToken();
                    item.setExplanationImage(jp.getText());
                } else if (token == JsonToken.END_OBJECT) {
                    // Added without any check on its fields, so an empty object {} still yields an
                    // Exam.
                    arr.add(item);
                }
                // An unlisted key is passed over in two rounds: its name token and then its value
                // token, whose current name is still that key, both fail every test.
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            // A failure is printed and swallowed; arr keeps the items completed before it.
            e.printStackTrace();
        }
    }
}
