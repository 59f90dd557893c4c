{
	"podcasts": {
		"title_text_color": "255,200,0",
		"sub_title_text_color": "200,200,200",
		"small_description_text_color": "220,220,220",
		"picture": "{BASE}img/arancio.png",
		"title": "La classifica",
		"sub_title": "Le classifiche del sabato",
		"show": [
			{"file": "{BASE}stream/classifica-10.aac", "media": "audio", "date": "09/03/2024", "small_description": "Le venti più votate di marzo"}
		]
	}
}
