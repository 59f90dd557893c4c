package com.spoledge.aacdecoder;

import android.media.AudioTrack;

/*
 * Stand-in for the aacdecoder library's PlayerCallback (the library is not served): the events a
 * MultiPlayer reports. They are called on the player's own thread.
 */
public interface PlayerCallback {

	void playerStarted();

	void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

	void playerStopped(int perf);

	void playerException(Throwable t);

	void playerMetadata(String key, String value);

	void playerAudioTrackCreated(AudioTrack audioTrack);
}
