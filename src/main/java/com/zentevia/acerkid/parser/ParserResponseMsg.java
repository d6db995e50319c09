/*
 * Collects the email, password and password_confirmation messages from a JSON object into the
 * single string data, after passing the raw result to Tracer.d. Each matched value's text is
 * appended with a trailing space in the order it is met, so {"email":"taken","password":"short"}
 * gives "taken short ".
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.zentevia.acerkid.common.Tracer;

public class ParserResponseMsg {

    String response, response_msg, data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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
     * response and response_msg are never set here. data stays null when none of the three keys is
     * reached before the first closing brace.
     */
    public ParserResponseMsg(String result) {

        Tracer.d(result);
        try {
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createJsonParser(result);
            JsonToken token = jp.nextToken();
            String fieldname = jp.getCurrentName();
            while (token != null && token != JsonToken.END_OBJECT) {
                fieldname = jp.getCurrentName();
                if ("email".equals(fieldname)) {
                    jp.nextToken();
                    // The null check lets the first match start from an empty string rather than
                    // from the text "null".
                    data = (data == null ? "" : data) + jp.getText() + " ";
                } else if ("password".equals(fieldname)) {
                    jp.nextToken();
                    data = (data == null ? "" : data) + jp.getText() + " ";
                } else if ("password_confirmation".equals(fieldname)) {
                    jp.nextToken();
                    data = (data == null ? "" : data) + jp.getText() + " ";
                }
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
