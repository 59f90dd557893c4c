/*
 * Sets up the three shared stream players, intro, main and other, and a sliding menu for every
 * screen that extends this class. The players live in static fields on ZalmeZaApplication, so they
 * outlive any one screen; onCreate builds the main player only when none exists yet. Playback
 * follows a chain of listeners. The intro player starts as soon as it is prepared. When it
 * completes, the main stream URL is loaded into the main player, and when that player is prepared
 * it starts. The other-streams player pauses nothing itself; when it completes it resumes the main
 * player if Global.isMainPlayerPaused is set and no error came first. Constants.isIntroStream
 * decides whether the main player's prepare and complete events belong to the intro phase or to
 * normal playback.
 */
package net.lorvoro.zalmeza;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.io.IOException;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.sydelio.slidingmenu.lib.SlidingMenu;
import net.sydelio.slidingmenu.lib.app.SlidingFragmentActivity;
import net.lorvoro.fragment.LeftSlidingMenuFragment;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

/**
 * Base for screens that share the app-wide stream players, held as static fields on
 * ZalmeZaApplication, and an optional sliding menu. Subclasses pick the menu side through the
 * two-flag constructor.
 */
public class BaseActivity extends SlidingFragmentActivity {

	private LeftSlidingMenuFragment mLeftSlidingMenuFragment;
	/**
	 * Shared by the other-streams listeners: the error listener sets it, the prepared listener
	 * clears it, and the completion listener reads it to decide whether to resume the main player.
	 */
	private boolean isMediaError = false;
	/**
	 * Only the two-argument constructor sets these; with the default constructor both stay false,
	 * so onCreate disables sliding.
	 */
	private boolean isLeftMenu, isRightMenu;
	private SlidingMenu slidingMenu;

	public BaseActivity() {
		super();
	}

	public BaseActivity(boolean isLeftMenu, boolean isRightMenu) {
		super();
		this.isLeftMenu = isLeftMenu;
		this.isRightMenu = isRightMenu;
	}

	/**
	 * Each init method puts a new MediaPlayer into the application's static field, on the music
	 * stream, with that player's own listeners. The intro and main players share errorListener,
	 * while the other-streams player has errorOtherListener.
	 */
	public void initIntroMediaplyer() {

		Logger.i("initMediaplyer intro called..");
		ZalmeZaApplication.audioIntroStreamPlayer = new MediaPlayer();
		ZalmeZaApplication.audioIntroStreamPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		ZalmeZaApplication.audioIntroStreamPlayer.setOnPreparedListener(onPreparedIntroListener);
		ZalmeZaApplication.audioIntroStreamPlayer.setOnBufferingUpdateListener(bufferingUpdateIntroListener);
		ZalmeZaApplication.audioIntroStreamPlayer.setOnErrorListener(errorListener);
		ZalmeZaApplication.audioIntroStreamPlayer.setOnCompletionListener(completionIntroListener);

	}

	public void initMainMediaplyer() {

		Logger.i("initMediaplyer main called..");
		ZalmeZaApplication.audioMainStreamPlayer = new MediaPlayer();
		ZalmeZaApplication.audioMainStreamPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		ZalmeZaApplication.audioMainStreamPlayer.setOnPreparedListener(onPreparedListener);
		ZalmeZaApplication.audioMainStreamPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		ZalmeZaApplication.audioMainStreamPlayer.setOnErrorListener(errorListener);
		ZalmeZaApplication.audioMainStreamPlayer.setOnCompletionListener(completionListener);

	}

	public void initOtherMediaplyer() {

		Logger.i("initMediaplyer other called..");
		ZalmeZaApplication.audioOtherStreamsPlayer = new MediaPlayer();
		ZalmeZaApplication.audioOtherStreamsPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		ZalmeZaApplication.audioOtherStreamsPlayer.setOnPreparedListener(onPreparedOtherListener);
		ZalmeZaApplication.audioOtherStreamsPlayer.setOnBufferingUpdateListener(bufferingUpdateOtherListener);
		ZalmeZaApplication.audioOtherStreamsPlayer.setOnErrorListener(errorOtherListener);
		ZalmeZaApplication.audioOtherStreamsPlayer.setOnCompletionListener(completionOtherListener);

	}

	/**
	 * Only logs the what and extra codes. Returning false tells MediaPlayer the error was not
	 * handled, so it then calls the player's completion listener, which for the main player may
	 * reload the main stream.
	 */
	public OnErrorListener errorListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {

			if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
				Logger.e("Media Error; Unknown Media");

			} else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
				Logger.e("Media Error; Server Died");
			}
			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				Logger.e("Media Error; extra IO error");

			} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				Logger.e("Media Error; extra malformed");
			} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				Logger.e("Media Error; extra timed out");
			} else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				Logger.e("Media Error; extra unsupported");

			}
			return false;
		}
	};
	/**
	 * The main player starts in both cases. The two update broadcasts go out only after the intro
	 * phase is over, that is, once isIntroStream has been cleared by a completion listener before
	 * prepareAsync.
	 */
	public OnPreparedListener onPreparedListener = new OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {

			if (!Constants.isIntroStream) {
				Logger.i("Send Broadcast :");
				ZalmeZaApplication.audioMainStreamPlayer.start();
				sendBroadcast(new Intent("com.UPDATE"));
				sendBroadcast(new Intent("com.UPDATE.fragment"));
			}

			if (Constants.isIntroStream) {
				ZalmeZaApplication.audioMainStreamPlayer.start();
			}
		}
	};

	public OnBufferingUpdateListener bufferingUpdateListener = new OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Logger.i("Main Media buffering: " + percent);

		}
	};
	public OnCompletionListener completionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Only acts during the intro phase. Outside it, the main player completing, or
			// failing, since onError returns false, does nothing here.
			if (Constants.isIntroStream) {
				try {
					ZalmeZaApplication.audioMainStreamPlayer.reset();
					if (ZalmeZaApplication.audioMainStreamPlayer == null)
						initMainMediaplyer();
					// The URL is fetched from the startup data only when it is still empty. If the
					// fetch leaves it empty, nothing is prepared and isIntroStream stays true, so
					// the next completion tries again.
					if (TextUtils.isEmpty(Constants.MAIN_STREAM_URL))
						Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");

					if (!TextUtils.isEmpty(Constants.MAIN_STREAM_URL)) {
						ZalmeZaApplication.audioMainStreamPlayer.setDataSource(Constants.MAIN_STREAM_URL);
						ZalmeZaApplication.audioMainStreamPlayer.prepareAsync();
						// Clearing the flag after prepareAsync means onPreparedListener, which
						// runs later, sees normal playback and sends the update broadcasts.
						Constants.isIntroStream = false;
					}
				} catch (JSONException je) {
					je.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	// Other streams player listeners
	public OnBufferingUpdateListener bufferingUpdateOtherListener = new OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Logger.i("Other Media buffering: " + percent);

		}
	};
	public OnPreparedListener onPreparedOtherListener = new OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// A fresh successful prepare clears any earlier error, so a later completion may
			// resume the main player again.
			isMediaError = false;
			if (!TextUtils.isEmpty(Constants.OtherAudioStreamURL)) {
				ZalmeZaApplication.audioOtherStreamsPlayer.start();

				ZalmeZaApplication.getInstance().sendBroadcast(new Intent("onPreparedOtherListener.started"));
			} else {
				// If the URL is empty by the time preparation finishes, the player is reset to
				// idle instead of started.
				ZalmeZaApplication.audioOtherStreamsPlayer.reset();
			}
		}
	};
	public OnCompletionListener completionOtherListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// The main player resumes only when it was marked paused and the other stream did not
			// end through an error. Because errorOtherListener returns false, MediaPlayer follows
			// an error with this callback, and isMediaError tells the two cases apart.
			if (ZalmeZaApplication.audioMainStreamPlayer != null) {
				// resume the main stream if it was paused for this one
				if (Global.isMainPlayerPaused && !isMediaError) {

					try {
						ZalmeZaApplication.audioMainStreamPlayer.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Sent on every completion of the other stream, whether it ended normally or by error.
			sendBroadcast(new Intent("com.stop.recording"));

			if (Constants.isIntroStream) {

				try {

					if (ZalmeZaApplication.audioOtherStreamsPlayer == null)
						initOtherMediaplyer();
					else if (!ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying())
						ZalmeZaApplication.audioOtherStreamsPlayer.start();
					// During the intro phase, the other-streams player ends in the idle state from
					// reset(), ready for a new setDataSource.
					ZalmeZaApplication.audioOtherStreamsPlayer.reset();
					if (ZalmeZaApplication.audioOtherStreamsPlayer == null)
						initOtherMediaplyer();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	 
	public OnErrorListener errorOtherListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Set before logging so that the completion callback, which follows because this
			// returns false, skips resuming the main player.
			isMediaError = true;
			if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
				Logger.e("Media Error; Unknown Media");

			} else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
				Logger.e("Media Error; Server Died");
			}

			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				Logger.e("Media Error; extra IO error");

			} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				Logger.e("Media Error; extra malformed");
			} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				Logger.e("Media Error; extra timed out");
			} else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				Logger.e("Media Error; extra unsupported");

			}
			return false;
		}
	};

	// Intro player listeners
	public OnPreparedListener onPreparedIntroListener = new OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			ZalmeZaApplication.audioIntroStreamPlayer.start();
		}
	};
	public OnBufferingUpdateListener bufferingUpdateIntroListener = new OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Logger.i("Intro Media buffering: " + percent);
		}
	};
	public OnCompletionListener completionIntroListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {

			// Marks the intro as heard and no longer paused before the intro player is reset to
			// idle.
			Constants.isIntroChecked = true;
			Global.isIntroPlayerPaused = false;
			ZalmeZaApplication.audioIntroStreamPlayer.reset();
			// The main stream is loaded only if the main player is not already playing, so an
			// active main stream is not interrupted. The URL handling matches completionListener,
			// including the retry when the URL is empty.
			if (!ZalmeZaApplication.audioMainStreamPlayer.isPlaying())

				try {
					ZalmeZaApplication.audioMainStreamPlayer.reset();
					if (ZalmeZaApplication.audioMainStreamPlayer == null)
						initMainMediaplyer();
					if (TextUtils.isEmpty(Constants.MAIN_STREAM_URL))
						Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");

					if (!TextUtils.isEmpty(Constants.MAIN_STREAM_URL)) {
						ZalmeZaApplication.audioMainStreamPlayer.setDataSource(Constants.MAIN_STREAM_URL);
						ZalmeZaApplication.audioMainStreamPlayer.prepareAsync();
						Constants.isIntroStream = false;
					}
				} catch (JSONException je) {
					je.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The behind view must be set before getSlidingMenu is used, so it comes straight after
		// super.onCreate.
		setBehindContentView(R.layout.menu_frame);
		slidingMenu = getSlidingMenu();
		// Exactly one flag set picks that side. Both set, or neither, turns sliding off.
		if (isLeftMenu && !isRightMenu)
			setLeftSideSlidingMenu(savedInstanceState);
		else if (!isLeftMenu && isRightMenu)
			setRightSideSlidingMenu();
		else
			getSlidingMenu().setSlidingEnabled(false);

		// These settings apply in every case and run after the side-specific setup, so the
		// full-screen touch mode here replaces the margin mode set in setLeftSideSlidingMenu.
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// Created only when no earlier screen has made one, so playback carries over between
		// screens.
		if (ZalmeZaApplication.audioMainStreamPlayer == null)
			// intialize MediaPlayer object
			initMainMediaplyer();
	}

	private void setRightSideSlidingMenu() {
		if (slidingMenu == null)
			slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.RIGHT);
		System.out.println("Right Side Menu called");

	}

	public void setLeftSideSlidingMenu(Bundle savedInstanceState) {
		// set the Behind View
		if (savedInstanceState == null) {
			// On a fresh start the menu fragment is added to menu_frame. On restore, the fragment
			// manager has already recreated it, so it is looked up rather than added a second
			// time.
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			mLeftSlidingMenuFragment = new LeftSlidingMenuFragment();
			t.replace(R.id.menu_frame, mLeftSlidingMenuFragment);
			t.commit();
		} else {
			mLeftSlidingMenuFragment = (LeftSlidingMenuFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		// customize the SlidingMenu
		if (slidingMenu == null)
			slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

	}

	/**
	 * Does nothing before onCreate has set slidingMenu. true blocks dragging the content to open
	 * the menu; false allows it from the edge margin only.
	 */
	public void changeSlidingModeNONE(boolean value) {
		if (slidingMenu != null) {
			slidingMenu = getSlidingMenu();
			if (value)
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			else
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}

	}

}
