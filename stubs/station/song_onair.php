{
	"song_info": {
		"title": "Cielo di vetro",
		"artist": "I Lampioni",
		"album": "Strade di notte",
		"artworkUrl30": "{BASE}img/arancio.png",
		"artworkUrl60": "{BASE}img/arancio.png",
		"artworkUrl100": "{BASE}img/arancio.png",
		"artworkUrl1200": "{BASE}img/arancio.png",
		"itunes_url": "{BASE}pages/brano.html"
	}
}
