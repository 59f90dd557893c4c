package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * News list with shared title and subtitle text colours. Setters return this so calls can be
 * chained.
 */
public class News implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class (created as objNews.new Item()), like Channels.Item.
	 */
	public class Item implements Serializable {
		private static final long serialVersionUID = 1L;

		private String picture;
		private String title;
		private String subTitle;
		private String media;
		private String file;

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
		public String getFile() {
			return file;
		}
		public Item setFile(String file) {
			this.file = file;
			return this;
		}
	}

	private String titleTextColor;
	private String subTitleTextColor;
	private ArrayList<Item> alItem;

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public News setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}

	public News setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}

	/**
	 * Never returns null. An empty list is created and kept on first access, so the parser can add
	 * to it directly.
	 */
	public ArrayList<Item> getAlItem() {
		if (alItem == null) {
			alItem = new ArrayList<News.Item>();
		}
		return alItem;
	}
}
