{
	"channels": {
		"title_text_color": "255,255,255",
		"sub_title_text_color": "200,200,200",
		"item": [
			{"picture": "{BASE}img/blu.png", "title": "Radio ZalmeZa", "sub_title": "Il canale principale", "media": "audio", "codec": "aac", "server_type": "icecast",
				"stream": "{BASE}stream/live.aac", "song_onair": "{BASE}song_onair.php", "slideshow": "{BASE}slideshow.php"},
			{"picture": "{BASE}img/arancio.png", "title": "ZalmeZa Classic", "sub_title": "Solo grandi classici", "media": "audio", "codec": "aac", "server_type": "icecast",
				"stream": "{BASE}stream/classic.aac", "song_onair": "{BASE}song_onair_classic.php", "slideshow": "{BASE}slideshow_classic.php"}
		]
	}
}
