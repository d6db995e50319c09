/*
 * Reads response and response_msg from a JSON envelope and turns its data value, a single topic
 * object or an array of them, into a list of Topic items. The outer loop walks the top-level keys,
 * and the inner loop builds one Topic per object. The inner loop leaves the shared token on a
 * closing bracket or brace for the outer loop's bottom advance to step over. The list is created
 * only by the field initializer, and getData returns it once the constructor finishes.
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.zentevia.acerkid.POJO.Topic;

import java.util.ArrayList;

public class ParserTopic {
    ArrayList<Topic> arr = new ArrayList<Topic>();
    String response, response_msg;
    /**
     * The Topic under construction; its fields are assigned directly.
     */
    Topic item;

    public ArrayList<Topic> getData() {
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

    public ParserTopic(String result) {
        try {
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createJsonParser(result);
            JsonToken token = jp.nextToken();
            String fieldname = jp.getCurrentName();
            while (token != null && token != JsonToken.END_OBJECT) {
                fieldname = jp.getCurrentName();
                if ("response".equals(fieldname)) {
                    jp.nextToken();
                    response = jp.getText();
                } else if ("response_msg".equals(fieldname)) {
                    jp.nextToken();
                    response_msg = jp.getText();
                }

                // This is a separate if rather than an else branch, but after the response or
                // response_msg branches fieldname still holds that key, so this test fails for
                // them.
                if ("data".equals(fieldname)) {
                    // Steps onto the value of data: a null or text value holds no items, so the loop is skipped.
                    boolean isArray = false, isLoop = jp.nextToken() == JsonToken.START_ARRAY || jp.getCurrentToken() == JsonToken.START_OBJECT;
                    while (isLoop && token != JsonToken.END_ARRAY) {
                        fieldname = jp.getCurrentName();
                        if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                            isArray = true;
                        } else if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            item = new Topic();
                        } else if ("topic_id".equals(fieldname)) {
                            jp.nextToken();
                            item.topic_id = jp.getText();
                        } else if ("topic".equals(fieldname)) {
                            jp.nextToken();
                            item.topic = jp.getText();
                        } else if (token == JsonToken.END_OBJECT) {
                            // Every closed object is added, including one with no topic_id.
                            arr.add(item);
                            if (isArray == false)
                                isLoop = false;
                        }
                        // Once a single object has closed, the advance is skipped so its
                        // END_OBJECT stays in token, where the outer loop's advance handles it
                        // before its exit test runs.
                        if (isLoop)
                            token = jp.nextToken();
                    }
                }
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            // Printed and swallowed; topics already added stay in the list.
            e.printStackTrace();
        }
    }
}
