/*
 * Converts a response envelope into its response and response_msg strings plus a list of Genre
 * items taken from data. The outer loop reads the top-level keys. The data key hands control to an
 * inner loop, which fills one Genre per object and stops at the array's closing bracket or, for a
 * single object, right after its closing brace. The shared token variable carries the position
 * back to the outer loop, whose bottom advance then moves on.
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.zentevia.acerkid.POJO.Genre;

import java.util.ArrayList;

public class ParserGenre {
    ArrayList<Genre> arr = new ArrayList<Genre>();
    String response, response_msg;
    /**
     * The Genre under construction; its fields are assigned directly rather than through setters.
     */
    Genre item;

    public ArrayList<Genre> getData() {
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

    public ParserGenre(String result) {
        arr = new ArrayList<Genre>();
        arr.clear();
        try {
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createJsonParser(result);
            JsonToken token = jp.nextToken();
            String fieldname;
            arr.clear();
            while (token != null && token != JsonToken.END_OBJECT) {
                fieldname = jp.getCurrentName();
                if ("response".equals(fieldname)) {
                    jp.nextToken();
                    response = jp.getText();
                } else if ("response_msg".equals(fieldname)) {
                    jp.nextToken();
                    response_msg = jp.getText();
                } else if ("data".equals(fieldname)) {
                    // isArray separates an array of genres from a single object; without it a lone
                    // object would run on past its closing brace.
                    // Steps onto the value of data: a null or text value holds no items, so the loop is skipped.
                    boolean isArray = false, isLoop = jp.nextToken() == JsonToken.START_ARRAY || jp.getCurrentToken() == JsonToken.START_OBJECT;
                    // On the first pass, token still sits on data's name, so the array and object
                    // openings are recognised through jp.getCurrentToken() rather than token.
                    while (isLoop && token != JsonToken.END_ARRAY) {
                        fieldname = jp.getCurrentName();
                        if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                            isArray = true;
                        } else if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            item = new Genre();
                        } else if ("genre_id".equals(fieldname)) {
                            jp.nextToken();
                            item.genre_id = jp.getText();
                        } else if ("genre".equals(fieldname)) {
                            jp.nextToken();
                            item.genre = jp.getText();
                        } else if (token == JsonToken.END_OBJECT) {
                            // A Genre is kept only when genre_id is non-empty. Data
                            // [{"genre_id":"2","genre":"a"},{"genre":"b"}] yields one item.
                            if (item.genre_id != null && item.genre_id.length() > 0) {
                                arr.add(item);
                            }
                            if (isArray == false)
                                isLoop = false;
                        }
                        if (isLoop)
                            token = jp.nextToken();
                    }
                }
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            // Errors are printed and swallowed; the list keeps the genres finished before the
            // failure.
            e.printStackTrace();
        }
    }
}
