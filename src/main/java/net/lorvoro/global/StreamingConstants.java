package net.lorvoro.global;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

public class StreamingConstants {

	/**
	 * InlinedApi is suppressed because a framework constant is copied in at compile time.
	 */
	@SuppressLint("InlinedApi")
	public static class ERROR_CODES_MEDIAPLAYER {

		/** MediaPlayer called an unspecified error */
		public static final int UNKNOWN_MEDIA = 1;
		
		/** Media server died. In this case, the application must release the MediaPlayer object and instantiate a new one.*/
		public static final int SERVER_DIED = 100;
		
		/** File or network related operation errors. */
		public static final int EXTRA_IO_ERROR = -1004;
		
		/** Bitstream is not conforming to the related coding standard or file spec. */
		public static final int EXTRA_MALFORMED = -1007;
		
		/** Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature. */
		public static final int EXTRA_UNSUPPORTED = -1010;
		
		/** Some operation takes too long to complete, usually more than 3-5 seconds. */
		public static final int EXTRA_TIMEDOUT = MediaPlayer.MEDIA_ERROR_TIMED_OUT;  // -110

		
		
	}

	/**
	 * Positive codes mark granted or gained focus and negative ones a bad stream. REQ_GRANTED and
	 * GAIN both equal 1, so the value alone does not tell them apart.
	 */
	public static  class ERROR_CODES_AM {
		public static final int AUDIO_STREAM_REQ_GRANTED = 1;
		public static final int AUDIO_STREAM_BAD = -1;
		public static final int AUDIO_STREAM_BAD_AVG = -2;
		public static final int AUDIO_STREAM_GAIN = 1;
		public static final int AUDIO_STREAM_GAIN_AVG = 2;
	}
}
