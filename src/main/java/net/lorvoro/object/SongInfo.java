/*
 * Carries one song's title, artist and album together with the itunesUrl link and four artwork
 * URLs. All are Strings that start null and hold whatever the setters are given. Each setter
 * returns this, so a SongInfo can be filled in one chained expression, and the object is
 * Serializable for storing or passing whole.
 */
package net.lorvoro.object;

import java.io.Serializable;

public class SongInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String title;
	public String getTitle() {
		return title;
	}
	public SongInfo setTitle(String title) {
		this.title = title;
		return this;
	}
	
	private String artist;
	public String getArtist() {
		return artist;
	}
	public SongInfo setArtist(String artist) {
		this.artist = artist;
		return this;
	}

	private String album;
	public String getAlbum() {
		return album;
	}
	public SongInfo setAlbum(String album) {
		this.album = album;
		return this;
	}
	
	private String itunesUrl;
	public String getItunesUrl() {
		return itunesUrl;
	}
	public SongInfo setItunesUrl(String itunesUrl) {
		this.itunesUrl = itunesUrl;
		return this;
	}
	
	/**
	 * The four artwork fields are independent: setting one size does not fill the others, so a
	 * caller reading a size that was never set gets null.
	 */
	private String artworkUrl100;
	public String getArtworkUrl100() {
		return artworkUrl100;
	}
	public SongInfo setArtworkUrl100(String artworkUrl100) {
		this.artworkUrl100 = artworkUrl100;
		return this;
	}
	
	private String artworkUrl60;
	public String getArtworkUrl60() {
		return artworkUrl60;
	}
	public SongInfo setArtworkUrl60(String artworkUrl60) {
		this.artworkUrl60 = artworkUrl60;
		return this;
	}
	
	private String artworkUrl30;
	public String getArtworkUrl30() {
		return artworkUrl30;
	}
	public SongInfo setArtworkUrl30(String artworkUrl30) {
		this.artworkUrl30 = artworkUrl30;
		return this;
	}
	
	private String artworkUrl1200;
	public String getArtworkUrl1200() {
		return artworkUrl1200;
	}
	public SongInfo setArtworkUrl1200(String artworkUrl1200) {
		this.artworkUrl1200 = artworkUrl1200;
		return this;
	}
	
	
}
