{
	"slideshow": {
		"interval": "5",
		"color_text1": "255,255,255",
		"color_text2": "255,200,0",
		"slide": [
			{"image": "{BASE}img/blu.png", "text1": "Buongiorno ZalmeZa", "text2": "Ogni mattina dalle 7 alle 10", "related_url": "{BASE}pages/eventi.html"},
			{"image": "{BASE}img/arancio.png", "text1": "La classifica della settimana", "text2": "Sabato alle 15", "related_url": "{BASE}pages/classifica.html"},
			{"image": "{BASE}img/blu.png", "text1": "Scrivici un SMS", "text2": "Le tue dediche in diretta", "related_url": ""}
		]
	}
}
