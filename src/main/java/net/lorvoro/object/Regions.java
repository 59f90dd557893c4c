/*
 * Holds three text colours for region, area and frequency labels, plus nested Region and Area
 * types. Region is an inner class of Regions and Area an inner class of Region, so an Area can
 * only be created through a Region, which in turn needs a Regions instance.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class Regions implements Serializable{

	private static final long serialVersionUID = 1L;

	private String regionNameTextColor;
	public String getRegionNameTextColor() {
		return regionNameTextColor;
	}

	public Regions setRegionNameTextColor(String regionNameTextColor) {
		this.regionNameTextColor = regionNameTextColor;
		return this;
	}

	private String areaNameTextColor;
	public String getAreaNameTextColor() {
		return areaNameTextColor;
	}

	public Regions setAreaNameTextColor(String areaNameTextColor) {
		this.areaNameTextColor = areaNameTextColor;
		return this;
	}
	
	private String freqTextColor;
	public String getFreqTextColor() {
		return freqTextColor;
	}

	public Regions setFreqTextColor(String freqTextColor) {
		this.freqTextColor = freqTextColor;
		return this;
	}
	
	

	/**
	 * Protected, so only this package and subclasses of Regions can use it; unlike Regions it does
	 * not implement Serializable.
	 */
	protected class Region{
		private String regionName;
		public String getRegionName() {
			return regionName;
		}

		public Region setRegionName(String regionName) {
			this.regionName = regionName;
			return this;
		}

		protected class Area{
			private String areaName;
			public String getAreaName() {
				return areaName;
			}

			public Area setAreaName(String areaName) {
				this.areaName = areaName;
				return this;
			}

			private String freq;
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
