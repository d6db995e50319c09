package com.zentevia.acerkid.POJO;

/**
 * Plain data holder for one child profile; fields are strings and may be null.
 */
public class Child {
	
	public String child_id;
	
	public String child_token;
	
	public String fullname;

	public String bod;

	public String kelas;

	public String city;

	public String school;

	public String image;

}
