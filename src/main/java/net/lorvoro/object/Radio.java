/*
 * Holds a radio's configuration as plain text. Each value sits in one private String field with a
 * getter and a setter that returns the same Radio, so several values can be set in one expression.
 * Nothing is validated or converted: every field starts as null and keeps exactly what its setter
 * was given, including null. No method depends on another or on call order, and the whole object
 * can be serialized as one unit.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class Radio implements Serializable {

	/**
	 * Fixed at 1L, so stored forms stay readable after fields are added or removed; fields missing
	 * from the stored data come back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String mainTextColor;
	public String getMainTextColor() {
		return mainTextColor;
	}
	/**
	 * Returns this so setters can be chained, e.g. new Radio().setMainTextColor(a).setCodec(b)
	 * yields one Radio holding both a and b.
	 */
	public Radio setMainTextColor(String mainTextColor) {
		this.mainTextColor = mainTextColor;
		return this;
	}
	
	
	private String prerollVideo;
	public String getPrerollVideo() {
		return prerollVideo;
	}
	public Radio setPrerollVideo(String prerollVideo) {
		this.prerollVideo = prerollVideo;
		return this;
	}
	
	private String prerollAudio;
	public String getPrerollAudio() {
		return prerollAudio;
	}
	public Radio setPrerollAudio(String prerollAudio) {
		this.prerollAudio = prerollAudio;
		return this;
	}
	
	private String mainStream;
	public String getMainStream() {
		return mainStream;
	}
	public Radio setMainStream(String mainStream) {
		this.mainStream = mainStream;
		return this;
	}
	
	
	private String codec;
	public String getCodec() {
		return codec;
	}
	public Radio setCodec(String codec) {
		this.codec = codec;
		return this;
	}

	private String songOnair;
	public String getSongOnair() {
		return songOnair;
	}
	public Radio setSongOnair(String songOnair) {
		this.songOnair = songOnair;
		return this;
	}

	
	/**
	 * Stored as text like every other field; any conversion to a number is left to the caller, so
	 * a value that won't parse is still accepted here.
	 */
	private String songOnairRefresh;
	public String getSongOnairRefresh() {
		return songOnairRefresh;
	}
	public Radio setSongOnairRefresh(String songOnairRefresh) {
		this.songOnairRefresh = songOnairRefresh;
		return this;
	}
	
	private String defaultCoverart;
	public String getDefaultCoverart() {
		return defaultCoverart;
	}
	public Radio setDefaultCoverart(String defaultCoverart) {
		this.defaultCoverart = defaultCoverart;
		return this;
	}
	
	/**
	 * Despite the name this is a String, and nothing checks that it holds digits.
	 */
	private String textNumber;
	public String getTextNumber() {
		return textNumber;
	}
	public Radio setTextNumber(String textNumber) {
		this.textNumber = textNumber;
		return this;
	}
	
	private String menuItem;
	public String getMenuItem() {
		return menuItem;
	}
	public Radio setMenuItem(String menuItem) {
		this.menuItem = menuItem;
		return this;
	}
	
	private String rssNews;
	public String getRssNews() {
		return rssNews;
	}
	public Radio setRssNews(String rssNews) {
		this.rssNews = rssNews;
		return this;
	}

	
	/**
	 * Only text here: setRssReloadInterval("abc") is stored as is, and getRssReloadInterval() then
	 * returns "abc".
	 */
	private String rssReloadInterval;
	public String getRssReloadInterval() {
		return rssReloadInterval;
	}
	public Radio setRssReloadInterval(String rssReloadInterval) {
		this.rssReloadInterval = rssReloadInterval;
		return this;
	}
	
	private String admob;
	public String getAdmob() {
		return admob;
	}
	public Radio setAdmob(String admob) {
		this.admob = admob;
		return this;
	}
	
	private String slideshow;
	public String getSlideshow() {
		return slideshow;
	}
	public Radio setSlideshow(String slideshow) {
		this.slideshow = slideshow;
		return this;
	}
	
	private String schedule;
	public String getSchedule() {
		return schedule;
	}
	public Radio setSchedule(String schedule) {
		this.schedule = schedule;
		return this;
	}
	
	private String speakers;
	public String getSpeakers() {
		return speakers;
	}
	public Radio setSpeakers(String speakers) {
		this.speakers = speakers;
		return this;
	}
	
	private String programmi;
	public String getProgrammi() {
		return programmi;
	}
	public Radio setProgrammi(String programmi) {
		this.programmi = programmi;
		return this;
	}
	
	private String podcast;
	public String getPodcast() {
		return podcast;
	}
	public Radio setPodcast(String podcast) {
		this.podcast = podcast;
		return this;
	}
	
	private String frequenze;
	public String getFrequenze() {
		return frequenze;
	}
	public Radio setFrequenze(String frequenze) {
		this.frequenze = frequenze;
		return this;
	}

	
	private String galleries;
	public String getGalleries() {
		return galleries;
	}
	public Radio setGalleries(String galleries) {
		this.galleries = galleries;
		return this;
	}
	
	
	private String news;
	public String getNews() {
		return news;
	}
	public Radio setNews(String news) {
		this.news = news;
		return this;
	}
	
	private String radioTv;
	public String getRadioTv() {
		return radioTv;
	}
	public Radio setRadioTv(String radioTv) {
		this.radioTv = radioTv;
		return this;
	}
	

	/**
	 * A new value follows the same pattern of private field, getter and setter returning this, and
	 * needs no change elsewhere in the class.
	 */
	private String contatti;
	public String getContatti() {
		return contatti;
	}
	public Radio setContatti(String contatti) {
		this.contatti = contatti;
		return this;
	}
	
	
}
