package net.lorvoro.interfaces;

import net.lorvoro.object.SongInfo;

/**
 * Delivers the info of the song currently on air to the listener.
 */
public interface CallbackSongOnAir {
	public void sendSongOnAirInfo(SongInfo songInfo);
}
