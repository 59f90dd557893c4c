/*
 * Single-method callback that delivers a list of RssItem entries to its implementer.
 */
package net.lorvoro.interfaces;

import java.util.ArrayList;

import net.lorvoro.rssfeed.RssItem;

public interface CallbackRssFeed {
	public void sendRssFeeds(ArrayList<RssItem> alRssItem);
}
