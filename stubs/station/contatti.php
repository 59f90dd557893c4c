{
	"contacts": {
		"e-mail": "redazione@zalmeza.example",
		"phone_number": "+39 06 0000 0001",
		"text_number": "+39 333 000 0001",
		"e-mail_picture": "foto@zalmeza.example",
		"ftp_server": "127.0.0.1",
		"ftp_port": "{FTP_PORT}",
		"ftp_userid": "ascoltatori",
		"ftp_password": "messaggi",
		"max_audio_duration": "60",
		"main_text_color": "255,255,255"
	}
}
