/*
 * Runs the home screen. It shows either an auto-scrolling slideshow or a video surface for the
 * main stream, along with a scrolling RSS ticker, the song currently on air and an optional
 * shortcut to another menu screen. onCreateView copies the stream settings from the fragment
 * arguments or the startup attributes into shared Constants fields and binds the views in init.
 * 500 ms later it sizes the pager, loads the slideshow and the RSS feed, and may start playback.
 * onResume registers the player broadcast receiver and fetches the on-air song; the first result
 * starts a periodic refresh, and onPause cancels both timers, unregisters the receiver and
 * releases the video player. The play toggle either drives the local video MediaPlayer, stopping
 * the other players first, or hands audio playback to the activity.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.SlideshowPagerAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.CustomTypefaceSpan;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackRssFeed;
import net.lorvoro.interfaces.CallbackSlideshow;
import net.lorvoro.interfaces.CallbackSongOnAir;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.SlideShow;
import net.lorvoro.object.SongInfo;
import net.lorvoro.rssfeed.RssItem;
import net.lorvoro.tasks.RssFeedTask;
import net.lorvoro.tasks.SlideshowTask;
import net.lorvoro.tasks.SongOnAirTask;
import net.lorvoro.webinterface.JsonParsing;
import net.lorvoro.widgets.AutoScrollViewPager;
import net.lorvoro.widgets.ScrollingTextView;

import org.json.JSONException;

/**
 * One instance handles its own clicks, MediaPlayer prepare, completion and error events, and
 * SurfaceHolder events. The share, back, refresh, cancel and save hooks are empty here.
 */
public class HomeFragment extends BaseFragment implements ShareInterface, OnClickListener,
		OnPreparedListener, OnCompletionListener, OnErrorListener, Callback {

	/**
	 * Root view inflated in onCreateView. init and checkForShortcutAccessMenu look up their child
	 * views through it.
	 */
	View layoutView;
	/**
	 * The hosting activity, captured in onCreate. It is cast to Activity for orientation changes
	 * and to HomeActivity for header and button control.
	 */
	Context context;
	TextView tvTitleRss, tvSongOnAirTitle, tvSongOnAirAlbumArtist, tvShortcutMenuAccess;
	/**
	 * Each timer is created lazily on its first schedule and set back to null by onPause. A
	 * cancelled java.util.Timer rejects new tasks, so the next schedule needs the fresh Timer it
	 * then creates.
	 */
	Timer timerRssFeed, timerSongOnAir;
	/**
	 * Static, so the receiver, the player callbacks and other code all reach the toggle of the
	 * latest inflation. The tag and checked state are kept as a pair: true/true while playing,
	 * false/false otherwise.
	 */
	public static ToggleButton tbStream;
	ScrollingTextView tvRssFeed;
	ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView ivSongOnAir, ivHolder, ivPlaystore;
	LinearLayout llRssContainer, llHomePlayButtoncontainer;
	AutoScrollViewPager vpSlideShow;
	ScrollView svContainer;
	SurfaceView surfaceView;
	SurfaceHolder holder;
	/**
	 * Created in init, released and set to null in onPause and onDestroy, and rebuilt by playVideo
	 * when it is null.
	 */
	MediaPlayer vMediaPlayer;
	/**
	 * Set true once preparation is requested and again on prepare; set false on stop, completion
	 * and error. onConfigurationChanged reads it to decide whether to start video automatically in
	 * landscape.
	 */
	private boolean isVideoPlaying = false;
	/**
	 * Elapsed-realtime milliseconds of the last accepted toggle tap. onClick drops any tap that
	 * comes less than 500 ms after it.
	 */
	private long mLastClickedTime = 0;
	BroadcastReceiver multiPlayerReceiver;
	/**
	 * The startup "menu_item" value. It is parsed as an int both to index the shortcut label and
	 * image and to pick the screen in navigateToOtherMenuScreen.
	 */
	private String short_cut_menu_item;

	/**
	 * The media type is loaded only while MAIN_STREAM_MEDIA_TYPE is empty, so it is read from the
	 * startup data once and then reused. The stream URL is fetched only for video. The receiver is
	 * built here but registered only in onResume.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();

		try {
			// Get main stream type and, for video, its URL
			if (Constants.MAIN_STREAM_MEDIA_TYPE.length() == 0) {
				// If the lookup throws, the catch below leaves the type empty, and the next
				// onCreate tries again.
				Constants.MAIN_STREAM_MEDIA_TYPE = JsonParsing.getStartupAttribute("main_stream_type");

				if (Constants.MAIN_STREAM_MEDIA_TYPE != null
						&& Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
					Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reacts only to the "multiplayer.started" and "multiplayer.stopped" actions; any other
		// action posts a runnable that does nothing.
		multiPlayerReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, final Intent intent) {
				Logger.i("Home Fragment multiPlayerReceiver - on receive:");

				// The toggle update runs on the main thread 200 ms after the broadcast, using
				// whatever tbStream holds at that moment. Both re-enable the button, so a start
				// that ends in a stop can be retried.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (intent.getAction().equalsIgnoreCase("multiplayer.started")) {
							tbStream.setEnabled(true);
							// The tag mirrors the checked state, the same pair that onResume
							// writes from Global.mmpPlaying.
							tbStream.setTag(true);
							tbStream.setChecked(true);
						} else if (intent.getAction().equalsIgnoreCase("multiplayer.stopped")) {
							tbStream.setEnabled(true);
							tbStream.setTag(false);
							tbStream.setChecked(false);
						}
					}
				}, 200);

			}
		};
	}

	/**
	 * When arguments are present, they overwrite all four stream Constants, and the delayed step
	 * below also taps the toggle to start playback at once. Without arguments, the values already
	 * held in Constants are used.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (getArguments() != null) {
			Constants.MAIN_STREAM_MEDIA_TYPE = getArguments().getString("media");
			Constants.MAIN_STREAM_URL = getArguments().getString("stream");
			Constants.MAIN_STREAM_SONG_ONAIR = getArguments().getString("song_onair");
			Constants.MAIN_STREAM_SLIDESHOW = getArguments().getString("slideshow");
		}

		// Video may rotate, which onConfigurationChanged handles by resizing the surface; audio is
		// locked to portrait.
		if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The retained instance survives activity recreation without onCreate running again, while
		// this method still runs for every new view hierarchy.
		setRetainInstance(true);
		// Inflate the layout for this fragment
		layoutView = inflater.inflate(R.layout.fragment_home, container, false);

		((HomeActivity) context).displayAlarmScreen(false);
		((HomeActivity) context).displayStreamButton(false);
		((HomeActivity) context).displayShareButton(true);
		((HomeActivity) context).displayBackButton(false);
		// Cleared so that the static reference points only into this new layout; init assigns it
		// again from the fresh views.
		tbStream = null;
		// A failure in init, such as a missing startup attribute, is only logged, so the view is
		// still returned with whatever was bound before the failure.
		try {
			init();

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The 500 ms delay lets the views lay out before the pager is resized and content is
		// fetched. performClick goes through onClick, including its 500 ms debounce.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					setViewPagerHeight();
					setSlideshowDetails();

					if (HomeFragment.this.getArguments() != null) {
						tbStream.performClick();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The header title stays disabled while home is shown; onStop enables it again.
				homeActivity.ivHeaderTitle.setEnabled(false);
				checkForShortcutAccessMenu();
			}
		}, 500);

		return layoutView;
	}

	/**
	 * Only the video layout rotates. Landscape hides the RSS and play rows and fills the screen
	 * with the surface; portrait restores the rows and the pager-sized surface. Each resize waits
	 * 500 ms for the new layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Logger.d("New Config Landscape:");
			((HomeActivity) getActivity()).showHeaderFooter();

			llRssContainer.setVisibility(View.GONE);
			llHomePlayButtoncontainer.setVisibility(View.GONE);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ViewGroup.LayoutParams params;
					params = surfaceView.getLayoutParams();
					// The stored device dimensions are swapped for the rotated screen. For
					// example, 1080 x 1920 with a 63 px status bar gives a surface 1920 wide and
					// 1017 high.
					params.width = Global.deviceHeight;
					params.height = Global.deviceWidth - Global.getStatusBarHeight(homeActivity);

					surfaceView.setLayoutParams(params);
					surfaceView.invalidate();

					// Starts video automatically on rotation only when a player exists but is
					// neither playing nor marked as playing. After onPause the player is null, so
					// nothing starts.
					if (vMediaPlayer != null && !vMediaPlayer.isPlaying() && !isVideoPlaying) {
						tbStream.performClick();
					}
				}
			}, 500);

		} else {
			Logger.d("New Config Portrait:");
			((HomeActivity) getActivity()).hideVideoView();

			llRssContainer.setVisibility(View.VISIBLE);
			llHomePlayButtoncontainer.setVisibility(View.VISIBLE);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ViewGroup.LayoutParams params;
					params = surfaceView.getLayoutParams();
					params.width = Global.deviceWidth;
					// The portrait height comes from a dimension resource, so it follows the
					// resource qualifiers of the device.
					int height = getResources().getDimensionPixelSize(R.dimen.height_mainscreen_pager_item_tbl);
					Logger.i("Direct Resources Height: " + height);

					int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getResources()
							.getDisplayMetrics());

					Logger.i("Direct Resources Height 2: " + pixel);

					params.height = height;
					surfaceView.setLayoutParams(params);
					// While video keeps playing after rotating back, the toggle is enabled and its
					// selected state cleared.
					if (vMediaPlayer != null && vMediaPlayer.isPlaying()) {
						tbStream.setEnabled(true);
						tbStream.setSelected(false);
					}
				}
			}, 500);
		}
	}

	/**
	 * An empty "menu_item" hides the shortcut row. Otherwise the value picks both the label and
	 * the image: "2" gives arrFunctionNames[2] and the hmMenuImages key "menu2". A non-numeric
	 * value throws after the row was made visible, and the exception is only logged.
	 */
	private void checkForShortcutAccessMenu() {
		try {
			short_cut_menu_item = JsonParsing.getStartupAttribute("menu_item");
			if (TextUtils.isEmpty(short_cut_menu_item)) {
				layoutView.findViewById(R.id.llShortcutMenuContainer).setVisibility(View.GONE);
			} else {
				layoutView.findViewById(R.id.llShortcutMenuContainer).setVisibility(View.VISIBLE);
				tvShortcutMenuAccess.setText(Constants.arrFunctionNames[Integer.parseInt(short_cut_menu_item)]);
				tvShortcutMenuAccess.setCompoundDrawablesWithIntrinsicBounds(
						Constants.hmMenuImages.get("menu" + short_cut_menu_item), 0, R.drawable.row_btn_next, 0);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shrinks the slideshow pager on small screen devices, where the
	// image doesn't fit properly
	private void setViewPagerHeight() {
		try {
			// Applies only when deviceHeight is 800 px or less; taller devices keep the layout
			// height. The 200 dp target becomes 300 px at density 1.5.
			if (Global.deviceHeight <= 800) {
				int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
						.getDisplayMetrics());

				ViewGroup.LayoutParams params;
				params = vpSlideShow.getLayoutParams();

				params.height = pixel;
				vpSlideShow.setLayoutParams(params);
			}
		} catch (Exception e) {
			Logger.e("error in setViewPagerHeight..");
			e.printStackTrace();
		}
	}

	/**
	 * With no connection, only a network toast is shown and nothing loads. For audio the pager is
	 * shown and the slideshow fetched, with its URL read lazily from the startup data; for video
	 * the surface is shown instead. The RSS feed is loaded in both cases.
	 */
	private void setSlideshowDetails() {
		try {
			if (ConnectivityStatus.getInstance().checkInternetConnection()) {

				if (!Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
					surfaceView.setVisibility(View.INVISIBLE);
					vpSlideShow.setVisibility(View.VISIBLE);

					if (Constants.MAIN_STREAM_SLIDESHOW.length() == 0) {
						Constants.MAIN_STREAM_SLIDESHOW = JsonParsing.getStartupAttribute("slideshow");
					}

					new SlideshowTask(Constants.MAIN_STREAM_SLIDESHOW, new CallbackSlideshow() {

						@Override
						public void sendSlideshow(SlideShow slideShow) {
							setSlideShowAdapter(slideShow);
						}
					}).execute();
				} else {
					surfaceView.setVisibility(View.VISIBLE);
					vpSlideShow.setVisibility(View.INVISIBLE);
				}

				new RssFeedTask(context, new CallbackRssFeed() {

					@Override
					public void sendRssFeeds(ArrayList<RssItem> alRssItems) {
						// A null or empty feed leaves the ticker text as it was and starts no
						// refresh timer.
						if (alRssItems != null && alRssItems.size() > 0) {
							HomeFragment.this.tvRssFeed.setText("");
							for (RssItem item : alRssItems) {
								// Each item becomes a bold, condensed-font date, then " : ", then
								// the title, then a tab, so all items run together on one
								// scrolling line.
								String temp = Global.convertDateFormate1(item.getPubDate());
								SpannableString builder = new SpannableString(temp);
								builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, temp.length(), 0);
								Typeface robotoBold = Typeface.createFromAsset(context.getAssets(),
										"fonts/RobotoCondensed-Regular.ttf");
								TypefaceSpan robotoBoldSpan = new CustomTypefaceSpan("", robotoBold);
								builder.setSpan(robotoBoldSpan, 0, temp.length(), 0);
								HomeFragment.this.tvRssFeed.append(builder);
								HomeFragment.this.tvRssFeed.append(" : ");
								HomeFragment.this.tvRssFeed.append(item.getTitle());
								HomeFragment.this.tvRssFeed.append("\t");
							}
							// Selection is what lets the ticker view run its marquee.
							HomeFragment.this.tvRssFeed.setSelected(true);
							tvRssFeed.startScroll();
							// Refresh RSS Feed
							setTimerForRssFeed();
						}

					}
				}).execute();
			} else {
				StaticMethodsUtility.showNetworkToast(context);
			}
		} catch (Exception e) {
			Logger.e("error in setSlideshowDetails..");
			e.printStackTrace();
		}
	}

	protected void setSlideShowAdapter(SlideShow slideShow) {
		// The home screen may have been left before the slideshow arrived: its pager is gone then.
		if (slideShow != null && isAdded()) {
			// The slideshow interval string is parsed as seconds plus 3000 ms; "5" gives 5 * 1000
			// + 3000 = 8000 ms per page. A non-numeric value throws, and this method does not
			// catch it.
			vpSlideShow.setAdapter(new SlideshowPagerAdapter(getFragmentManager(), slideShow));
			// Impacts Duration of viewpager
			vpSlideShow.setInterval(Integer.parseInt(slideShow.getInterval()) * 1000 + 3000);
			vpSlideShow.startAutoScroll();
		}
	}

	/**
	 * Binds all views and listeners, attaches this fragment to the surface holder so that
	 * surfaceCreated can give the player its display, and builds the first MediaPlayer. Colours
	 * come from startup attributes through Global.convertToHexa. If any step throws, the steps
	 * after it never run, and onCreateView only logs the exception.
	 */
	private void init() throws JSONException, Exception {

		tvShortcutMenuAccess = layoutView.findViewById(R.id.tvShortcutMenuAccess);
		// The shortcut label, the toggle and the on-air image all route to this fragment's
		// onClick, which dispatches by view id.
		tvShortcutMenuAccess.setOnClickListener(this);
		tbStream = layoutView.findViewById(R.id.toggleStream);
		tbStream.setOnClickListener(this);
		tbStream.setEnabled(true);

		tvTitleRss = layoutView.findViewById(R.id.tvTitleRss);
		tvRssFeed = layoutView.findViewById(R.id.tvRssFeed);
		llRssContainer = layoutView.findViewById(R.id.llRssContainer);
		ivSongOnAir = layoutView.findViewById(R.id.ivImage);
		ivSongOnAir.setOnClickListener(this);
		ivHolder = layoutView.findViewById(R.id.ivHolder);
		tvSongOnAirTitle = layoutView.findViewById(R.id.tvSongAirTitle);
		tvSongOnAirAlbumArtist = layoutView.findViewById(R.id.tvSongAirAlbumArtist);
		ivPlaystore = layoutView.findViewById(R.id.ivPlaystore);
		llHomePlayButtoncontainer = layoutView.findViewById(R.id.llHomePlayButtoncontainer);
		svContainer = layoutView.findViewById(R.id.svContainer);
		surfaceView = layoutView.findViewById(R.id.surfaceview);
		holder = surfaceView.getHolder();
		holder.addCallback(this);

		vMediaPlayer = new MediaPlayer();
		vMediaPlayer.setOnPreparedListener(this);
		vMediaPlayer.setOnErrorListener(this);
		vMediaPlayer.setOnCompletionListener(this);
		vMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		vpSlideShow = layoutView.findViewById(R.id.vpSlideShow);
		// The pager keeps auto-scrolling when touched, loops from the last page back to the first,
		// and scrolls at a duration factor of 2.
		vpSlideShow.setStopScrollWhenTouch(false);
		vpSlideShow.setBorderAnimation(true);

		vpSlideShow.setScrollDurationFactor(2);
		vpSlideShow.setCycle(true);

		Global.setEmptyText(tvRssFeed, tvSongOnAirAlbumArtist, tvSongOnAirTitle);

		Global.changeFonts(context, "RobotoCondensed-Light.ttf", tvRssFeed, tvSongOnAirAlbumArtist);
		Global.changeFonts(context, "RobotoCondensed-Regular.ttf", tvSongOnAirTitle, tvTitleRss, tvShortcutMenuAccess);

		// set Song On air details color
		String songonairTextColor = JsonParsing.getStartupAttribute("song_text_color");
		tvSongOnAirTitle.setTextColor(Global.convertToHexa(songonairTextColor));
		tvSongOnAirAlbumArtist.setTextColor(Global.convertToHexa(songonairTextColor));

		// Set Rss Title
		String rssTitle = JsonParsing.getStartupAttribute("RSS_box_text");
		Logger.i("Rss Title received: " + rssTitle);
		// An empty title keeps the layout's text. A null value throws here, so the colour settings
		// below are never applied.
		if (!rssTitle.isEmpty()) {
			tvTitleRss.setText(rssTitle);
		}

		// Set Rss Title background color
		String rssTitleBgColor = JsonParsing.getStartupAttribute("RSS_box_color");
		tvTitleRss.setBackgroundColor(Global.convertToHexa(rssTitleBgColor));

		String rssTitleColor = JsonParsing.getStartupAttribute("RSS_box_text_color");
		tvTitleRss.setTextColor(Global.convertToHexa(rssTitleColor));

		// Set Rss Feed Background Color
		String rssFeedBgColor = JsonParsing.getStartupAttribute("RSS_feed_color");
		tvRssFeed.setBackgroundColor(Global.convertToHexa(rssFeedBgColor));

		// Set Rss Feed Text Color
		String rssFeedColor = JsonParsing.getStartupAttribute("RSS_feed_text_color");
		tvRssFeed.setTextColor(Global.convertToHexa(rssFeedColor));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Records home as the current screen in the activity.
		homeActivity.lastFragment = Constants.FRAGMENT.HOME;

		try {
			// Each call registers the same receiver for one action. onPause unregisters it, so
			// each resume registers it again.
			context.registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.started"));
			context.registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.stopped"));

			// The toggle follows the playback flag in Global, since playback may have started or
			// stopped while this screen was paused.
			if (Global.mmpPlaying) {
				tbStream.setChecked(true);
				tbStream.setTag(true);
			} else {
				tbStream.setChecked(false);
				tbStream.setTag(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// One immediate on-air fetch. Only a non-null result fills the views and starts the
		// periodic refresh; a null result in video mode shows the fixed shows image and video
		// label instead.
		if (ConnectivityStatus.getInstance().checkInternetConnection()) {
			if (Constants.MAIN_STREAM_SONG_ONAIR.length() == 0) {
				try {
					Constants.MAIN_STREAM_SONG_ONAIR = JsonParsing.getStartupAttribute("song_onair");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			new SongOnAirTask(Constants.MAIN_STREAM_SONG_ONAIR, new CallbackSongOnAir() {

				@Override
				public void sendSongOnAirInfo(SongInfo songInfo) {
					if (songInfo != null) {
						setSongOnAirInfoDetails(songInfo);
						setTimerForSongOnAir();
					} else {
						try {
							if (Constants.MAIN_STREAM_MEDIA_TYPE != null
									&& Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
								ivSongOnAir.setImageResource(R.drawable.shows);
								ivHolder.setVisibility(View.GONE);
								tvSongOnAirTitle.setText(R.string.label_main_stream_video_artist_title);
								tvSongOnAirAlbumArtist.setVisibility(View.INVISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).execute();

		} else {
			StaticMethodsUtility.showNetworkToast(context);
		}
	}

	@Override
	public void ShareClick() {
	}

	/**
	 * The TimerTask runs on the Timer's own thread and posts its work to a Handler created on the
	 * calling thread, so the views update on the main thread when this is called from a
	 * main-thread callback. The first tick runs at once and then repeats every song_onair_refresh
	 * seconds, for example "30" gives 30000 ms. Offline ticks do nothing, and results from these
	 * ticks never schedule again.
	 */
	public void setTimerForSongOnAir() {
		try {
			final Handler handlerSongOnAir = new Handler();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					handlerSongOnAir.post(new Runnable() {
						public void run() {
							if (ConnectivityStatus.getInstance().checkInternetConnection()) {
								if (Constants.MAIN_STREAM_SONG_ONAIR.length() == 0) {
									try {
										Constants.MAIN_STREAM_SONG_ONAIR = JsonParsing
												.getStartupAttribute("song_onair");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								new SongOnAirTask(Constants.MAIN_STREAM_SONG_ONAIR, new CallbackSongOnAir() {

									@Override
									public void sendSongOnAirInfo(SongInfo songInfo) {
										if (songInfo != null) {
											setSongOnAirInfoDetails(songInfo);
										} else {
											try {
												if (Constants.MAIN_STREAM_MEDIA_TYPE != null
														&& Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
													ivSongOnAir.setImageResource(R.drawable.shows);
													ivHolder.setVisibility(View.GONE);
													tvSongOnAirTitle.setText(R.string.label_main_stream_video_artist_title);
													tvSongOnAirAlbumArtist.setVisibility(View.INVISIBLE);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}).execute();

							}

						}

					});
				}
			};
			int song_interval = Integer.parseInt(JsonParsing.getStartupAttribute("song_onair_refresh"));
			Logger.i("Song on air default Interval (secs): " + song_interval * 1000);
			// An existing timer is reused, so a second call adds another task alongside the first.
			if (timerSongOnAir == null) {
				timerSongOnAir = new Timer();
			}
			timerSongOnAir.schedule(timerTask, 0, song_interval * 1000);

		} catch (Exception e) {
			Logger.e("error in HomeFragment setTimerForSongOnAir..");
			e.printStackTrace();
		}
	}

	/**
	 * Handler and task of the most recent RSS schedule; each call to setTimerForRssFeed replaces
	 * both.
	 */
	Handler handlerRssFeed = null;
	TimerTask timerTask = null;

	/**
	 * The interval is read in minutes, so "10" gives 10 * 60 * 1000 = 600000 ms. The first tick
	 * runs at once. Refresh results rewrite the ticker text but do not restart the scroll or
	 * reschedule.
	 */
	public void setTimerForRssFeed() {
		try {
			handlerRssFeed = new Handler();

			timerTask = new TimerTask() {
				@Override
				public void run() {
					handlerRssFeed.post(new Runnable() {
						public void run() {
							new RssFeedTask(context, new CallbackRssFeed() {

								@Override
								public void sendRssFeeds(ArrayList<RssItem> alRssItems) {
									if (alRssItems != null && alRssItems.size() > 0) {
										Logger.i("setRSSFeedDetails called...");
										HomeFragment.this.tvRssFeed.setText("");
										for (RssItem item : alRssItems) {

											String temp = Global.convertDateFormate1(item.getPubDate());
											SpannableString builder = new SpannableString(temp);
											builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
													temp.length(), 0);
											Typeface robotoBold = Typeface.createFromAsset(context.getAssets(),
													"fonts/RobotoCondensed-Regular.ttf");
											TypefaceSpan robotoBoldSpan = new CustomTypefaceSpan("", robotoBold);
											builder.setSpan(robotoBoldSpan, 0, temp.length(), 0);
											HomeFragment.this.tvRssFeed.append(builder);
											HomeFragment.this.tvRssFeed.append(" : ");
											HomeFragment.this.tvRssFeed.append(item.getTitle());
											HomeFragment.this.tvRssFeed.append("\t");
										}
										Logger.i("Rss feed called");
										HomeFragment.this.tvRssFeed.setSelected(true);
									}
								}
							}).execute();
						}

					});
				}
			};
			int rss_feed_refresh_interval = Integer.parseInt(JsonParsing.getStartupAttribute("rss_reload_interval"))
					* 60 * 1000;
			Logger.i("RSS feed default interval (mins): " + rss_feed_refresh_interval);
			if (timerRssFeed == null) {
				timerRssFeed = new Timer();
			}
			// With an existing timer kept, repeated calls stack further repeating tasks on it.
			timerRssFeed.schedule(timerTask, 0, rss_feed_refresh_interval);

		} catch (Exception e) {
			Logger.e("error in HomeFragment setTimerForRssFeed..");
			e.printStackTrace();
		}

	}

	/**
	 * Stops the pager, cancels both timers and sets them to null so the next schedule builds new
	 * ones, unregisters the receiver and releases the player. An exception skips the remaining
	 * steps, but super.onPause still runs because it is outside the try.
	 */
	@Override
	public void onPause() {
		try {
			vpSlideShow.stopAutoScroll();

			if (timerRssFeed != null) {
				timerRssFeed.cancel();
			}
			timerRssFeed = null;
			if (timerSongOnAir != null) {
				timerSongOnAir.cancel();
			}
			timerSongOnAir = null;
			// Registered again by onResume.
			context.unregisterReceiver(multiPlayerReceiver);

			if (vMediaPlayer != null) {
				vMediaPlayer.release();
				vMediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	};

	protected void setSongOnAirInfoDetails(final SongInfo songInfo) {
		try {
			// Video mode ignores the song data and shows a fixed image and label. It also hides
			// the store link and makes the image unclickable, so no popup opens.
			if (Constants.MAIN_STREAM_MEDIA_TYPE != null && Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
				ivSongOnAir.setImageResource(R.drawable.shows);
				ivHolder.setVisibility(View.GONE);
				tvSongOnAirTitle.setText(R.string.label_main_stream_video_artist_title);
				tvSongOnAirAlbumArtist.setVisibility(View.INVISIBLE);
				ivPlaystore.setVisibility(View.GONE);
				ivSongOnAir.setClickable(false);
			} else {

				// The tag carries the song to onClick, which hands it to the popup dialog when the
				// image is tapped.
				ivSongOnAir.setTag(songInfo);
				Logger.i("setSongOnAirInfoDetails called...");
				// The store icon appears only for a non-blank iTunes URL; tapping it opens that
				// URL with ACTION_VIEW.
				if (TextUtils.isEmpty(songInfo.getItunesUrl().trim())) {
					ivPlaystore.setVisibility(View.GONE);
				} else {
					ivPlaystore.setVisibility(View.VISIBLE);
				}
				ivPlaystore.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						try {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(songInfo.getItunesUrl()));
							startActivity(browserIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				// The 60-pixel artwork is loaded through the shared Universal Image Loader
				// instance into the on-air image.
				imageLoader.displayImage(songInfo.getArtworkUrl60(), ivSongOnAir);

				ivHolder.setVisibility(View.VISIBLE);
				tvSongOnAirTitle.setText(songInfo.getTitle().trim());
				tvSongOnAirAlbumArtist.setText(songInfo.getArtist().trim());
				tvSongOnAirAlbumArtist.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger.e("error in setSongOnAirInfoDetails..");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.toggleStream:
			try {
				// Taps at 1000 and 1300 ms: the second is dropped because 300 < 500, and the
				// stored time stays 1000, so a third tap at 1600 ms is accepted.
				long elapsedRealtime = SystemClock.elapsedRealtime();
				if (elapsedRealtime - mLastClickedTime < 500)
					return;

				mLastClickedTime = elapsedRealtime;

				if (Constants.MAIN_STREAM_MEDIA_TYPE != null
						&& Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
					// With no player (onPause released it) the tap plays: playVideo builds a new one.
					if (vMediaPlayer != null && vMediaPlayer.isPlaying()) {
						// Stop then reset returns the player to idle, so the next tap can set a
						// new data source on it.
						isVideoPlaying = false;
						vMediaPlayer.stop();
						vMediaPlayer.reset();
					} else {

						// The surface replaces the pager before playback. The URL is read from
						// startup data only when it is still unset.
						surfaceView.setVisibility(View.VISIBLE);
						vpSlideShow.setVisibility(View.INVISIBLE);

						if (!Global.isNotNull(Constants.MAIN_STREAM_URL)) {
							Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
						}

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// The toggle stays disabled while preparing; onPrepared or onError
								// enable it again.
								v.setEnabled(false);
								playVideo(Constants.MAIN_STREAM_URL);
							}
						}, 500);
					}

					// Runs on every video-mode tap that passes the debounce, stopping as well as
					// starting. Other audio and pre-roll players are stopped and cleared, and the
					// "videoplayer.started" broadcast is sent.
					if (Global.otherMultiPlayer != null) {
						if (Global.mmpOtherPlaying)
							Global.otherMultiPlayer.stop();
						Global.otherMultiPlayer = null;
						Constants.OtherAudioStreamURL = "";
					}

					if (ZalmeZaApplication.audioOtherStreamsPlayer != null
							&& ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying()) {
						ZalmeZaApplication.audioOtherStreamsPlayer.stop();
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
						Constants.OtherAudioStreamURL = "";
					}

					if (Global.preRollAudioPlayer != null) {
						if (Global.mmpPreRollPlaying)
							Global.preRollAudioPlayer.stop();
						Global.preRollAudioPlayer = null;
					}
					homeActivity.sendBroadcast(new Intent("videoplayer.started"));
				} else {
					// Audio mode leaves play and pause entirely to the activity, which reports
					// back through the multiplayer broadcasts.
					homeActivity.streamMainPlayPause(v);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case R.id.tvShortcutMenuAccess:
			try {
				navigateToOtherMenuScreen();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ivImage:
			try {
				// The tag is set only by setSongOnAirInfoDetails in audio mode. Before that it is
				// null, and the dialog code throws on the song's title, which is caught here.
				displayOnAirPopUpDialog((SongInfo) v.getTag());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Builds a transparent-background popup that ignores touches outside it and closes only
	 * through its close icon. It uses the song text colour from startup data and loads the large
	 * 1200 artwork only when that URL is non-empty.
	 */
	private void displayOnAirPopUpDialog(final SongInfo songInfo) throws Exception {
		final Dialog onAirDialog = new Dialog(context, R.style.ActivityDialog);
		onAirDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		onAirDialog.setContentView(R.layout.dialog_on_air_popup);
		onAirDialog.setCanceledOnTouchOutside(false);

		TextView tvTitle = onAirDialog.findViewById(R.id.tvPopTitle);
		TextView tvAlbum = onAirDialog.findViewById(R.id.tvPopAlbum);

		tvAlbum.setMovementMethod(new ScrollingMovementMethod());

		Global.changeFonts(context, "RobotoCondensed-Regular.ttf", tvTitle);
		Global.changeFonts(context, "RobotoCondensed-Light.ttf", tvAlbum);

		final ImageView ivCover = onAirDialog.findViewById(R.id.ivImagePop);
		final ImageView ivPlaystore = onAirDialog.findViewById(R.id.ivPopPlaystore);
		ivPlaystore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(songInfo.getItunesUrl()));
					startActivity(browserIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ImageView ivClose = onAirDialog.findViewById(R.id.ivPopClose);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAirDialog.dismiss();
			}
		});

		tvTitle.setText(songInfo.getTitle().trim());
		tvAlbum.setText(songInfo.getArtist().trim());

		// set Song On air details color
		String songonairTextColor = JsonParsing.getStartupAttribute("song_text_color");
		tvTitle.setTextColor(Global.convertToHexa(songonairTextColor));
		tvAlbum.setTextColor(Global.convertToHexa(songonairTextColor));

		if (TextUtils.isEmpty(songInfo.getItunesUrl().trim())) {
			ivPlaystore.setVisibility(View.GONE);
		} else {
			ivPlaystore.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(songInfo.getArtworkUrl1200())) {
			imageLoader.displayImage(songInfo.getArtworkUrl1200(), ivCover);
		}

		onAirDialog.show();
	}

	/**
	 * Clears the activity's fragment stack and then adds the screen picked by the shortcut index.
	 * A value matching none of the four cases clears the stack and adds nothing.
	 */
	private void navigateToOtherMenuScreen() throws Exception {
		try {
			HomeActivity.fragmentStack.clear();
			switch (Integer.parseInt(short_cut_menu_item)) {
			case Constants.FUNCTIONS.PALINSESTO:
				homeActivity.addFragments(new WeekScheduleFragment());
				break;
			case Constants.FUNCTIONS.SPEAKERS:
				homeActivity.addFragments(new SpeakersListFragment());
				break;
			case Constants.FUNCTIONS.PROGRAMME_PODCAST:
				homeActivity.addFragments(new RadioShowListFragment());
				break;
			case Constants.FUNCTIONS.CONTATTI:
				homeActivity.addFragments(new ContattiFragment());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void backClick() {
	}

	@Override
	public void refreshClick() {
	}

	@Override
	public void cancelClick() {
	}

	@Override
	public void saveClick() {
	}

	@Override
	public void onStop() {
		// Undoes the header title disabling done in the delayed step of onCreateView.
		homeActivity.ivHeaderTitle.setEnabled(true);
		super.onStop();
	};

	@Override
	public void onDestroy() {
		// Stop the slideshow and release the video player
		try {
			// Null checks are needed because onPause may already have released the player, and the
			// pager is null if no view was created.
			if (vpSlideShow != null) {
				vpSlideShow.stopAutoScroll();
			}
			if (vMediaPlayer != null) {
				vMediaPlayer.release();
				vMediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Called once prepareAsync finishes. Playback starts here, not in playVideo, and the toggle
	 * disabled before preparation becomes usable again.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		tbStream.setEnabled(true);
		vMediaPlayer.start();
		isVideoPlaying = true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			isVideoPlaying = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning false makes MediaPlayer also call onCompletion after this, which clears the same
	 * flag.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		isVideoPlaying = false;
		tbStream.setEnabled(true);
		StaticMethodsUtility.showNegativeToast(homeActivity, "Unable to Play this Video");
		return false;
	}

	/**
	 * Only logs; sizing is handled in onConfigurationChanged.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.v("Surface changed Height*Width = " + height + "*" + width);
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// Output goes to the surface only once it exists. With no player (onPause released it)
		// playVideo sets the display on the one it builds.
		if (vMediaPlayer != null)
			vMediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
	}

	/**
	 * Builds a player with the same listeners as init when none exists, then starts asynchronous
	 * preparation and returns. If setting the data source fails, the exception is only logged and
	 * isVideoPlaying stays unchanged.
	 */
	private void playVideo(final String videoURL) {
		try {
			if (vMediaPlayer == null) {
				vMediaPlayer = new MediaPlayer();
				vMediaPlayer.setOnPreparedListener(this);
				vMediaPlayer.setOnErrorListener(this);
				vMediaPlayer.setOnCompletionListener(this);
				vMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			// A video that completed or failed leaves the player out of the idle state. The display
			// goes on the player here too, as one built after onPause never had it.
			vMediaPlayer.reset();
			vMediaPlayer.setDisplay(holder);
			vMediaPlayer.setDataSource(videoURL);
			vMediaPlayer.prepareAsync();
			isVideoPlaying = true;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
