/*
 * Holds a list of Dj entries plus three text colours for names, descriptions and the list. Each Dj
 * carries a name, description, email, main picture and a list of slideshow image strings. Setters
 * return their own object for chaining, and both list getters create an empty list on first use,
 * so they never return null.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Djs implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class: build one with djs.new Dj(); it keeps a hidden reference to that
	 * Djs, which is serialized along with it.
	 */
	public class Dj implements Serializable {
		private static final long serialVersionUID = -6133847576932106669L;
		private String name;
		private String description;
		private String email;
		private String mainPicture;
		private ArrayList<String> alSlidShowImages;

		public String getMainPicture() {
			return mainPicture;
		}

		public Dj setMainPicture(String mainPicture) {
			this.mainPicture = mainPicture;
			return this;
		}

		public String getName() {
			return name;
		}

		public Dj setName(String name) {
			this.name = name;
			return this;
		}

		public String getDescription() {
			return description;
		}

		public Dj setDescription(String description) {
			this.description = description;
			return this;

		}

		public String getEmail() {
			return email;
		}

		public Dj setEmail(String email) {
			this.email = email;
			return this;
		}

		public ArrayList<String> getAlSlidShowImages() {
			if (alSlidShowImages == null) {
				alSlidShowImages = new ArrayList<String>();
			}
			return alSlidShowImages;
		}

		public Dj setAlSlidShowImages(ArrayList<String> alSlidShowImages) {
			this.alSlidShowImages = alSlidShowImages;
			return this;
		}

	}

	private String nameTextColor;
	private String descriptionTextColor;
	private String listTextColor;
	private ArrayList<Dj> alDjs;

	public String getNameTextColor() {
		return nameTextColor;
	}

	public Djs setNameTextColor(String nameTextColor) {
		this.nameTextColor = nameTextColor;
		return this;
	}

	public String getDescriptionTextColor() {
		return descriptionTextColor;
	}

	public Djs setDescriptionTextColor(String descriptionTextColor) {
		this.descriptionTextColor = descriptionTextColor;
		return this;
	}

	public ArrayList<Dj> getAlDj() {
		// getAlDj and setAlDj both work on the field alDjs; after a null is set, the next get
		// creates a fresh empty list that stays stored.
		if (alDjs == null) {
			alDjs = new ArrayList<Djs.Dj>();
		}
		return alDjs;
	}

	public Djs setAlDj(ArrayList<Dj> alDj) {
		this.alDjs = alDj;
		return this;
	}

	public String getListTextColor() {
		return listTextColor;
	}

	public Djs setListTextColor(String listTextColor) {
		this.listTextColor = listTextColor;
		return this;
	}

}
