/*
 * Holds text colours and a list of Day entries, where each Day has a day label, a date and a list
 * of FSShow items. Day is an inner class created via week.new Day(), and it keeps a reference to
 * its Week that is serialized with it. Both list getters create an empty list when the field is
 * null, so they never return null.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Week implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String titleTextColor;
	public String getTitleTextColor() {
		return titleTextColor;
	}
	public Week setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}
	
	private String subTitleTextColor;
	public String getSubTitleTextColor() {
		return subTitleTextColor;
	}
	public Week setSubTitleTextColor(String subTitleTextColor) {
		this.subTitleTextColor = subTitleTextColor;
		return this;
	}
	
	private ArrayList<Day> alDay;
	public ArrayList<Day> getAlDay() {
		if(alDay == null) alDay = new ArrayList<Week.Day>();
		return alDay;
	}
	public Week setAlDay(ArrayList<Day> alDay) {
		this.alDay = alDay;
		return this;
	}
	
	
	private String barTextColor;
	public String getBarTextColor() {
		return barTextColor;
	}
	public Week setBarTextColor(String barTextColor) {
		this.barTextColor = barTextColor;
		return this;
	}

	public class Day implements Serializable {
		
		private static final long serialVersionUID = -1339727025480237659L;
		
		private String day;
		public String getDay() {
			return day;
		}
		public Day setDay(String day) {
			this.day = day;
			return this;
		}
		
		/**
		 * Stored as given; nothing parses it or checks it against day.
		 */
		private String date;
		public String getDate() {
			return date;
		}
		public Day setDate(String date) {
			this.date = date;
			return this;
		}
		
		private ArrayList<FSShow> alScheduleShow;
		public ArrayList<FSShow> getAlScheduleShow() {
			// Returns the live list, so additions are kept; setAlScheduleShow(null) clears it
			// until the next get.
			if(alScheduleShow == null) alScheduleShow = new ArrayList<FSShow>(); 
			return alScheduleShow;
		}
		public Day setAlScheduleShow(ArrayList<FSShow> alScheduleShow) {
			this.alScheduleShow = alScheduleShow;
			return this;
		}


	}
}
