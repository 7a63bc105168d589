/*
 * Plain data holder for a notice's title, content and time text, with a getter and setter per
 * field and no checks.
 */
package com.cq.assistant.model;

public class NoticeItem {
	private String title;
	private String content;
	private String time;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
