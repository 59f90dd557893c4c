/*
 * Holds a list of channel entries together with the title and subtitle text colours shared by all
 * of them. Each Item is a plain set of strings such as title, stream, codec and picture, with
 * song_onair and slideshow alongside. Every setter returns its own object, so values can be set in
 * one chained expression, and both classes are Serializable so a whole Channels can be stored or
 * passed as one object.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Channels implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class: an Item is created as channels.new Item() and keeps a hidden
	 * reference to that Channels, which is serialized too whenever the Item is.
	 */
	public class Item implements Serializable {
		private static final long serialVersionUID = 3542072448809251633L;

		// the current song which is played
		private String song_onair;
		private String slideshow;
		private String picture;
		private String title;
		private String subTitle;
		private String media;
		private String stream;
		private String codec;
		private String serverType;
		
		public String getSong_onair() {
			return song_onair;
		}
		public Item setSong_onair(String song_onair) {
			this.song_onair = song_onair;
			return this;
		}
		public String getSlideshow() {
			return slideshow;
		}
		public Item setSlideshow(String slideshow) {
			this.slideshow = slideshow;
			return this;
		}
		public String getPicture() {
			return picture;
		}
		public Item setPicture(String picture) {
			this.picture = picture;
			return this;
		}
		
		public String getTitle() {
			return title;
		}
		public Item setTitle(String title) {
			this.title = title;
			return this;
		}
		public String getSubTitle() {
			return subTitle;
		}
		public Item setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
		}
		public String getMedia() {
			return media;
		}
		public Item setMedia(String media) {
			this.media = media;
			return this;
		}
		public String getStream() {
			return stream;
		}
		public Item setStream(String stream) {
			this.stream = stream;
			return this;
		}
		public String getCodec() {
			return codec;
		}
		public Item setCodec(String codec) {
			this.codec = codec;
			return this;
		}
		public String getServerType() {
			return serverType;
		}
		public Item setServerType(String serverType) {
			this.serverType = serverType;
			return this;
		}

	}

	private String titleTextColor;
	private String subTitleTextColor;
	private ArrayList<Item> alItem;

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public Channels setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}

	public Channels setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}

	public ArrayList<Item> getAlItem() {
		// Created on first read and kept, so entries added through the returned list stay in this
		// object; after setAlItem(null) the next call starts a fresh empty list.
		if (alItem == null) {
			alItem = new ArrayList<Channels.Item>();
		}
		return alItem;
	}

	public Channels setAlItem(ArrayList<Item> alItem) {
		this.alItem = alItem;
		return this;
	}

}
