/*
 * Downloads a feed and runs it through a SAX handler that collects one RssItem per item element,
 * in document order. Character data is buffered between tags, and title and pubDate are read only
 * while an item is open, so channel-level ones are skipped.
 */
package net.lorvoro.rssfeed;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an RSS 2.0 feed: every channel/item with its title and pubDate (RFC 822 date).
 */
public class RssReader {

	public static RssFeed read(URL url) throws Exception {
		InputStream stream = url.openStream();
		try {
			RssHandler handler = new RssHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(stream, handler);
			return handler.feed;
		} finally {
			// Runs even when parsing throws, so a bad feed leaves no stream open.
			stream.close();
		}
	}

	/**
	 * RFC 822 date, with or without the leading day name; null when it cannot be read.
	 */
	static Date parseDate(String text) {
		// Tried in order, in English so day and month names parse whatever the device locale is; a
		// date without the weekday fails the first pattern and is read by the second, and one
		// without seconds is read by the third.
		String[] patterns = { "EEE, d MMM yyyy HH:mm:ss z", "d MMM yyyy HH:mm:ss z", "EEE, d MMM yyyy HH:mm z" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.trim());
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}

	private static class RssHandler extends DefaultHandler {
		RssFeed feed = new RssFeed();
		private RssItem item;
		private StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Each start tag clears the buffer, so an enclosing element's whitespace is not
			// carried into its child's text.
			text.setLength(0);
			if ("item".equals(qName)) {
				item = new RssItem();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			// Ends outside an item, such as the channel title, fall through and only clear the
			// buffer.
			if (item != null) {
				if ("item".equals(qName)) {
					feed.getRssItems().add(item);
					item = null;
				} else if ("title".equals(qName)) {
					item.setTitle(text.toString().trim());
				} else if ("pubDate".equals(qName)) {
					item.setPubDate(parseDate(text.toString()));
				}
			}
			text.setLength(0);
		}
	}
}
