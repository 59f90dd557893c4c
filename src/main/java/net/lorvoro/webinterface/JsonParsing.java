/*
 * Turns JSON response strings from the radio's web interface into model objects, with one static
 * method for each feature: startup settings, the main menu, the slideshow, the song on air, DJs,
 * podcasts, radio shows, frequencies, galleries, news, channels, the weekly schedule and contacts.
 * Each parser builds a JSONObject from the whole string, steps into one named top-level object,
 * copies its fields with getString, and walks its arrays into inner-class instances created
 * through their parent object. The two menu parsers write into shared static state in Global and
 * Constants instead of returning a value. Several of the other parsers return null when their main
 * list is empty. Because org.json throws JSONException for any missing key, a response that lacks
 * one field fails the whole call.
 */
package net.lorvoro.webinterface;

import java.util.ArrayList;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.object.Channels;
import net.lorvoro.object.Contacts;
import net.lorvoro.object.Djs;
import net.lorvoro.object.FSShow;
import net.lorvoro.object.Frequenzes;
import net.lorvoro.object.Galleries;
import net.lorvoro.object.Gallery;
import net.lorvoro.object.MainMenu;
import net.lorvoro.object.News;
import net.lorvoro.object.ObjMainMenu;
import net.lorvoro.object.ObjSubmenu;
import net.lorvoro.object.Podcasts;
import net.lorvoro.object.RadioShows;
import net.lorvoro.object.SlideShow;
import net.lorvoro.object.SongInfo;
import net.lorvoro.object.Week;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class JsonParsing.
 */
public class JsonParsing {
	
	/**
	 * Parses the startup details.
	 *
	 * @param jsonString the json string
	 * @throws JSONException the jSON exception
	 * @throws Exception the exception
	 */
	public static void parseStartupDetails(String jsonString) throws JSONException, Exception{
		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonRadio = jsonObject.getJSONObject("radio");
		
		// Each getString result is discarded, so the only effect of this method is to throw
		// JSONException when the string is not a JSON object, when it has no "radio" object, or
		// when it lacks any of the fourteen listed keys.
		jsonRadio.getString("main_text_color");
		jsonRadio.getString("preroll_video");
		jsonRadio.getString("preroll_audio");
		jsonRadio.getString("main_stream");
		jsonRadio.getString("codec");
		jsonRadio.getString("server_type");
		jsonRadio.getString("song_onair");
		jsonRadio.getString("song_onair_refresh");
		jsonRadio.getString("default_coverart");
		jsonRadio.getString("itunes");
		jsonRadio.getString("text_number");
		jsonRadio.getString("menu_item");
		jsonRadio.getString("rss_news");
		jsonRadio.getString("admob");
		
	}
	
	/**
	 * Gets the startup attribute.
	 *
	 * @param attribute the attribute
	 * @return the startup attribute
	 * @throws JSONException the jSON exception
	 * @throws Exception the exception
	 */
	public static String getStartupAttribute(String attribute) throws JSONException, Exception{
		// Re-parses the JSON stored under the "startup" preference key on every call. That stored
		// string must be a JSON object containing a "radio" object, or the parse throws before the
		// attribute is looked up.
		String startupJson = LorvoroPreferences.getInstance().getString("startup");
		JSONObject jsonObject = new JSONObject(startupJson);
		JSONObject jsonRadio = jsonObject.getJSONObject("radio");
		// A missing attribute throws JSONException rather than returning null or a default, so
		// callers must be ready to catch it.
		return jsonRadio.getString(attribute);
		
	}
	
	/**
	 * Parses the menu details.
	 *
	 * @param jsonString the json string
	 * @throws JSONException the jSON exception
	 * @throws Exception the exception
	 */
	public static void parseMenuDetails(String jsonString) throws JSONException, Exception{
		JSONObject jsonObject = new JSONObject(jsonString);
		
		// Both color keys must be present before any items are read, or the method throws before
		// Global.objMainMenu is touched.
		JSONObject JsonMainMenu = jsonObject.getJSONObject("main_menu");
		String labelColor = JsonMainMenu.getString("label_text_color");
		String itemColor = JsonMainMenu.getString("item_text_color");
		
		// Global.objMainMenu is replaced before the items are parsed. If a later item lacks a key,
		// the exception leaves the global holding the new colors and only the items added before
		// the failing one.
		Global.objMainMenu = new MainMenu();
		Global.objMainMenu.setItemTextColor(itemColor);
		Global.objMainMenu.setLabelTextColor(labelColor);
		
		JSONArray jsonArrItems = JsonMainMenu.getJSONArray("item");
		if(jsonArrItems.length()>0){
			JSONObject jsonItem;

			for(int i=0; i<jsonArrItems.length(); i++){
				jsonItem = jsonArrItems.getJSONObject(i);
				// Item is an inner class, so each one is created through the MainMenu instance
				// that will hold it.
				MainMenu.Item objItem = Global.objMainMenu.new Item();
				objItem.setLabel(jsonItem.getString("label"));
				objItem.setIcon(jsonItem.getString("icon"));
				objItem.setMultilevel(jsonItem.getString("multilevel"));
				objItem.setTitle(jsonItem.getString("title"));
				objItem.setFunction(jsonItem.getString("function"));
				objItem.setWebviewUrl(jsonItem.getString("webview_url"));
				
				// Boolean.valueOf is true only for the text "true" in any letter case. Values such
				// as "1", "yes" or "" count as single-level, and their sub_item array is never
				// read.
				if(Boolean.valueOf(objItem.getMultilevel())){
					
					// When multilevel is true the item must carry a sub_item array, or
					// JSONException aborts the whole menu parse.
					JSONArray jsonArrSubItems= jsonItem.getJSONArray("sub_item");
					
					if(jsonArrSubItems.length()>0){
						JSONObject jsonSubItem;
						for(int j = 0; j<jsonArrSubItems.length(); j++){
							jsonSubItem = jsonArrSubItems.getJSONObject(j);
							MainMenu.Item.SubItem objSubItem = objItem.new SubItem();
							objSubItem.setSubFunction(jsonSubItem.getString("sub_function"));
							objSubItem.setSubIcon(jsonSubItem.getString("sub_icon"));
							objSubItem.setSubTitle(jsonSubItem.getString("sub_title"));
							objSubItem.setSubWebviewUrl(jsonSubItem.getString("sub_webview_url"));
							objItem.getAlSubItems().add(objSubItem);
						}
						
						Logger.i("Total Sub Menus: "+objItem.getAlSubItems().size());
					}else			
					Logger.i("No Sub menu items received in json response");	
				}
				
				// Items are appended in JSON order, which sets the menu order. Single-level items,
				// and multilevel items with an empty sub_item array, are added as well.
				Global.objMainMenu.getAlItems().add(objItem);
			}
			
			Logger.i("Total Menus: "+Global.objMainMenu.getAlItems().size());
		}else{
			Logger.i("No Menu items received in json response");
		}
		
	}
	
	/**
	 * Parses the slideshow details.
	 *
	 * @param jsonResponse the json response
	 * @return the slide show
	 * @throws JSONException the jSON exception
	 */
	public static SlideShow parseSlideshowDetails(String jsonResponse) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonResponse);
		
		JSONObject jsonSludeshow= jsonObject.getJSONObject("slideshow");
		SlideShow slideShow = new SlideShow();
		// The interval is kept as the raw string; any conversion to a number is left to the
		// caller.
		slideShow.setInterval(jsonSludeshow.getString("interval"));
		slideShow.setColorText1(jsonSludeshow.getString("color_text1"));
		slideShow.setColorText2(jsonSludeshow.getString("color_text2"));
		
		JSONArray jsonArrSlides = jsonSludeshow.getJSONArray("slide");
		// Unlike most parsers here, an empty slide array still returns the SlideShow with its
		// interval and colors set, never null.
		if(jsonArrSlides.length()>0){
			
			JSONObject jsonSlide;

			for(int i=0; i<jsonArrSlides.length(); i++){
				jsonSlide = jsonArrSlides.getJSONObject(i);
				SlideShow.Slide slide = slideShow.new Slide();
				
				slide.setImage(jsonSlide.getString("image"));
				slide.setText1(jsonSlide.getString("text1"));
				slide.setText2(jsonSlide.getString("text2"));
				// Every slide must have all four keys, including related_url, even if it is empty;
				// a missing one throws for the whole slideshow.
				slide.setRelated_url(jsonSlide.getString("related_url"));
				
				slideShow.getAlSlides().add(slide);
			}
			
			System.out.println("Total Slides: "+slideShow.getAlSlides().size());
		}else{
			System.out.println("No slides received in response");
			
		}
		
		return slideShow;

	}
	
	/**
	 * Parses the song on air info.
	 *
	 * @param jsonString the json string
	 * @return the song info
	 * @throws JSONException the jSON exception
	 */
	public static SongInfo parseSongOnAirInfo(String jsonString) throws JSONException{

		JSONObject jsonObject= new JSONObject(jsonString);
		// All eight fields are required. A response missing any one of them, for example a single
		// artwork size, throws instead of giving a partial SongInfo.
		JSONObject jsonSongInfo= jsonObject.getJSONObject("song_info");

		SongInfo objSongInfo = new SongInfo();
		objSongInfo.setAlbum(jsonSongInfo.getString("album"));
		objSongInfo.setArtist(jsonSongInfo.getString("artist"));
		objSongInfo.setArtworkUrl1200(jsonSongInfo.getString("artworkUrl1200"));
		objSongInfo.setArtworkUrl100(jsonSongInfo.getString("artworkUrl100"));
		objSongInfo.setArtworkUrl30(jsonSongInfo.getString("artworkUrl30"));
		objSongInfo.setArtworkUrl60(jsonSongInfo.getString("artworkUrl60"));
		objSongInfo.setItunesUrl(jsonSongInfo.getString("itunes_url"));
		objSongInfo.setTitle(jsonSongInfo.getString("title"));

		return objSongInfo;
	}
	
	/**
	 * Parses the speakers detail.
	 *
	 * @param jsonString the json string
	 * @return the speakers
	 * @throws JSONException the jSON exception
	 */
	public static Djs parseSpeakersDetail(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonSpeaker= jsonObject.getJSONObject("djs");
		Djs objSpeaker = new Djs();

		// The three text colors are read before the dj array, so a response with no dj entries
		// still needs them to be present.
		objSpeaker.setListTextColor(jsonSpeaker.getString("list_text_color"));
		objSpeaker.setNameTextColor(jsonSpeaker.getString("name_text_color"));
		objSpeaker.setDescriptionTextColor(jsonSpeaker.getString("description_text_color"));

		JSONArray jsonArrShows = jsonSpeaker.getJSONArray("dj");
		if(jsonArrShows.length()>0){
			
			Djs.Dj objDj;
			JSONObject jsonShow;

			for(int i=0; i<jsonArrShows.length(); i++){
				objDj = objSpeaker.new Dj();
				jsonShow = jsonArrShows.getJSONObject(i);
				objDj.setName(jsonShow.getString("name"));
				objDj.setMainPicture(jsonShow.getString("main_picture"));
				objDj.setDescription(jsonShow.getString("description"));
				objDj.setEmail(jsonShow.getString("email"));

				// Each dj must contain a slideshow object holding an image array of URL strings.
				// An empty image array is accepted and leaves that dj's image list empty.
				JSONObject jsonSlideshow = jsonShow.getJSONObject("slideshow");
				JSONArray jsonArrImages = jsonSlideshow.getJSONArray("image");
				for(int j=0; j<jsonArrImages.length(); j++){
					objDj.getAlSlidShowImages().add(jsonArrImages.getString(j));
				}

				System.out.println("total images"+ objDj.getAlSlidShowImages().size());

				objSpeaker.getAlDj().add(objDj);
				System.out.println(""+i);
			}

			System.out.println("size: "+objSpeaker.getAlDj().size());
		}else{
			
			System.out.println("No shows received in json");
			// An empty dj array yields null even though the colors were already read, so callers
			// must check for null before using the result.
			objSpeaker=null;
		}

		return objSpeaker;

	}
	
	/**
	 * Parses the podcast details.
	 *
	 * @param jsonString the json string
	 * @return the podcasts
	 * @throws JSONException the jSON exception
	 */
	public static Podcasts parsePodcastDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonPodcast= jsonObject.getJSONObject("podcasts");
		Podcasts objPodcast = new Podcasts();

		// Besides the list, the podcast block carries its own picture, title and subtitle, and
		// each one is required.
		objPodcast.setTitleTextColor(jsonPodcast.getString("title_text_color"));
		objPodcast.setSubTitleTextColor(jsonPodcast.getString("sub_title_text_color"));
		objPodcast.setSmallDescriptionTextColor(jsonPodcast.getString("small_description_text_color"));

		objPodcast.setPicture(jsonPodcast.getString("picture"));
		objPodcast.setTitle(jsonPodcast.getString("title"));
		objPodcast.setSubTitle(jsonPodcast.getString("sub_title"));

		JSONArray jsonArrShows = jsonPodcast.getJSONArray("show");
		if(jsonArrShows.length()>0){
			
			Podcasts.Show objShow;
			JSONObject jsonShow;

			for(int i=0; i<jsonArrShows.length(); i++){

				objShow = objPodcast.new Show();
				jsonShow = jsonArrShows.getJSONObject(i);

				// The show fields are copied as strings without checks; date is not parsed into a
				// date type here.
				objShow.setFile(jsonShow.getString("file"));
				objShow.setMedia(jsonShow.getString("media"));
				objShow.setDate(jsonShow.getString("date"));
				objShow.setSmallDescription(jsonShow.getString("small_description"));
				
				objPodcast.getAlShows().add(objShow);
			}

			System.out.println("size: "+objPodcast.getAlShows().size());
		}else{
			System.out.println("No podcasts received in json");
			// An empty show array makes the method return null, and the header fields read above
			// are dropped with it.
			objPodcast = null;
		}

		return objPodcast;

	}
	
	/**
	 * Parses the radio show details.
	 *
	 * @param jsonString the json string
	 * @return the radio shows
	 * @throws JSONException the jSON exception
	 */
	public static RadioShows parseRadioShowDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonRadioShow= jsonObject.getJSONObject("radioshows");
		RadioShows objRadioShow = new RadioShows();

		objRadioShow.setListTextColor(jsonRadioShow.getString("list_text_color"));
		objRadioShow.setTitleTextColor(jsonRadioShow.getString("title_text_color"));
		objRadioShow.setSubTitleTextColor(jsonRadioShow.getString("sub_title_text_color"));
		objRadioShow.setDescriptionTextColor(jsonRadioShow.getString("description_text_color"));

		JSONArray jsonArrShows = jsonRadioShow.getJSONArray("show");
		if(jsonArrShows.length()>0){
			
			RadioShows.Show objShow;
			JSONObject jsonShow;

			for(int i=0; i<jsonArrShows.length(); i++){

				objShow = objRadioShow.new Show();
				jsonShow = jsonArrShows.getJSONObject(i);

				objShow.setId(jsonShow.getString("id"));
				objShow.setPodcast(jsonShow.getString("podcast"));
				objShow.setPicture(jsonShow.getString("picture"));
				objShow.setTitle(jsonShow.getString("title"));
				objShow.setSubTitle(jsonShow.getString("sub_title"));
				objShow.setDescription(jsonShow.getString("description"));

				// As with the DJs, each show needs a slideshow object with an image array. Its
				// strings go into the show's own image list in array order.
				JSONObject jsonSlideshow = jsonShow.getJSONObject("slideshow");
				JSONArray jsonArrImages = jsonSlideshow.getJSONArray("image");
				for(int j=0; j<jsonArrImages.length(); j++){
					objShow.getAlRadioShowImages().add(jsonArrImages.getString(j));
				}

				System.out.println("total images"+ objShow.getAlRadioShowImages().size());

				objRadioShow.getAlShow().add(objShow);
				System.out.println(""+i);
			}

			System.out.println("size: "+objRadioShow.getAlShow().size());
		}else{
			System.out.println("No shows received in json");
			// Returns null when there are no shows, so a caller cannot tell an empty schedule from
			// a missing one except by this null.
			objRadioShow=null;
		}

		return objRadioShow;

	}
	
	/**
	 * Parses the menu items.
	 *
	 * @param jsonString the json string
	 * @throws Exception the exception
	 */
	public static void parseMenuItems(String jsonString) throws Exception{
		JSONObject jsonObject = new JSONObject(jsonString);
	
		// Reads the same main_menu layout as parseMenuDetails, but stores it as plain-field
		// ObjMainMenu objects in Global.alMainMenus, with the colors in Constants.MainMenu. The
		// two representations are filled independently of each other.
		JSONObject JsonMainMenu = jsonObject.getJSONObject("main_menu");
		String labelColor = JsonMainMenu.getString("label_text_color");
		String itemColor = JsonMainMenu.getString("item_text_color");
		
		Constants.MainMenu.item_text_color = itemColor;
		Constants.MainMenu.label_text_color = labelColor;
		
		// The list is replaced before the loop. An exception partway through leaves
		// Global.alMainMenus holding only the items before the failing one, while the Constants
		// colors are already updated.
		Global.alMainMenus = new ArrayList<ObjMainMenu>();
		
		JSONArray jsonArrItems = JsonMainMenu.getJSONArray("item");
		if(jsonArrItems.length()>0){
			JSONObject jsonItem;

			for(int i=0; i<jsonArrItems.length(); i++){
				jsonItem = jsonArrItems.getJSONObject(i);
				ObjMainMenu objMainMenu = new ObjMainMenu();
				objMainMenu.label = jsonItem.getString("label");
				objMainMenu.icon = jsonItem.getString("icon");
				objMainMenu.multilevel = jsonItem.getString("multilevel");
				objMainMenu.title = jsonItem.getString("title");
				objMainMenu.function = jsonItem.getString("function");
				objMainMenu.webview_url = jsonItem.getString("webview_url");
				
				// The same Boolean.valueOf rule applies as in parseMenuDetails: only "true",
				// ignoring case, makes the item read sub_item.
				if(Boolean.valueOf(objMainMenu.multilevel)){
					
					JSONArray jsonArrSubItems= jsonItem.getJSONArray("sub_item");
					
					if(jsonArrSubItems.length()>0){
						JSONObject jsonSubItem;
						// alSubMenus is assigned only here, when at least one sub item exists. For
						// every other item it keeps whatever value ObjMainMenu starts with.
						objMainMenu.alSubMenus = new ArrayList<ObjSubmenu>();
						for(int j = 0; j<jsonArrSubItems.length(); j++){
							jsonSubItem = jsonArrSubItems.getJSONObject(j);
							ObjSubmenu objSubMenu = new ObjSubmenu();
							objSubMenu.sub_function = jsonSubItem.getString("sub_function");
							objSubMenu.sub_icon = jsonSubItem.getString("sub_icon");
							objSubMenu.sub_title = jsonSubItem.getString("sub_title");
							objSubMenu.sub_webview_url = jsonSubItem.getString("sub_webview_url");
							objMainMenu.alSubMenus.add(objSubMenu);
						}
						
						Logger.i("Total Sub Menus: "+objMainMenu.alSubMenus.size());
					}else			
					Logger.i("No Sub menu items received in json response");	
				}
				
				Global.alMainMenus.add(objMainMenu);
			}
			
			Logger.i("Total Menus: "+Global.alMainMenus.size());
		}else{
			Logger.i("No Menu items received in json response");
		}
		
	}
	
	/**
	 * Parses the frequenze details.
	 *
	 * @param jsonString the json string
	 * @return the frequenzes
	 * @throws JSONException the jSON exception
	 */
	public static Frequenzes parseFrequenzeDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		// The data is nested three levels deep: the regions object holds a region array, and each
		// region holds an area array of name and frequency pairs.
		JSONObject jsonRegions= jsonObject.getJSONObject("regions");
		Frequenzes objRegion = new Frequenzes();

		objRegion.setRegionNameTextColor(jsonRegions.getString("region_name_text_color"));
		objRegion.setAreaNameTextColor(jsonRegions.getString("area_name_text_color"));
		objRegion.setFreqTextColor(jsonRegions.getString("freq_text_color"));

		JSONArray jsonArrRegion = jsonRegions.getJSONArray("region");
		if(jsonArrRegion.length()>0){
			
			Frequenzes.Region objRegionList;
			JSONObject jsonRegion;

			for(int i=0; i<jsonArrRegion.length(); i++){
				objRegionList = objRegion.new Region();
				jsonRegion = jsonArrRegion.getJSONObject(i);
				objRegionList.setRegionName(jsonRegion.getString("region_name"));
				JSONArray jsonArrArea = jsonRegion.getJSONArray("area");
				
				// Areas are not checked for emptiness, so a region with an empty area array is
				// still added, with an empty area list.
				for(int j=0; j<jsonArrArea.length(); j++){
					Frequenzes.Region.Area objArea = objRegionList.new Area();
					JSONObject jsonArea = jsonArrArea.getJSONObject(j);
					objArea.setAreaName(jsonArea.getString("area_name"));
					objArea.setFreq(jsonArea.getString("freq"));
					
					objRegionList.getAlArea().add(objArea);
					System.out.println("area"+j);
				}
				System.out.println("area size: "+objRegionList.getAlArea().size());
				
				objRegion.getAlRegion().add(objRegionList);
				System.out.println("region"+i);
			}

			System.out.println("region size: "+objRegion.getAlRegion().size());
		}else{
			System.out.println("No shows received in json");
			// Null is returned only when the top-level region array is empty; empty regions alone
			// never cause it.
			objRegion=null;
		}

		return objRegion;

	}
	
	
	/**
	 * Parses the galleries details.
	 *
	 * @param jsonString the json string
	 * @return the galleries
	 * @throws JSONException the jSON exception
	 */
	public static Galleries parseGalleriesDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonGalleries= jsonObject.getJSONObject("galleries");
		Galleries objGallery = new Galleries();

		// Only the two colors are read at gallery-list level. Each entry's pictures are fetched
		// separately through parseGalleryDetails using the JSON of that gallery.
		objGallery.setTitleTextColor(jsonGalleries.getString("title_text_color"));
		objGallery.setSubTitleTextColor(jsonGalleries.getString("sub_title_text_color"));

		JSONArray jsonArrGallery = jsonGalleries.getJSONArray("gallery");
		if(jsonArrGallery.length()>0){
			
			Galleries.Gallery objGalleryList;
			JSONObject jsonGalleryList;

			for(int i=0; i<jsonArrGallery.length(); i++){
				objGalleryList = objGallery.new Gallery();
				jsonGalleryList = jsonArrGallery.getJSONObject(i);
				objGalleryList.setTitle(jsonGalleryList.getString("title"));
				objGalleryList.setSubTitle(jsonGalleryList.getString("sub_title"));
				objGalleryList.setMainPicture(jsonGalleryList.getString("main_picture"));
				// gallery_url is stored as given; each entry needs all four keys.
				objGalleryList.setGalleryUrl(jsonGalleryList.getString("gallery_url"));

				
				objGallery.getAlGallery().add(objGalleryList);
				System.out.println(""+i);
			}

			System.out.println("size: "+objGallery.getAlGallery().size());
		}else{
			System.out.println("No shows received in json");
			// An empty gallery array yields null rather than an empty Galleries.
			objGallery=null;
		}
		return objGallery;
	}
	
	
	/**
	 * Parses the gallery details.
	 *
	 * @param jsonString the json string
	 * @return the gallery
	 * @throws JSONException the jSON exception
	 */
	public static Gallery parseGalleryDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonGallery= jsonObject.getJSONObject("gallery");
		Gallery objGallery = new Gallery();
		
		objGallery.setTitleTextColor(jsonGallery.getString("title_text_color"));
		objGallery.setSubTitleTextColor(jsonGallery.getString("sub_title_text_color"));
		objGallery.setTextColor(jsonGallery.getString("text_color"));

		objGallery.setTitle(jsonGallery.getString("title"));
		objGallery.setSubTitle(jsonGallery.getString("sub_title"));
		// seconds is stored as a string and not converted here.
		objGallery.setSeconds(jsonGallery.getString("seconds"));
		
		JSONArray jsonPicture = jsonGallery.getJSONArray("picture");
		if(jsonPicture.length()>0){
			
			Gallery.Picture objPicture;
			JSONObject jsonPhoto;

			for(int i=0; i<jsonPicture.length(); i++){

				objPicture = objGallery.new Picture();
				jsonPhoto = jsonPicture.getJSONObject(i);

				objPicture.setPhoto(jsonPhoto.getString("photo"));
				objPicture.setText(jsonPhoto.getString("text"));

				objGallery.getAlPicture().add(objPicture);
			}

		}else{
			System.out.println("No pictures received in json");
			// A gallery with no pictures returns null, even though its title, colors and seconds
			// were read.
			objGallery=null;
		}

		return objGallery;
	}
	
	/**
	 * Parses the news details.
	 *
	 * @param jsonString the json string
	 * @return the news
	 * @throws JSONException the jSON exception
	 */
	public static News parseNewsDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonNews= jsonObject.getJSONObject("news");
		News objNews = new News();

		objNews.setTitleTextColor(jsonNews.getString("title_text_color"));
		objNews.setSubTitleTextColor(jsonNews.getString("sub_title_text_color"));

		JSONArray jsonArrItem = jsonNews.getJSONArray("item");
		if(jsonArrItem.length()>0){
			
			News.Item objItem;
			JSONObject jsonItem;

			for(int i=0; i<jsonArrItem.length(); i++){
				objItem = objNews.new Item();
				jsonItem = jsonArrItem.getJSONObject(i);
				objItem.setPicture(jsonItem.getString("picture"));
				objItem.setTitle(jsonItem.getString("title"));
				objItem.setSubTitle(jsonItem.getString("sub_title"));
				// media and file are copied as they are for each news item; every item needs all
				// five keys.
				objItem.setMedia(jsonItem.getString("media"));
				objItem.setFile(jsonItem.getString("file"));

				objNews.getAlItem().add(objItem);
				System.out.println(""+i);
			}

			System.out.println("size: "+objNews.getAlItem().size());
		}else{
			System.out.println("No shows received in json");
			// An empty item array makes the method return null.
			objNews=null;
		}

		return objNews;
	}
	
	/**
	 * Parses the channels details.
	 *
	 * @param jsonString the json string
	 * @return the channels
	 * @throws JSONException the jSON exception
	 */
	public static Channels parseChannelsDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonChannels= jsonObject.getJSONObject("channels");
		Channels objChannels = new Channels();

		objChannels.setTitleTextColor(jsonChannels.getString("title_text_color"));
		objChannels.setSubTitleTextColor(jsonChannels.getString("sub_title_text_color"));

		JSONArray jsonArrItem = jsonChannels.getJSONArray("item");
		if(jsonArrItem.length()>0){
			
			Channels.Item objItem;
			JSONObject jsonItem;

			for(int i=0; i<jsonArrItem.length(); i++){
				objItem = objChannels.new Item();
				jsonItem = jsonArrItem.getJSONObject(i);
				objItem.setPicture(jsonItem.getString("picture"));
				objItem.setTitle(jsonItem.getString("title"));
				objItem.setSubTitle(jsonItem.getString("sub_title"));
				objItem.setMedia(jsonItem.getString("media"));
				objItem.setCodec(jsonItem.getString("codec"));
				objItem.setServerType(jsonItem.getString("server_type"));
				objItem.setStream(jsonItem.getString("stream"));
				objItem.setSong_onair(jsonItem.getString("song_onair"));
				// Here slideshow is read as a plain string, whereas the DJ and radio-show parsers
				// expect an object holding an image array under that key.
				objItem.setSlideshow(jsonItem.getString("slideshow"));

				objChannels.getAlItem().add(objItem);
				System.out.println(""+i);
			}

			System.out.println("size: "+objChannels.getAlItem().size());
		}else{
			System.out.println("No shows received in json");
			// Returns null when the channel list is empty, matching the news parser.
			objChannels=null;
		}

		return objChannels;
	}
	
	/**
	 * Parses the week details.
	 *
	 * @param jsonString the json string
	 * @return the week
	 * @throws JSONException the jSON exception
	 */
	public static Week parseWeekDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonWeek = jsonObject.getJSONObject("week");
		Week objWeek = new Week();

		objWeek.setBarTextColor(jsonWeek.getString("bar_text_color"));
		objWeek.setTitleTextColor(jsonWeek.getString("title_text_color"));
		objWeek.setSubTitleTextColor(jsonWeek.getString("sub_title_text_color"));

		// Exactly seven keys, "day0" through "day6", are required; a missing one throws
		// JSONException.
		for(int i=0; i<=6; i++){
			Week.Day objDay = objWeek.new Day();
			JSONObject jsonDay = jsonWeek.getJSONObject("day"+i);

			objDay.setDay(jsonDay.getString("day"));
			objDay.setDate(jsonDay.getString("date"));

			// Each day must have a schedule object with a show array, even on a day with no shows.
			JSONObject jsonSchedule = jsonDay.getJSONObject("schedule");

			JSONArray jsonArrShow = jsonSchedule.getJSONArray("show");
			// A day is added only when its show array is not empty, so getAlDay() can hold fewer
			// than seven entries and an index need not match its dayN number. For example, with
			// day2 empty, index 2 holds day3.
			if(jsonArrShow.length()>0){
				
				FSShow objSchedule;
				JSONObject jsonShow;

				for(int j=0; j<jsonArrShow.length(); j++){

					objSchedule = new FSShow();

					jsonShow = jsonArrShow.getJSONObject(j);

					objSchedule.title = jsonShow.getString("title");
					objSchedule.subTitle = jsonShow.getString("sub_title");
					objSchedule.mainPicture = jsonShow.getString("main_picture");
					objSchedule.startDate = jsonShow.getString("start_date");
					objSchedule.startTime = jsonShow.getString("start_time");
					// The raw alarm_days string is kept on the show alongside the per-day flags
					// decoded from it below.
					objSchedule.alarmDays = jsonShow.getString("alarm_days");
					
					String alramString = jsonShow.getString("alarm_days");
					// A blank or whitespace-only string skips decoding and leaves daysOfWeek as
					// FSShow initialises it.
					if(alramString!= null && alramString.trim().length()>0){
						// each character is a 0/1 flag for one day of the week
						for(int k=0; k<alramString.length();k++){
							// Each character is parsed as an integer. '1' gives true and any other
							// digit gives false, while a non-digit makes Integer.parseInt throw
							// NumberFormatException, which is not a JSONException. For example,
							// "0100010" sets positions 1 and 5 to true and the others to false.
							objSchedule.daysOfWeek.set(k, Integer.parseInt(String.valueOf(alramString.charAt(k)))==1);
						}
					}
					// Every freshly parsed show starts with isAlarmSet false, whatever alarm_days
					// contains.
					objSchedule.isAlarmSet = false;
					
					objDay.getAlScheduleShow().add(objSchedule);
				}

				objWeek.getAlDay().add(objDay);
			}
		}
		
		// Never returns null. If all seven schedules are empty, the result is a Week with only its
		// colors set and an empty day list.
		return objWeek;
	}
	
	/**
	 * Parses the contact details.
	 *
	 * @param jsonString the json string
	 * @return the contacts
	 * @throws JSONException the jSON exception
	 */
	public static Contacts parseContactDetails(String jsonString) throws JSONException{

		JSONObject jsonObject = new JSONObject(jsonString);
		JSONObject jsonContact= jsonObject.getJSONObject("contacts");
		Contacts objContact = new Contacts();

		// All ten keys must be present, including the e-mail and FTP entries. Each is stored as a
		// string, so the FTP port and the maximum audio duration are not converted to numbers
		// here.
		objContact.seteMail(jsonContact.getString("e-mail"));
		objContact.setPhoneNumber(jsonContact.getString("phone_number"));
		objContact.setTextNumber(jsonContact.getString("text_number"));
		objContact.seteMailPicture(jsonContact.getString("e-mail_picture"));
		objContact.setFtpServer(jsonContact.getString("ftp_server"));
		objContact.setFtpPort(jsonContact.getString("ftp_port"));
		objContact.setFtpUserid(jsonContact.getString("ftp_userid"));
		objContact.setFtpPassword(jsonContact.getString("ftp_password"));
		objContact.setMaxAudioDuration(jsonContact.getString("max_audio_duration"));
		// main_text_color is stored through setTextColor, under a different name from its JSON
		// key.
		objContact.setTextColor(jsonContact.getString("main_text_color"));

		return objContact;
	}

}
