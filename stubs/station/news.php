{
	"news": {
		"title_text_color": "255,255,255",
		"sub_title_text_color": "200,200,200",
		"item": [
			{"picture": "{BASE}img/blu.png", "title": "Giornale radio delle 8", "sub_title": "Le notizie del mattino", "media": "audio", "file": "{BASE}stream/gr-mattino.aac"},
			{"picture": "{BASE}img/arancio.png", "title": "Nuovo ponte sul fiume", "sub_title": "Il servizio del nostro inviato", "media": "video", "file": "{BASE}stream/servizio-ponte.mp4"},
			{"picture": "{BASE}img/blu.png", "title": "Meteo del fine settimana", "sub_title": "Sole al centro, pioggia al nord", "media": "audio", "file": "{BASE}stream/meteo.aac"}
		]
	}
}
