/*
 * Holds one gallery: title, subtitle, their text colors, a general text color, a seconds value
 * kept as a string and never parsed here, and an ordered list of pictures. Each picture has a
 * photo string and a text string. Setters return this for chaining. This top-level Gallery is a
 * distinct type from Galleries.Gallery.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Gallery implements Serializable {

	private static final long	serialVersionUID	= 1L;
	private String	title, subTitle, titleTextColor, subTitleTextColor, seconds, textColor;
	private ArrayList<Picture> alPicture;
	
	/**
	 * Never returns null. A Picture added to the returned list stays, since the created list is
	 * kept in the field.
	 */
	public ArrayList<Picture> getAlPicture() {
		if(alPicture == null)
			alPicture = new ArrayList<Picture>();
		return alPicture;
	}

	public Gallery setAlPicture(ArrayList<Picture> alPicture) {
		this.alPicture = alPicture;
		return this;
	}

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public Gallery setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}

	public Gallery setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}

	public String getTextColor() {
		return textColor;
	}

	public Gallery setTextColor(String textColor) {
		this.textColor = textColor;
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

	public String getSeconds() {
		return seconds;
	}

	public Gallery setSeconds(String seconds) {
		this.seconds = seconds;
		return this;
	}



	/**
	 * Non-static inner class, created as gallery.new Picture(). Its serialized form includes its
	 * enclosing Gallery.
	 */
	public class Picture implements Serializable{
		private static final long			serialVersionUID	= -6940812447838556393L;
		private String	photo, text;
		
		public String getPhoto() {
			return photo;
		}
		public Picture setPhoto(String photo) {
			this.photo = photo;
			return this;
		}
		public String getText() {
			return text;
		}
		public Picture setText(String text) {
			this.text = text;
			return this;
		}
	}

}
