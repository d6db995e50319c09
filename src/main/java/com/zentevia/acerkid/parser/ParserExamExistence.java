/*
 * Reads a response envelope of the form {"response":..,"response_msg":..,"data":..} into two
 * status strings and a list of ExamExistence items. The outer loop walks the top-level keys. On
 * data it hands control to an inner loop that builds one item per object, whether data holds an
 * array of objects or a single object. Both loops share the token variable, and the inner loop
 * leaves it where the outer loop's unconditional advance can carry on.
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.zentevia.acerkid.POJO.ExamExistence;

import java.util.ArrayList;

public class ParserExamExistence {
    ArrayList<ExamExistence> arr = new ArrayList<ExamExistence>();
    String response, response_msg;
    /**
     * The ExamExistence being filled; each opening brace inside data replaces it with a new one.
     */
    ExamExistence item;

    public ArrayList<ExamExistence> getData() {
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
     * All parsing happens here; afterwards the getters expose what was read, and fields stay null
     * for keys that never appeared.
     */
    public ParserExamExistence(String result) {
        arr = new ArrayList<ExamExistence>();
        arr.clear();
        try {
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createJsonParser(result);
            JsonToken token = jp.nextToken();
            String fieldname;
            arr.clear();

            // An empty result gives a null first token, so nothing is read and the list stays
            // empty.
            while (token != null && token != JsonToken.END_OBJECT) {
                fieldname = jp.getCurrentName();
                if ("response".equals(fieldname)) {
                    jp.nextToken();
                    response = jp.getText();
                } else if ("response_msg".equals(fieldname)) {
                    jp.nextToken();
                    response_msg = jp.getText();
                } else if ("data".equals(fieldname)) {
                    // isArray records whether data opened with an array; for a single object
                    // isLoop stops the inner loop right after that object closes, leaving the
                    // outer loop to step past it.
                    // Steps onto the value of data: a null or text value holds no items, so the loop is skipped.
                    boolean isArray = false, isLoop = jp.nextToken() == JsonToken.START_ARRAY || jp.getCurrentToken() == JsonToken.START_OBJECT;
                    // On entry, token still holds data's field name, because the isLoop test
                    // advanced the parser without storing the result. That is why the start checks
                    // read jp.getCurrentToken(), while the END_OBJECT check reads token, which is
                    // refreshed from the second pass on.
                    while (isLoop && token != JsonToken.END_ARRAY) {
                        fieldname = jp.getCurrentName();
                        if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                            isArray = true;
                        } else if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            item = new ExamExistence();
                        } else if ("category_id".equals(fieldname)) {
                            jp.nextToken();
                            item.setCategoryId(jp.getText());
                        } else if ("class".equals(fieldname)) {
                            jp.nextToken();
                            item.setKelas(jp.getText());
                        } else if ("subject".equals(fieldname)) {
                            jp.nextToken();
                            item.setSubject(jp.getText());
                        } else if ("section".equals(fieldname)) {
                            jp.nextToken();
                            item.setSection(jp.getText());
                        } else if ("level".equals(fieldname)) {
                            jp.nextToken();
                            item.setLevel(jp.getText());
                        } else if ("exist".equals(fieldname)) {
                            jp.nextToken();
                            item.setExist(jp.getText());
                        } else if ("zip".equals(fieldname)) {
                            jp.nextToken();
                            item.setZip(jp.getText());
                        } else if (token == JsonToken.END_OBJECT) {
                            // Only items with a non-empty category_id are kept. For data
                            // [{"category_id":"3","exist":"1"},{"category_id":""}], the list ends
                            // with one item.
                            if (item.getCategoryId() != null && item.getCategoryId().length() > 0) {
                                arr.add(item);
                            }
                            if (isArray == false)
                                isLoop = false;
                        }
                        if (isLoop)
                            token = jp.nextToken();
                    }
                }
                // After an array this steps past its closing bracket, and after a null or text
                // value it steps past that value, so the loop test sees the next top-level key.
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            // A failure is printed and swallowed, and the list keeps only the items finished
            // before the error.
            e.printStackTrace();
        }
    }
}
