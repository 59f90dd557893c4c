package net.lorvoro.rssfeed;

import java.util.Date;

/**
 * One item of an RSS feed: its title and publication date.
 */
public class RssItem {
	private String title;
	private Date pubDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}
}
