{
	"galleries": {
		"title_text_color": "255,255,255",
		"sub_title_text_color": "200,200,200",
		"gallery": [
			{"title": "Festa d'estate", "sub_title": "In piazza con gli ascoltatori", "main_picture": "{BASE}img/arancio.png", "gallery_url": "{BASE}gallery-1.php"},
			{"title": "Ospiti in studio", "sub_title": "Chi è passato da noi", "main_picture": "{BASE}img/blu.png", "gallery_url": "{BASE}gallery-2.php"}
		]
	}
}
