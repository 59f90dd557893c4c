/*
 * Holds a list of gallery entries plus title and subtitle text colors. Each entry has a main
 * picture, a gallery URL, a title and a subtitle. Setters return this for chaining, and
 * getAlGallery creates and keeps an empty list when none is set.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Galleries implements Serializable {

	private static final long serialVersionUID = 1L;
	private String	titleTextColor, subTitleTextColor;
	private ArrayList<Gallery> alGallery;
	public ArrayList<Gallery> getAlGallery() {
		if(alGallery == null)
			alGallery = new ArrayList<Gallery>();
		return alGallery;
	}
	/**
	 * Stores the given list itself. Passing null makes the next getAlGallery call start a new
	 * empty list.
	 */
	public Galleries setAlGallery(ArrayList<Gallery> alGallery) {
		this.alGallery = alGallery;
		return this;
	}
	public String getTitleTextColor() {
		return titleTextColor;
	}
	public Galleries setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}
	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}
	public Galleries setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}



	/**
	 * A non-static inner class, separate from the top-level net.lorvoro.object.Gallery of the same
	 * simple name. Create it through a Galleries instance.
	 */
	public class Gallery implements Serializable{

		/**
		 * Each entry keeps a hidden reference to its Galleries, which serialization writes along
		 * with it.
		 */
		private static final long			serialVersionUID	= 5307665029780665130L;
		private String mainPicture, galleryUrl, title, subTitle;

		public String getMainPicture() {
			return mainPicture;
		}

		public Gallery setMainPicture(String mainPicture) {
			this.mainPicture = mainPicture;
			return this;
		}

		public String getTitle() {
			return title;
		}

		public Gallery setTitle(String title) {
			this.title = title;
			return this;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public Gallery setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
		}

		public String getGalleryUrl() {
			return galleryUrl;
		}

		public Gallery setGalleryUrl(String galleryUrl) {
			this.galleryUrl = galleryUrl;
			return this;
		}
	}
}
