{
	"radioshows": {
		"list_text_color": "255,255,255",
		"title_text_color": "255,200,0",
		"sub_title_text_color": "200,200,200",
		"description_text_color": "220,220,220",
		"show": [
			{"id": "1", "podcast": "true", "picture": "{BASE}img/blu.png", "title": "Buongiorno ZalmeZa", "sub_title": "Dal lunedì al venerdì, 7-10", "description": "Il risveglio di Radio ZalmeZa con Marta Fiore: notizie, traffico e le canzoni del momento.",
				"slideshow": {"image": ["{BASE}img/blu.png", "{BASE}img/arancio.png"]}},
			{"id": "2", "podcast": "false", "picture": "{BASE}img/arancio.png", "title": "Pomeriggio italiano", "sub_title": "Dal lunedì al venerdì, 15-18", "description": "Luca Ventura e il meglio della musica italiana, con ospiti in studio.",
				"slideshow": {"image": ["{BASE}img/arancio.png"]}},
			{"id": "3", "podcast": "true", "picture": "{BASE}img/blu.png", "title": "La classifica", "sub_title": "Sabato, 15-17", "description": "Le venti canzoni più votate dagli ascoltatori.",
				"slideshow": {"image": ["{BASE}img/arancio.png"]}}
		]
	}
}
