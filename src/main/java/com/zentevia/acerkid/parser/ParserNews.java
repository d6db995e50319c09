/*
 * Reads a response envelope into response, response_msg and a list of News items taken from data.
 * response_msg may be a plain value or an object of per-field messages, which are joined into one
 * string. data may be an array of news objects or a single one. Both nested loops share the token
 * variable with the outer loop and leave it on a closing token that the outer loop's final advance
 * steps past, so the top-level loop ends only at the envelope's own closing brace.
 */
package com.zentevia.acerkid.parser;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.zentevia.acerkid.POJO.News;

import java.util.ArrayList;

public class ParserNews {
    ArrayList<News> arr = new ArrayList<News>();
    String response, response_msg;
    /**
     * The News being filled; its fields are set directly, and a new one starts at each opening
     * brace inside data.
     */
    News item;

    public ArrayList<News> getData() {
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

    public ParserNews(String result) {
        arr = new ArrayList<News>();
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
                    // Cleared first so the object branch can append to it; the else branch
                    // overwrites it with the plain value's text.
                    response_msg = "";
                    if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                        // On entry, token still names response_msg, so this loop runs until the
                        // object's closing brace and skips other keys one token at a time.
                        // {"email":"taken","password":"short"} leaves response_msg as "taken short
                        // ", with each matched value followed by a space.
                        while (token != JsonToken.END_OBJECT) {
                            fieldname = jp.getCurrentName();
                            if ("email".equals(fieldname)) {
                                jp.nextToken();
                                response_msg += jp.getText() + " ";
                            } else if ("password".equals(fieldname)) {
                                jp.nextToken();
                                response_msg += jp.getText() + " ";
                            } else if ("password_confirmation".equals(fieldname)) {
                                jp.nextToken();
                                response_msg += jp.getText() + " ";
                            }
                            token = jp.nextToken();
                        }
                    } else
                        response_msg = jp.getText();
                } else if ("data".equals(fieldname)) {
                    // Steps onto the value of data: a null or text value holds no items, so the loop is skipped.
                    boolean isArray = false, isLoop = jp.nextToken() == JsonToken.START_ARRAY || jp.getCurrentToken() == JsonToken.START_OBJECT;
                    while (isLoop && token != JsonToken.END_ARRAY) {
                        fieldname = jp.getCurrentName();
                        if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                            isArray = true;
                        } else if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            item = new News();
                        } else if ("news_link".equals(fieldname)) {
                            jp.nextToken();
                            item.link = jp.getText();
                        } else if ("news_id".equals(fieldname)) {
                            jp.nextToken();
                            item.newsId = jp.getText();
                        } else if ("news_image".equals(fieldname)) {
                            jp.nextToken();
                            item.newsImage = jp.getText();
                        } else if ("news_content".equals(fieldname)) {
                            jp.nextToken();
                            item.newsContent = jp.getText();
                        } else if ("created_at".equals(fieldname)) {
                            jp.nextToken();
                            item.createdAt = jp.getText();
                        } else if ("updated_at".equals(fieldname)) {
                            jp.nextToken();
                            item.updatedAt = jp.getText();
                        } else if (token == JsonToken.END_OBJECT) {
                            // Added without any field check, so an object lacking news_id still
                            // becomes an item.
                            arr.add(item);
                            if (isArray == false)
                                isLoop = false;
                        }
                        if (isLoop)
                            token = jp.nextToken();
                    }
                }
                // Steps past the closing token the nested loops left in token, or past a plain
                // value, so the outer test sees the next top-level key instead of stopping early.
                token = jp.nextToken();
            }
            jp.close();
        } catch (Exception e) {
            // Parse errors are printed and swallowed; fields and items read before the failure
            // remain.
            e.printStackTrace();
        }
    }
}
