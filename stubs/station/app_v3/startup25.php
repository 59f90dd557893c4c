{
	"radio": {
		"id": 1,
		"station_name": "Radio ZalmeZa",
		"station_subtitle": "Musica e notizie tutto il giorno",
		"station_type": "radio",
		"full_screen_player": false,
		"main_stream": "{BASE}stream/live.aac",
		"main_stream_hd": "{BASE}stream/live_hd.aac",
		"song_onair": "{BASE}app_v3/song_onair.json",
		"song_onair_refresh": 30,
		"onair_picture": "{BASE}img/blu.png",
		"onair_picture_refresh": 60,
		"main_screen_content": null,
		"main_screen_content_refresh": 120,
		"main_content_count": 2,
		"default_picture": "{BASE}img/blu.png",
		"default_coverart": "{BASE}img/arancio.png",
		"save_track": true,
		"recently_played": true,
		"menu": {
			"items": [
				{"label": "In diretta", "menu_type": "onair", "icon": "menu1"},
				{"label": "Le nostre radio", "menu_type": "alternative", "api_url": "{BASE}app_v3/stations.json", "icon": "menu2"},
				{"label": "Podcast", "menu_type": "podcast", "api_url": "{BASE}app_v3/podcasts.json", "icon": "menu3"},
				{"label": "Video", "menu_type": "vod", "api_url": "{BASE}app_v3/vods.json", "icon": "menu4"},
				{"label": "Chi siamo", "menu_type": "webview", "webview_url": "{BASE}pages/chi-siamo.html", "icon": "menu5"}
			]
		}
	}
}
