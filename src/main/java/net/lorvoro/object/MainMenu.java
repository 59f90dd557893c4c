/*
 * Holds a menu: label and item text colors and a list of items. Each item carries icon, function,
 * webview URL, label, multilevel and title strings, plus its own list of sub-items with matching
 * strings. Fields are public yet also have chaining setters, so they can be filled either way. The
 * list getters create and keep an empty list when the field is null, while direct field reads can
 * still see null.
 */
package net.lorvoro.object;

import java.io.Serializable;
import java.util.ArrayList;

public class MainMenu implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String	labelTextColor, itemTextColor;
	/**
	 * Reading alItems directly can give null; getAlItems never does.
	 */
	public ArrayList<Item> alItems;



	public String getLabelTextColor() {
		return labelTextColor;
	}

	public MainMenu setLabelTextColor(String labelTextColor) {
		this.labelTextColor = labelTextColor;
		return this;
	}

	public String getItemTextColor() {
		return itemTextColor;
	}

	public MainMenu setItemTextColor(String itemTextColor) {
		this.itemTextColor = itemTextColor;
		return this;
	}

	public ArrayList<Item> getAlItems() {
		if(alItems == null)
			alItems = new ArrayList<MainMenu.Item>();
		return alItems;
	}

	public MainMenu setAlItems(ArrayList<Item> alItems) {
		this.alItems = alItems;
		return this;
	}



	/**
	 * Prints only the item count. Calling getAlItems here creates an empty list as a side effect
	 * when none was set. The \n breaks put each field on its own line.
	 */
	@Override
	public String toString() {
		return "MainMenu [labelTextColor=" + labelTextColor
				+ ", \nitemTextColor=" + itemTextColor + ", \nalItems="
				+ getAlItems().size() + "]";
	}



	/**
	 * A non-static inner class: create it through a MainMenu instance.
	 */
	public class Item implements Serializable
	{
		public String icon, function, webviewUrl, label, multilevel, title;
		
		public ArrayList<SubItem> alSubItems;
		
		public String getLabel() {
			return label;
		}

		public Item setLabel(String label) {
			this.label = label;
			return this;
		}

		public String getMultilevel() {
			return multilevel;
		}

		public Item setMultilevel(String multilevel) {
			this.multilevel = multilevel;
			return this;
		}

		public String getTitle() {
			return title;
		}

		public Item setTitle(String title) {
			this.title = title;
			return this;
		}

		public String getIcon() {
			return icon;
		}

		public Item setIcon(String icon) {
			this.icon = icon;
			return this;
		}

		public String getFunction() {
			return function;
		}

		public Item setFunction(String function) {
			this.function = function;
			return this;
		}

		public String getWebviewUrl() {
			return webviewUrl;
		}

		public Item setWebviewUrl(String webviewUrl) {
			this.webviewUrl = webviewUrl;
			return this;
		}

		public ArrayList<SubItem> getAlSubItems() {
			if(alSubItems == null)
				alSubItems = new ArrayList<MainMenu.Item.SubItem>();
			return alSubItems;
		}

		/**
		 * Unlike the other setters, this returns void, so it ends a chain of calls.
		 */
		public void setAlSubItems(ArrayList<SubItem> alSubItems) {
			this.alSubItems = alSubItems;
		}

		/**
		 * Like the outer toString, this reports only the sub-item count and may create an empty
		 * list as a side effect.
		 */
		@Override
		public String toString() {
			return "Item [label=" + label + ", \nmultilevel=" + multilevel
					+ ", \ntitle=" + title + ", \nicon=" + icon
					+ ", \nfunction=" + function + ", \nwebviewUrl="
					+ webviewUrl + ", \nalSubItems=" + getAlSubItems().size() + "]";
		}



		/**
		 * Nested two levels deep as non-static inner classes: create it with item.new SubItem(),
		 * where item itself came from menu.new Item().
		 */
		public class SubItem implements Serializable
		{
			public String subTitle, subIcon, subFunction, subWebviewUrl;

			public String getSubTitle() {
				return subTitle;
			}

			public SubItem setSubTitle(String subTitle) {
				this.subTitle = subTitle;
				return this;
			}

			public String getSubIcon() {
				return subIcon;
			}

			public SubItem setSubIcon(String subIcon) {
				this.subIcon = subIcon;
				return this;
			}

			public String getSubFunction() {
				return subFunction;
			}

			public SubItem setSubFunction(String subFunction) {
				this.subFunction = subFunction;
				return this;
			}

			public String getSubWebviewUrl() {
				return subWebviewUrl;
			}

			public SubItem setSubWebviewUrl(String subWebviewUrl) {
				this.subWebviewUrl = subWebviewUrl;
				return this;
			}

			
		}
	}
	

}
