{
	"djs": {
		"list_text_color": "255,255,255",
		"name_text_color": "255,200,0",
		"description_text_color": "220,220,220",
		"dj": [
			{"name": "Marta Fiore", "main_picture": "{BASE}img/arancio.png", "description": "Conduce Buongiorno ZalmeZa: caffè, notizie e buona musica per cominciare la giornata.", "email": "marta@zalmeza.example",
				"slideshow": {"image": ["{BASE}img/arancio.png", "{BASE}img/blu.png"]}},
			{"name": "Luca Ventura", "main_picture": "{BASE}img/blu.png", "description": "Ogni pomeriggio racconta la musica italiana e risponde ai vostri messaggi.", "email": "luca@zalmeza.example",
				"slideshow": {"image": ["{BASE}img/blu.png"]}},
			{"name": "Giada Sole", "main_picture": "{BASE}img/arancio.png", "description": "La voce della notte: musica lenta e storie degli ascoltatori.", "email": "giada@zalmeza.example",
				"slideshow": {"image": []}}
		]
	}
}
