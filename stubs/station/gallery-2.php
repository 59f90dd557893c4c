{
	"gallery": {
		"title_text_color": "255,255,255",
		"sub_title_text_color": "200,200,200",
		"text_color": "255,255,255",
		"title": "Ospiti in studio",
		"sub_title": "Chi è passato da noi",
		"seconds": "2",
		"picture": [
			{"photo": "{BASE}img/blu.png", "text": "I Lampioni in studio"},
			{"photo": "{BASE}img/arancio.png", "text": "Intervista del mattino"}
		]
	}
}
