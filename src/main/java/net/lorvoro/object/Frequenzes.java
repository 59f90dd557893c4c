/*
 * Holds a three-level listing: regions, each with areas that carry a frequency string, plus three
 * text color strings for displaying them. Setters return the receiver so calls can be chained.
 * List getters create an empty list on first read and keep it, so they never return null and later
 * additions to the returned list persist.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class Frequenzes implements Serializable{
	
	private static final long		serialVersionUID	= 1L;
	private String	regionNameTextColor, areaNameTextColor, freqTextColor;
	private ArrayList<Region> alRegion;

	public String getRegionNameTextColor() {
		return regionNameTextColor;
	}
	public Frequenzes setRegionNameTextColor(String regionNameTextColor) {
		this.regionNameTextColor = regionNameTextColor;
		return this;
	}
	public String getAreaNameTextColor() {
		return areaNameTextColor;
	}
	public Frequenzes setAreaNameTextColor(String areaNameTextColor) {
		this.areaNameTextColor = areaNameTextColor;
		return this;
	}
	public String getFreqTextColor() {
		return freqTextColor;
	}
	public Frequenzes setFreqTextColor(String freqTextColor) {
		this.freqTextColor = freqTextColor;
		return this;
	}
	/**
	 * Callers may add to the returned list directly. setAlRegion(null) only resets the field, and
	 * the next read recreates it empty.
	 */
	public ArrayList<Region> getAlRegion() {
		if(alRegion == null)
			alRegion = new ArrayList<Frequenzes.Region>();
		return alRegion;
	}
	public Frequenzes setAlRegion(ArrayList<Region> alRegion) {
		this.alRegion = alRegion;
		return this;
	}
	
	/**
	 * Region and Area are non-static inner classes, so each is created through an enclosing
	 * instance, as in frequenzes.new Region(). Serializing one also writes its enclosing object.
	 */
	public class Region implements Serializable{
		
		private static final long			serialVersionUID	= 1530914732324768840L;
		private String regionName;
		private ArrayList<Area> alArea;

		public ArrayList<Area> getAlArea() {
			if(alArea == null)
				alArea = new ArrayList<Area>();
			return alArea;
		}

		public Region setAlArea(ArrayList<Area> alArea) {
			this.alArea = alArea;
			return this;
		}

		public String getRegionName() {
			return regionName;
		}

		public Region setRegionName(String regionName) {
			this.regionName = regionName;
			return this;
		}
		
		public class Area implements Serializable{

			private static final long	serialVersionUID	= 8185421816369978140L;
			private String areaName, freq;
			
			public String getAreaName() {
				return areaName;
			}
			public Area setAreaName(String areaName) {
				this.areaName = areaName;
				return this;
			}

			public String getFreq() {
				return freq;
			}

			public Area setFreq(String freq) {
				this.freq = freq;
				return this;
			}
		}

	}
}
