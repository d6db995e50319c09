package com.zentevia.acerkid.POJO;

/**
 * Plain data holder for one app entry; every field is public and may be null.
 */
public class App {

	public String application_id;

	public String title;

	public String description;

	public String rate;

	public String link;

	public String icon;

	public String store_id;

	public String genre;

	public String[] screenshot;

}
