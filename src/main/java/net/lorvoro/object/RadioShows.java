/*
 * Groups a list of shows with the text colours used to display them, where each Show carries its
 * own id, texts, picture, podcast and image list. Shows are built through an owning RadioShows,
 * since Show is an inner class that needs an enclosing instance (radioShows.new Show()). Both list
 * getters create an empty list on first use, so callers can add to the returned list without a
 * null check.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class RadioShows implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String titleTextColor;
	public String getTitleTextColor() {
		return titleTextColor;
	}

	public RadioShows setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}
	
	private String subTitleTextColor;
	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}

	public RadioShows setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}
	
	private String descriptionTextColor;
	public String getDescriptionTextColor() {
		return descriptionTextColor;
	}

	public RadioShows setDescriptionTextColor(String descriptionTextColor) {
		this.descriptionTextColor = descriptionTextColor;
		return this;
	}
	
	
	
	private ArrayList<Show> alShow;
	/**
	 * Returns the stored list itself, not a copy, so adds made through it change this object;
	 * after setAlShow(null) the next call installs a fresh empty list.
	 */
	public ArrayList<Show> getAlShow() {
		if (alShow == null) alShow = new ArrayList<Show>();
		return alShow;
	}
	public RadioShows setAlShow(ArrayList<Show> alShow) {
		this.alShow = alShow;
		return this;
	}

	
	private String listTextColor;
	public String getListTextColor() {
		return listTextColor;
	}
	public RadioShows setListTextColor(String listTextColor) {
		this.listTextColor = listTextColor;
		return this;
	}

	/**
	 * Non-static, so each Show keeps a hidden reference to its RadioShows, and serializing a Show
	 * also writes that enclosing object.
	 */
	public class Show implements Serializable{
	
		private static final long serialVersionUID = 1309243137876949872L;
		
		private String id;
		public String getId() {
			return id;
		}
		public Show setId(String id) {
			this.id = id;
			return this;
		}
		
		
		private String podcast;
		public String getPodcast() {
			return podcast;
		}
		public Show setPodcast(String podcast) {
			this.podcast = podcast;
			return this;
		}
		
		private String picture;
		public String getPicture() {
			return picture;
		}
		public Show setPicture(String picture) {
			this.picture = picture;
			return this;
		}
		
		private String title;
		public String getTitle() {
			return title;
		}
		public Show setTitle(String title) {
			this.title = title;
			return this;
		}
		
		private String subTitle;
		public String getSubTitle() {
			return subTitle;
		}
		public Show setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
		}
		
		private String description;
		public String getDescription() {
			return description;
		}
		public Show setDescription(String description) {
			this.description = description;
			return this;
		}
		
		private ArrayList<String> alRadioShowImages;
		public ArrayList<String> getAlRadioShowImages() {
			if(alRadioShowImages == null) alRadioShowImages = new ArrayList<String>();
			return alRadioShowImages;
		}
		/**
		 * The parameter is stored directly; passing null is allowed, and getAlRadioShowImages then
		 * replaces it with a new empty list.
		 */
		public Show setAlRadioShowImages(ArrayList<String> alSlidShowImages) {
			this.alRadioShowImages = alSlidShowImages;
			return this;
		}

	}
	
}
