/*
 * Holds contact details and upload settings: e-mail, phone and text numbers, a picture, FTP
 * server, user, password and port, a maximum audio duration and a text colour. All values are kept
 * as strings with no parsing or checks. Every setter returns this, so a Contacts can be filled in
 * one chained expression before being passed on, for example to a CallbackContact.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class Contacts implements Serializable {
	private static final long serialVersionUID = 1L;

	private String eMail;
	private String phoneNumber;
	private String textNumber;
	private String eMailPicture;
	private String ftpServer;
	private String ftpUserid;
	private String ftpPassword;
	/**
	 * Numeric-looking values such as this and ftpPort stay strings; any caller needing a number
	 * must parse it and handle null or bad text itself.
	 */
	private String maxAudioDuration;
	private String ftpPort;
	private String textColor;

	public String geteMail() {
		return eMail;
	}

	public Contacts seteMail(String eMail) {
		this.eMail = eMail;
		return this;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Contacts setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}

	public String getTextNumber() {
		return textNumber;
	}

	public Contacts setTextNumber(String textNumber) {
		this.textNumber = textNumber;
		return this;
	}

	public String geteMailPicture() {
		return eMailPicture;
	}

	public Contacts seteMailPicture(String eMailPicture) {
		this.eMailPicture = eMailPicture;
		return this;
	}

	public String getFtpServer() {
		return ftpServer;
	}

	public Contacts setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
		return this;
	}

	public String getFtpUserid() {
		return ftpUserid;
	}

	public Contacts setFtpUserid(String ftpUserid) {
		this.ftpUserid = ftpUserid;
		return this;
	}

	public String getFtpPassword() {
		return ftpPassword;
	}

	public Contacts setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
		return this;
	}

	public String getMaxAudioDuration() {
		return maxAudioDuration;
	}

	public Contacts setMaxAudioDuration(String maxAudioDuration) {
		this.maxAudioDuration = maxAudioDuration;
		return this;
	}

	public String getFtpPort() {
		return ftpPort;
	}

	public Contacts setFtpPort(String ftpPort) {
		this.ftpPort = ftpPort;
		return this;
	}

	public String getTextColor() {
		return textColor;
	}

	public Contacts setTextColor(String textColor) {
		this.textColor = textColor;
		return this;
	}

}
