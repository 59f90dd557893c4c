{
	"gallery": {
		"title_text_color": "255,255,255",
		"sub_title_text_color": "200,200,200",
		"text_color": "255,255,255",
		"title": "Festa d'estate",
		"sub_title": "In piazza con gli ascoltatori",
		"seconds": "2",
		"picture": [
			{"photo": "{BASE}img/arancio.png", "text": "Il palco della festa"},
			{"photo": "{BASE}img/blu.png", "text": "Il pubblico in piazza"},
			{"photo": "{BASE}img/arancio.png", "text": "Saluti dalla regia"}
		]
	}
}
