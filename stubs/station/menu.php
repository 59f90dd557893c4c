{
	"main_menu": {
		"label_text_color": "255,200,0",
		"item_text_color": "255,255,255",
		"item": [
			{"label": "true", "icon": "", "multilevel": "false", "title": "La radio", "function": "", "webview_url": ""},
			{"label": "false", "icon": "menu0", "multilevel": "false", "title": "In onda", "function": "0", "webview_url": ""},
			{"label": "false", "icon": "menu2", "multilevel": "false", "title": "Palinsesto", "function": "1", "webview_url": ""},
			{"label": "false", "icon": "menu3", "multilevel": "false", "title": "Speakers", "function": "2", "webview_url": ""},
			{"label": "false", "icon": "menu12", "multilevel": "false", "title": "Programmi e Podcast", "function": "3", "webview_url": ""},
			{"label": "false", "icon": "menu4", "multilevel": "false", "title": "Frequenze", "function": "4", "webview_url": ""},
			{"label": "false", "icon": "menu5", "multilevel": "false", "title": "Gallery", "function": "5", "webview_url": ""},
			{"label": "false", "icon": "menu6", "multilevel": "false", "title": "News", "function": "6", "webview_url": ""},
			{"label": "false", "icon": "menu7", "multilevel": "false", "title": "Le nostre radio e tv", "function": "7", "webview_url": ""},
			{"label": "false", "icon": "menu8", "multilevel": "false", "title": "Contatti", "function": "8", "webview_url": ""},
			{"label": "false", "icon": "menu9", "multilevel": "false", "title": "Sveglie e promemoria", "function": "9", "webview_url": ""},
			{"label": "true", "icon": "", "multilevel": "false", "title": "Social e web", "function": "", "webview_url": ""},
			{"label": "false", "icon": "menu10", "multilevel": "false", "title": "Facebook", "function": "10", "webview_url": "{BASE}pages/facebook.html"},
			{"label": "false", "icon": "menu11", "multilevel": "false", "title": "Twitter", "function": "11", "webview_url": "{BASE}pages/twitter.html"},
			{"label": "false", "icon": "menu1", "multilevel": "false", "title": "Il nostro sito", "function": "12", "webview_url": "{BASE}pages/sito.html"},
			{"label": "false", "icon": "menu13", "multilevel": "false", "title": "Eventi", "function": "13", "webview_url": "{BASE}pages/eventi.html"},
			{"label": "false", "icon": "menu14", "multilevel": "false", "title": "Classifica", "function": "14", "webview_url": "{BASE}pages/classifica.html"},
			{"label": "false", "icon": "menu15", "multilevel": "false", "title": "Concorsi", "function": "15", "webview_url": "{BASE}pages/concorsi.html"},
			{"label": "false", "icon": "menu16", "multilevel": "false", "title": "Chi siamo", "function": "16", "webview_url": "{BASE}pages/chi-siamo.html"},
			{"label": "false", "icon": "menu20", "multilevel": "true", "title": "Scorciatoie", "function": "", "webview_url": "", "sub_item": [
				{"sub_function": "1", "sub_icon": "menu2", "sub_title": "Palinsesto", "sub_webview_url": ""},
				{"sub_function": "2", "sub_icon": "menu3", "sub_title": "Speakers", "sub_webview_url": ""},
				{"sub_function": "3", "sub_icon": "menu12", "sub_title": "Programmi", "sub_webview_url": ""},
				{"sub_function": "4", "sub_icon": "menu4", "sub_title": "Frequenze", "sub_webview_url": ""},
				{"sub_function": "5", "sub_icon": "menu5", "sub_title": "Gallery", "sub_webview_url": ""},
				{"sub_function": "10", "sub_icon": "menu10", "sub_title": "Facebook", "sub_webview_url": "{BASE}pages/facebook.html"},
				{"sub_function": "11", "sub_icon": "menu11", "sub_title": "Twitter", "sub_webview_url": "{BASE}pages/twitter.html"},
				{"sub_function": "12", "sub_icon": "menu1", "sub_title": "Il nostro sito", "sub_webview_url": "{BASE}pages/sito.html"}
			]}
		]
	}
}
