package com.zentevia.acerkid.POJO;

/**
 * Pairs a topic id with its name, both kept as strings.
 */
public class Topic {
	public String topic_id;

	public String topic;

}
