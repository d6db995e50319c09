package com.zentevia.acerkid.POJO;

/**
 * Pairs a genre id with its name, both kept as strings.
 */
public class Genre {
	public String genre_id;

	public String genre;
}
