/*
 * Holds one feed item's title, link, description and publication date as mutable fields with plain
 * getters and setters. Nothing is checked, so any field stays null until a setter fills it.
 */
package it.lanronix.TFOS;

import java.net.URL;

/**
 * One item of an RSS feed, as RSSReader fills it and RSSActivity lists it.
 */
public class Article {

	String title;
	URL url;
	String description;
	/**
	 * Kept as text, not parsed; the list shows it exactly as the feed gives it.
	 */
	String pubDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
