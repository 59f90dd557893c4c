{
	"week": {
		"bar_text_color": "255,255,255",
		"title_text_color": "255,200,0",
		"sub_title_text_color": "200,200,200",
		"day0": {"day": "{DATE+0}", "date": "{LONGDATE+0}", "schedule": {"show": [
				{"title": "Buongiorno ZalmeZa", "sub_title": "con Marta Fiore", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+0}", "start_time": "07:00", "alarm_days": "1111100"},
				{"title": "Pomeriggio italiano", "sub_title": "con Luca Ventura", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+0}", "start_time": "15:00", "alarm_days": "1111100"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+0}", "start_time": "23:00", "alarm_days": "1111111"}
			]}},
		"day1": {"day": "{DATE+1}", "date": "{LONGDATE+1}", "schedule": {"show": [
				{"title": "Buongiorno ZalmeZa", "sub_title": "con Marta Fiore", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+1}", "start_time": "07:00", "alarm_days": "1111100"},
				{"title": "Pomeriggio italiano", "sub_title": "con Luca Ventura", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+1}", "start_time": "15:00", "alarm_days": "1111100"},
				{"title": "Sport e risultati", "sub_title": "la redazione sportiva", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+1}", "start_time": "20:00", "alarm_days": "0101000"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+1}", "start_time": "23:00", "alarm_days": "1111111"}
			]}},
		"day2": {"day": "{DATE+2}", "date": "{LONGDATE+2}", "schedule": {"show": [
				{"title": "Buongiorno ZalmeZa", "sub_title": "con Marta Fiore", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+2}", "start_time": "07:00", "alarm_days": "1111100"},
				{"title": "Pomeriggio italiano", "sub_title": "con Luca Ventura", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+2}", "start_time": "15:00", "alarm_days": "1111100"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+2}", "start_time": "23:00", "alarm_days": "1111111"}
			]}},
		"day3": {"day": "{DATE+3}", "date": "{LONGDATE+3}", "schedule": {"show": [
				{"title": "Buongiorno ZalmeZa", "sub_title": "con Marta Fiore", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+3}", "start_time": "07:00", "alarm_days": "1111100"},
				{"title": "Pomeriggio italiano", "sub_title": "con Luca Ventura", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+3}", "start_time": "15:00", "alarm_days": "1111100"},
				{"title": "Sport e risultati", "sub_title": "la redazione sportiva", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+3}", "start_time": "20:00", "alarm_days": "0101000"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+3}", "start_time": "23:00", "alarm_days": "1111111"}
			]}},
		"day4": {"day": "{DATE+4}", "date": "{LONGDATE+4}", "schedule": {"show": [
				{"title": "Buongiorno ZalmeZa", "sub_title": "con Marta Fiore", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+4}", "start_time": "07:00", "alarm_days": "1111100"},
				{"title": "Pomeriggio italiano", "sub_title": "con Luca Ventura", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+4}", "start_time": "15:00", "alarm_days": "1111100"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+4}", "start_time": "23:00", "alarm_days": "1111111"}
			]}},
		"day5": {"day": "{DATE+5}", "date": "{LONGDATE+5}", "schedule": {"show": [
				{"title": "La classifica", "sub_title": "le venti più votate", "main_picture": "{BASE}img/blu.png", "start_date": "{DATE+5}", "start_time": "15:00", "alarm_days": "0000010"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+5}", "start_time": "23:00", "alarm_days": "1111111"}
			]}},
		"day6": {"day": "{DATE+6}", "date": "{LONGDATE+6}", "schedule": {"show": [
				{"title": "Concerto della domenica", "sub_title": "musica dal vivo", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+6}", "start_time": "11:00", "alarm_days": "0000001"},
				{"title": "Notte ZalmeZa", "sub_title": "con Giada Sole", "main_picture": "{BASE}img/arancio.png", "start_date": "{DATE+6}", "start_time": "23:00", "alarm_days": "1111111"}
			]}}
	}
}
