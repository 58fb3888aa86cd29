package com.dalnevo.meifa.bean;

/**
 * One entry of the guide and DIY lists: tagname "0" marks a category whose name lists further
 * entries, any other tagname an entry whose file is a page under assets/html.
 */
public class MeiFa {
	private String tagname;
	private String name;
	private String file;

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
