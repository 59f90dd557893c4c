package net.lorvoro.webinterface;

public class API {

	public static final String MAIN_URL = System.getProperty("station.url", "http://apps.radiostream.example/station/");

	/**
	 * APPEND URL & URL PARAMS     : APPEND URL APPEND WITH STARTUP API (i.e; startup/schedule),
	 * after appending here, we call inside the tasks;
	 */
	public static final String APPEND_URL_PARAMS 	= "?radio=%s&os=%s&version=%s";
	public static final String URL_PARAMS 			= "radio=%s&os=%s&version=%s";

	public static final String API_MENU             = MAIN_URL + "menu.php?radio=%s&os=%s&version=%s";
	public static final String API_STARTUP          = MAIN_URL + "startup.php?radio=%s&os=%s&version=%s";



}
