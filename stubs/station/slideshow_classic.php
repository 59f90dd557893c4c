{
	"slideshow": {
		"interval": "5",
		"color_text1": "255,255,255",
		"color_text2": "255,200,0",
		"slide": [
			{"image": "{BASE}img/arancio.png", "text1": "ZalmeZa Classic", "text2": "Musica classica giorno e notte", "related_url": ""},
			{"image": "{BASE}img/blu.png", "text1": "Concerto della domenica", "text2": "Ogni domenica alle 11", "related_url": "{BASE}pages/eventi.html"}
		]
	}
}
