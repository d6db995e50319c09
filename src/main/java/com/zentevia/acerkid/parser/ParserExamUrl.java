/*
 * Pulls the three top-level values response, response_msg and data out of a JSON object as plain
 * strings and keeps each in a field for its getter. The constructor walks the token stream once,
 * stepping from each recognised key onto its value. Keys it does not know are passed over token by
 * token.
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public class ParserExamUrl {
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
     * Every value is read with getText, so {"response":1,"data":null} gives response "1" and data
     * "null". A key that is absent leaves its field null, and reading stops at the first closing
     * brace.
     */
    public ParserExamUrl(String result) {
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
                } else if ("data".equals(fieldname)) {
                    jp.nextToken();
                    data = jp.getText();
                }
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
