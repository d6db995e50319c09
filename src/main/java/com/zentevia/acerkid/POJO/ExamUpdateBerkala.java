package com.zentevia.acerkid.POJO;

/**
 * Holds one queued periodic update, with its payload as a raw JSON string.
 */
public class ExamUpdateBerkala {
	public int id;

	public String user_id;

	public String user_token;

	public String json_data;

}
