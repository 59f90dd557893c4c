{
	"regions": {
		"region_name_text_color": "255,200,0",
		"area_name_text_color": "255,255,255",
		"freq_text_color": "200,200,200",
		"region": [
			{"region_name": "Lazio", "area": [{"area_name": "Roma", "freq": "FM 101.3"}, {"area_name": "Latina", "freq": "FM 98.7"}]},
			{"region_name": "Toscana", "area": [{"area_name": "Firenze", "freq": "FM 103.5"}, {"area_name": "Pisa", "freq": "FM 94.2"}]},
			{"region_name": "Umbria", "area": [{"area_name": "Perugia", "freq": "FM 89.9"}]}
		]
	}
}
