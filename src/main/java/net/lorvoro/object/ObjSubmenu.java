/*
 * Plain sub-menu entry holding four public strings, with no behavior.
 */
package net.lorvoro.object;

public class ObjSubmenu {
	
	public String	sub_icon, sub_function, sub_webview_url, sub_title;

}
