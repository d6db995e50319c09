package com.zentevia.acerkid.POJO;

/**
 * Plain data holder for one article; all fields stay as strings, including the date.
 */
public class Article {
	public String topic;

	public String topic_id;

	public String article_id;

	public String title;

	public String teaser;

	public String article_image;

	public String article;

	public String created_at;

}
