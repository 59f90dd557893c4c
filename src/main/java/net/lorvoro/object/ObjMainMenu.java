/*
 * Plain menu entry with public strings and a sub-menu list that starts empty.
 */
package net.lorvoro.object;

import java.util.ArrayList;

public class ObjMainMenu {
	
	public String	icon, function, webview_url, title, label, multilevel;
	
	public ArrayList<ObjSubmenu>	alSubMenus = new ArrayList<ObjSubmenu>();
	
}
