{
	"podcasts": {
		"title_text_color": "255,200,0",
		"sub_title_text_color": "200,200,200",
		"small_description_text_color": "220,220,220",
		"picture": "{BASE}img/blu.png",
		"title": "Buongiorno ZalmeZa",
		"sub_title": "Le puntate da riascoltare",
		"show": [
			{"file": "{BASE}stream/puntata-12.aac", "media": "audio", "date": "14/03/2024", "small_description": "Puntata con ospite il sindaco"},
			{"file": "{BASE}stream/intervista.mp4", "media": "video", "date": "07/03/2024", "small_description": "Video dell'intervista in studio"},
			{"file": "{BASE}pages/youtube.html", "media": "youtube", "date": "29/02/2024", "small_description": "Il concerto di fine inverno"}
		]
	}
}
