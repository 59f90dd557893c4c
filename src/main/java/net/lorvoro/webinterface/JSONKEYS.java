/*
 * String constants naming the fields of a JSON document, grouped into nested static classes with
 * one class per section, so that lookups share one spelling of each name. The classes hold only
 * public static final String fields and no methods or mutable state, so no call order applies.
 * Every value is a compile-time constant, so Java inlines it into each class that reads it;
 * changing a value means recompiling those callers too, or they keep the old text. Many sections
 * reuse the same literal, such as "title", and the nesting only keeps the Java names apart.
 */
package net.lorvoro.webinterface;

public class JSONKEYS {
	
	/**
	 * Keys for the channel list. "channels" is the outer name and "item" the per-entry name. The
	 * rest, from "title" to "media", name that entry's fields: colours, stream, codec, server type
	 * and pictures.
	 */
	public static class CHANNELS {
		//Main
		public static final String KEY_CHANNELS = "channels";
		public static final String KEY_ITEM	= "item";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_SERVER_TYPE = "server_type";
		public static final String KEY_CODEC = "codec";
		public static final String KEY_STREAM = "stream";
		public static final String KEY_PICTURE = "picture";
		public static final String KEY_SLIDESHOW = "slideshow";
		public static final String KEY_MEDIA = "media";
		
		/**
		 * Same text as RADIO.KEY_SONG_ONAIR, so both constants match the same field name.
		 */
		public static final String KEY_SONG_ONAIR = "song_onair";
	}
	
	/**
	 * Region entries nest an "area" level. Name and colour keys appear for region, area and
	 * frequency, each colour key being its field's key plus "_text_color".
	 */
	public static class REGIONS {
		//Main
		public static final String KEY_REGIONS = "regions";
		public static final String KEY_REGION = "region";
		public static final String KEY_REGION_NAME = "region_name";
		public static final String KEY_REGION_NAME_TEXT_COLOR = "region_name_text_color";
		public static final String KEY_AREA = "area";
		public static final String KEY_AREA_NAME = "area_name";
		public static final String KEY_AREA_NAME_TEXT_COLOR = "area_name_text_color";
		public static final String KEY_FREQ = "freq";
		public static final String KEY_FREQ_TEXT_COLOR = "freq_text_color";
	}
	
	/**
	 * GALLERIES.KEY_GALLERY and GALLERY.KEY_GALLERY are both "gallery", so code using either
	 * constant reads the same name. "gallery_url" is a separate key.
	 */
	public static class GALLERIES {
		//Main
		public static final String KEY_GALLERIES = "galleries";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_MAIN_PICTURE = "main_picture";
		public static final String KEY_GALLERY = "gallery";
		public static final String KEY_GALLERY_URL = "gallery_url";
	}
	
	/**
	 * Per-photo keys, including "seconds" for each photo's display time. KEY_PICTURE has the same
	 * text as the picture keys in CHANNELS, NEWS, PODCASTS and RADIOSHOWS.
	 */
	public static class GALLERY {
		//Main
		public static final String KEY_GALLERY = "gallery";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_PHOTO = "photo";
		public static final String KEY_PICTURE = "picture";
		public static final String KEY_TEXT = "text";
		public static final String KEY_TEXT_COLOR = "text_color";
		public static final String KEY_SECONDS ="seconds";
	}
	
	/**
	 * NEWS.KEY_NEWS and RADIO.KEY_NEWS are both "news". KEY_ITEM has the same text as
	 * CHANNELS.KEY_ITEM.
	 */
	public static class NEWS {
		//Main
		public static final String KEY_NEWS = "news";
		public static final String KEY_ITEM	= "item";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_MEDIA = "media";
		public static final String KEY_PICTURE = "picture";
		public static final String KEY_FILE = "file";
	}
	
	/**
	 * The outer key is plural "podcasts", unlike RADIO.KEY_PODCAST and RADIOSHOWS.KEY_PODCAST,
	 * which are singular "podcast", so these names are not interchangeable.
	 */
	public static class PODCASTS {
		//Main
		public static final String KEY_PODCASTS = "podcasts";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_SHOW	= "show";
		public static final String KEY_SMALL_DESCRIPTION = "small_description";
		public static final String KEY_SMALL_DESCRIPTION_TEXT_COLOR = "small_description_text_color";
		public static final String KEY_DATE = "date";
		public static final String KEY_MEDIA = "media";
		public static final String KEY_FILE = "file";
		public static final String KEY_PICTURE = "picture";
		public static final String KEY_AUDIO_FILE = "audio_file";
	}
	
	/**
	 * KEY_ID ("id") appears only in this section. KEY_SLIDESHOW has the same text as
	 * SLIDESHOW.KEY_SLIDESHOW.
	 */
	public static class RADIOSHOWS {
		//Main
		public static final String KEY_RADIOSHOWS = "radioshows";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_SHOW	= "show";
		public static final String KEY_LIST_TEXT_COLOR = "list_text_color";
		public static final String KEY_DESCRIPTION = "description";
		public static final String KEY_DESCRIPTION_TEXT_COLOR = "description_text_color";
		public static final String KEY_IMAGE = "image";
		public static final String KEY_SLIDESHOW = "slideshow";
		public static final String KEY_PICTURE = "picture";
		public static final String KEY_PODCAST = "podcast";
		public static final String KEY_ID = "id";
	}
	
	/**
	 * The email key here is "email" with no hyphen, while CONTACTS.KEY_EMAIL is "e-mail". The two
	 * sections spell the field differently, and each constant matches only its own spelling.
	 */
	public static class DJS {
		//Main
		public static final String KEY_DJS = "djs";
		public static final String KEY_DJ = "dj";
		public static final String KEY_NAME = "name";
		public static final String KEY_NAME_TEXT_COLOR = "name_text_color";
		public static final String KEY_LIST_TEXT_COLOR = "list_text_color";
		public static final String KEY_MAIN_PICTURE = "main_picture";
		public static final String KEY_DESCRIPTION = "description";
		public static final String KEY_DESCRIPTION_TEXT_COLOR = "description_text_color";
		public static final String KEY_SLIDESHOW = "slideshow";
		public static final String KEY_EMAIL = "email";
		public static final String KEY_IMAGE = "image";
	}
	
	/**
	 * Day keys run "day" and "day1" through "day6", seven names in all. Code that walks them must
	 * list each constant, since no array or loop form is given here.
	 */
	public static class WEEK {
		//Main
		public static final String KEY_WEEK = "week";
		public static final String KEY_DATE = "date";
		public static final String KEY_TITLE = "title";
		public static final String KEY_TITLE_TEXT_COLOR = "title_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String KEY_BAR_TEXT_COLOR = "bar_text_color";
		public static final String KEY_SHOW	= "show";
		public static final String KEY_MAIN_PICTURE = "main_picture";
		public static final String KEY_SCHEDULE = "schedule";
		public static final String KEY_DAY = "day";
		/**
		 * The numbered day keys start at 1 because the unnumbered "day" comes before them.
		 */
		public static final String KEY_DAY1 = "day1";
		public static final String KEY_DAY2 = "day2";
		public static final String KEY_DAY3 = "day3";
		public static final String KEY_DAY4 = "day4";
		public static final String KEY_DAY5 = "day5";
		public static final String KEY_DAY6 = "day6";
		public static final String KEY_ALARM_DAYS = "alarm_days";
		public static final String KEY_START_DATE = "start_date";
		public static final String KEY_START_TIME = "start_time";
	}
	/**
	 * Top-level menu items use "icon", "function" and "webview_url". The multilevel block below
	 * gives sub-items parallel "sub_" names, so item and sub-item fields never share a name.
	 */
	public static class MAINMENU {
		public static final String KEY_MAIN_MENU = "main_menu";
		public static final String KEY_ITEM = "item";
		public static final String KEY_SUB_ITEM = "sub_item";
		public static final String KEY_LABEL = "label";
		public static final String KEY_LABEL_TEXT_COLOR = "label_text_color";
		public static final String KEY_ITEM_TEXT_COLOR = "item_text_color";
		public static final String KEY_SUB_TITLE = "sub_title";
		public static final String KEY_ICON = "icon";
		public static final String KEY_TITLE = "title";
		public static final String KEY_FUNCTION = "function";
		public static final String KEY_WEBVIEW_URL = "webview_url";
		//MULTILEVEL MENU
		public static final String KEY_MULTILEVEL = "multilevel";
		public static final String KEY_SUB_ICON = "sub_icon";
		public static final String KEY_SUB_FUNCTION = "sub_function";
		public static final String KEY_SUB_WEBVIEW_URL = "sub_webview_url";
	}
	/**
	 * Slide keys pair each text with a colour key. The colour keys put "color" first
	 * ("color_text1"), unlike the "_text_color" suffix used in other sections.
	 */
	public static class SLIDESHOW {
		public static final String KEY_SLIDESHOW = "slideshow";
		public static final String KEY_NUMBER_OF_SLIDES = "number_of_slides";
		public static final String KEY_INTERVAL = "interval";
		public static final String KEY_SLIDE = "slide";
		public static final String KEY_IMAGE = "image";
		public static final String KEY_TEXT1 = "text1";
		public static final String KEY_TEXT2 = "text2";
		public static final String KEY_RELATED_URL = "related_url";
		public static final String KEY_COLOR_TEXT1 = "color_text1";
		public static final String KEY_COLOR_TEXT2 = "color_text2";
	}
	
	/**
	 * The artwork keys are camelCase ("artworkUrl30"), unlike the snake_case used elsewhere, and
	 * must be written with that exact casing. The trailing number is the only difference between
	 * the four artwork keys.
	 */
	public static class SONGS_INFO {
		//Main
		public static final String KEY_SONG_INFO = "song_info";
		public static final String KEY_TITLE = "title";
		public static final String KEY_ARTIST = "artist";
		public static final String KEY_ALBUM = "album";
		public static final String KEY_ARTWORKURL30 = "artworkUrl30";
		public static final String KEY_ARTWORKURL60 = "artworkUrl60";
		public static final String KEY_ARTWORKURL100 = "artworkUrl100";
		public static final String KEY_ARTWORKURL1200 = "artworkUrl1200";
		public static final String KEY_ITUNES_URL = "itunes_url";
	}
	/**
	 * The RSS keys start with upper-case "RSS_" while most other keys are lower-case. Several
	 * values equal the outer keys of other sections, such as "news", "galleries", "slideshow",
	 * "schedule", "main_menu" and "song_onair".
	 */
	public static class RADIO {
		public static final String KEY_MAIN_TEXT_COLOR = "main_text_color";
		public static final String KEY_RSS_FEED_TEXT_COLOR = "RSS_feed_text_color";
		public static final String KEY_RSS_FEED_COLOR = "RSS_feed_color";
		public static final String KEY_RSS_BOX_COLOR = "RSS_box_color";
		public static final String KEY_RSS_BOX_TEXT_COLOR = "RSS_box_text_color";
		public static final String KEY_CODEC = "codec";
		public static final String KEY_SERVER_TYPE = "server_type";
		public static final String KEY_MAIN_STREAM = "main_stream";
		public static final String KEY_SONG_ONAIR_REFRESH = "song_onair_refresh";
		public static final String KEY_MAIN_STREAM_TYPE = "main_stream_type";
		public static final String KEY_RSS_NEWS = "rss_news";
		public static final String KEY_NEWS = "news";
		public static final String KEY_RADIO_TV = "radio_tv";
		/**
		 * Values such as "frequenze", "contatti" and "programmi" are Italian words while most keys
		 * are English; the constants must keep these exact strings.
		 */
		public static final String KEY_FREQUENZE = "frequenze";
		public static final String KEY_PODCAST = "podcast";
		public static final String KEY_GALLERIES = "galleries";
		public static final String KEY_SONG_TEXT_COLOR = "song_text_color";
		public static final String KEY_SLIDESHOW = "slideshow";
		public static final String KEY_PREROLL_AUDIO = "preroll_audio";
		public static final String KEY_PREROLL_VIDEO = "preroll_video";
		public static final String KEY_CONTATTI = "contatti";
		public static final String KEY_SCHEDULE = "schedule";
		public static final String KEY_MENU_ITEM = "menu_item";
		/**
		 * KEY_ADMOB and KEY_ITUNES are plain field names like the others; this class only stores
		 * the string.
		 */
		public static final String KEY_ADMOB = "admob";
		public static final String KEY_ITUNES = "itunes";
		public static final String KEY_RSS_RELOAD_INTERVAL = "rss_reload_interval";
		public static final String KEY_MAIN_MENU = "main_menu";
		public static final String KEY_SPEAKERS = "speakers";
		public static final String KEY_PROGRAMMI = "programmi";
		public static final String KEY_RSS_BOX_TEXT = "RSS_box_text";
		public static final String KEY_RADIO = "radio";
		public static final String KEY_DEFAULT_COVERART = "default_coverart";
		public static final String KEY_TEXT_NUMBER = "text_number";
		public static final String KEY_SONG_ONAIR = "song_onair";
		public static final String KEY_SHARE_POPUP = "share_popup";
		public static final String KEY_SHARE_FB = "share_fb";
		/**
		 * The constant name says TWITTER but its value is "share_tw", so callers must use the
		 * constant rather than guess the text from its name.
		 */
		public static final String KEY_SHARE_TWITTER = "share_tw";
		public static final String KEY_SHARE_MAIL = "share_mail";
		
		/**
		 * The VALUE_ prefix marks a string to compare a field's content against, rather than a
		 * field name. Its name pairs it with KEY_MAIN_STREAM_TYPE.
		 */
		public static final String VALUE_MAIN_STREAM_TYPE_VIDEO = "video";
	}
	/**
	 * Contact keys, including the FTP server, port, user id and password field names.
	 * KEY_TEXT_NUMBER equals RADIO.KEY_TEXT_NUMBER.
	 */
	public static class CONTACTS {
		public static final String KEY_CONTACTS = "contacts";
		public static final String KEY_MAIN_TEXT_COLOR = "main_text_color";
		public static final String KEY_PHONE_NUMBER = "phone_number";
		public static final String KEY_TEXT_NUMBER = "text_number";
		public static final String KEY_MAX_AUDIO_DURATION = "max_audio_duration";
		/**
		 * The hyphen in "e-mail" and "e-mail_picture" is part of the key, unlike DJS.KEY_EMAIL
		 * "email".
		 */
		public static final String KEY_EMAIL = "e-mail";
		public static final String KEY_EMAIL_PICTURE = "e-mail_picture";
		/**
		 * The four FTP keys share the "ftp_" prefix and are field names only; this class holds no
		 * connection values.
		 */
		public static final String KEY_FTP_SERVER = "ftp_server";
		public static final String KEY_FTP_PORT = "ftp_port";
		public static final String KEY_FTP_USERID = "ftp_userid";
		public static final String KEY_FTP_PASSWORD = "ftp_password";
		
		
	}

}
