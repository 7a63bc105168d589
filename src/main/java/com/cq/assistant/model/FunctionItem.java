package com.cq.assistant.model;

/**
 * One tool on the main screen: its icon, which also tells MainActivity what to open, its title and
 * the page that web tools load.
 */
public class FunctionItem {
	private int iconRes;
	private int type;
	private String title;
	private String url;

	public FunctionItem(int iconRes, int type, String title, String url) {
		this.iconRes = iconRes;
		this.type = type;
		this.title = title;
		this.url = url;
	}

	public int getIconRes() {
		return iconRes;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
}
