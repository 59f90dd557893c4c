/*
 * Holds a podcast listing: title, subtitle, picture, three text colors and a list of shows. Each
 * show has date, audio file, small description, file and media strings. Podcasts setters return
 * this for chaining, and getAlShows creates and keeps an empty list when the field is null, so it
 * never returns null.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Podcasts implements Serializable {

	private static final long serialVersionUID = 1L;
	private String	titleTextColor, subTitleTextColor, smallDescriptionTextColor, picture, title, subTitle;
	private ArrayList<Show> alShows;
	
	/**
	 * A non-static inner class that needs a Podcasts instance.
	 */
	public class Show implements Serializable
	{
		/**
		 * All values are kept as plain strings; nothing here parses the date or checks the file
		 * values.
		 */
		private String date, audioFile, smallDescription;
		private String file;
		private String media;

		public String getMedia() {
			return media;
		}

		/**
		 * setMedia and setFile return void, while setDate, setAudioFile and setSmallDescription
		 * return the Show, so only the latter three chain.
		 */
		public void setMedia(String media) {
			this.media = media;
		}

		public String getFile() {
			return file;
		}

		public void setFile(String file) {
			this.file = file;
		}

		public String getDate() {
			return date;
		}

		public Show setDate(String date) {
			this.date = date;
			return this;
		}

		public String getAudioFile() {
			return audioFile;
		}

		public Show setAudioFile(String audioFile) {
			this.audioFile = audioFile;
			return this;
		}

		public String getSmallDescription() {
			return smallDescription;
		}

		public Show setSmallDescription(String smallDescription) {
			this.smallDescription = smallDescription;
			return this;
		}
	}

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public Podcasts setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}

	public Podcasts setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}

	public String getSmallDescriptionTextColor() {
		return smallDescriptionTextColor;
	}

	public Podcasts setSmallDescriptionTextColor(String smallDescriptionTextColor) {
		this.smallDescriptionTextColor = smallDescriptionTextColor;
		return this;
	}

	public String getPicture() {
		return picture;
	}

	public Podcasts setPicture(String picture) {
		this.picture = picture;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public Podcasts setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public Podcasts setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		return this;
	}

	public ArrayList<Show> getAlShows() {
		if(alShows == null)
			alShows = new ArrayList<Show>();
		return alShows;
	}

	/**
	 * Keeps the passed list itself. Null makes the next getAlShows call start a new empty list.
	 */
	public Podcasts setAlShows(ArrayList<Show> alShows) {
		this.alShows = alShows;
		return this;
	}

	/**
	 * Reports the show count, not the shows. Going through getAlShows creates an empty list when
	 * none was set.
	 */
	@Override
	public String toString() {
		return "Podcasts [titleTextColor=" + titleTextColor
				+ ", subTitleTextColor=" + subTitleTextColor
				+ ", smallDescriptionTextColor=" + smallDescriptionTextColor
				+ ", picture=" + picture + ", title=" + title + ", subTitle="
				+ subTitle + ", alShows=" + getAlShows().size() + "]";
	}


}
