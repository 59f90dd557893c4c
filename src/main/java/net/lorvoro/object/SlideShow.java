/*
 * Describes a slideshow: an interval, a slide count, two text colours and a list of Slide entries,
 * each with an image, two texts and a related URL. The count is a separate String and is not
 * derived from the list, so the two can disagree. Slides are inner objects created via
 * slideShow.new Slide(), and getAlSlides creates an empty list on first use.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class SlideShow implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String interval;
	public String getInterval() {
		return interval;
	}
	public SlideShow setInterval(String interval) {
		this.interval = interval;
		return this;
	}
	
	
	private String numberOfSlides;
	public String getNumberOfSlides() {
		return numberOfSlides;
	}
	public SlideShow setNumberOfSlides(String numberOfSlides) {
		this.numberOfSlides = numberOfSlides;
		return this;
	}
	
	private String colorText1;
	public String getColorText1() {
		return colorText1;
	}
	public SlideShow setColorText1(String colorText1) {
		this.colorText1 = colorText1;
		return this;
	}
	
	private String colorText2;
	public String getColorText2() {
		return colorText2;
	}
	public SlideShow setColorText2(String colorText2) {
		this.colorText2 = colorText2;
		return this;
	}
	
	private ArrayList<Slide> alSlides;
	public ArrayList<Slide> getAlSlides() {
		// Because of this lazy creation the getter never returns null; the returned list is the
		// live field, not a copy.
		if(alSlides == null) alSlides = new ArrayList<SlideShow.Slide>(); 
		return alSlides;
	}
	public SlideShow setAlSlides(ArrayList<Slide> alSlides) {
		this.alSlides = alSlides;
		return this;
	}

	public class Slide implements Serializable {
		
		private static final long serialVersionUID = -627996110132335201L;

		private String image;
		public String getImage() {
			return image;
		}
		public Slide setImage(String image) {
			this.image = image;
			return this;
		}
		
		private String text1;
		public String getText1() {
			return text1;
		}
		public Slide setText1(String text1) {
			this.text1 = text1;
			return this;
		}
		
		private String text2;
		public String getText2() {
			return text2;
		}
		public Slide setText2(String text2) {
			this.text2 = text2;
			return this;
		}
		
		private String related_url;

		public String getRelated_url() {
			return related_url;
		}

		/**
		 * Returns void, unlike the other setters, so it cannot be chained and must be called as a
		 * separate statement.
		 */
		public void setRelated_url(String related_url) {
			this.related_url = related_url;
		}
	}
}
