{
	"song_info": {
		"title": "Notturno in sol",
		"artist": "Orchestra del Lago",
		"album": "Serenate",
		"artworkUrl30": "{BASE}img/blu.png",
		"artworkUrl60": "{BASE}img/blu.png",
		"artworkUrl100": "{BASE}img/blu.png",
		"artworkUrl1200": "{BASE}img/blu.png",
		"itunes_url": ""
	}
}
