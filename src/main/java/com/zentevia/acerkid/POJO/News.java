package com.zentevia.acerkid.POJO;

/**
 * Plain data holder for one news item; timestamps stay as strings.
 */
public class News {
	public String newsId;

	public String newsContent;

	public String newsImage;

	public String createdAt;

	public String updatedAt;

	public String link;

}
