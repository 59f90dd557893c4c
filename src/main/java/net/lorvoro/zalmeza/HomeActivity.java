/*
 * Hosts the app's main screen: a shared header, a footer banner ad, and a content frame whose
 * pages are swapped through a static fragment stack. addFragments pushes and shows a page, or a
 * no-internet page when offline, and removeFragments pops back or asks to exit. The page on screen
 * gets the header button clicks through shareInterface. The class also starts and stops the main
 * and secondary audio streams through players held in Global and ZalmeZaApplication, and keeps the
 * header toggle in step through broadcasts registered in onResume and unregistered in onPause.
 * Sharing goes through a dialog to Facebook, Twitter or email, with texts looked up by
 * JsonParsing.getStartupAttribute.
 */
package net.lorvoro.zalmeza;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.spoledge.aacdecoder.MultiPlayer;

import java.io.ByteArrayOutputStream;
import java.util.Stack;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.admob.ToastAdListener;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.fragment.AlarmsRemindersFragment;
import net.lorvoro.fragment.ContattiFragment;
import net.lorvoro.fragment.CreateAlarmFragment;
import net.lorvoro.fragment.HomeFragment;
import net.lorvoro.fragment.NoInternetFragment;
import net.lorvoro.fragment.PictureFullViewFragment;
import net.lorvoro.fragment.RecordListFragment;
import net.lorvoro.fragment.SelectDaysFragment;
import net.lorvoro.fragment.SendPictureFragment;
import net.lorvoro.global.AppDialog;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.FSShow;
import net.lorvoro.receiver.ConnectionChangeReceiver;
import net.lorvoro.receiver.HeadSetReceiver;
import net.lorvoro.social.facebook.FbHelper;
import net.lorvoro.social.twitter.TwitterHelper;
import net.lorvoro.tasks.MenuDetailsTask;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class HomeActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Set to this in onCreate; onClick reaches the sliding menu and streamMainPlayPause through
	 * it.
	 */
	public HomeActivity homeActivity;
	public int lastFragment;
	/**
	 * Static, so it outlives one activity instance. onCreate empties it on a fresh start, and the
	 * header title click empties it before going home. The top element is the page on screen, and
	 * removeFragments shows the one beneath it.
	 */
	public static Stack<Fragment> fragmentStack = new Stack<Fragment>();

	/** AdMob Start */
	public PublisherAdView mAdView;
	private PublisherAdRequest.Builder adRequestBuilder;
	/**
	 * Written only by the ad listener in setFooterAd. displayAdvertise shows the footer only when
	 * this is true, so a banner that never loaded stays hidden.
	 */
	private boolean hasAdReceived = false;
	LinearLayout llFooterAdviewContainer;
	/** AdMob End */

	/** Header Buttons View Start */
	public static ImageView btnGoBack;
	public static ImageView btnRefresh;
	public static ImageView btnShare;
	public static ImageView ivBack;
	public ImageView ivHeaderTitle;
	public static ImageView ivToggleMenu;
	public static ToggleButton tbStreamHeader;
	public static TextView tvAlarmCancel, tvAlarmSave;
	/** Header Buttons View End */

	public static int updateReminderPageIndex = -2;
	public static int currentReminderPageIndex = 0;

	/**
	 * init binds this and llAppInfoContainer to the same header view, so showHeaderFooter,
	 * hideVideoView and displayHeader all change one view.
	 */
	RelativeLayout llHeaderContainer;
	public static RelativeLayout llAppInfoContainer;

	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause, so it only updates
	 * the toggle while the activity is in the foreground.
	 */
	BroadcastReceiver multiPlayerReceiver;

	/** Share Start **/
	private AlertDialog shareAlertDialog;
	private FbHelper fbHelper;
	private TwitterHelper twitterHelper;
	/**
	 * Receives the cancel, back, refresh, go-back and save clicks. It points at the page last
	 * passed to addFragments (unless the no-internet page replaced it), the page removeFragments
	 * went back to, or the page restored in onCreate.
	 */
	private ShareInterface shareInterface;

	/** Share End **/

	public HomeActivity()
	{
		super(true, false);
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView; Android throws if a window feature is
		// requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_frame);

		homeActivity = this;
		// Global.homeContext lets code outside this class reach this instance.
		Global.homeContext = this;

		/**
		 * Register Broadcast to handle connection change
		 * */
		registerReceiver(new ConnectionChangeReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

		/**
		 * Register Broadcast for headset
		 * */
		HeadSetReceiver headSetReceiver = new HeadSetReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headSetReceiver, filter);

		Global.refreshNotificationTask(this);

		/** Notification logic Starts */
		try
		{
			if (getIntent() != null)
			{
				// When launched from an alarm notification, the dialog shows the fixed
				// notification string, not the intent's "message" extra, which is only logged. The
				// dialog is posted to run 400 ms later on the main thread.
				if ("zalmeza.alarm.popup".equals(getIntent().getAction()))
				{
					String stringExtra = getIntent().getStringExtra("message");
					Logger.i("Notification Received was: " + stringExtra);
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							AppDialog.showInfoDialog(HomeActivity.this, getString(R.string.app_name), getString(R.string.lang_msg_notification_1), null);
						}
					}, 400);
				}
				if ("zalmeza.reminder.popup".equals(getIntent().getAction()))
				{
					// For a reminder, the dialog shows the message of the serialized FSShow extra.
					// If that extra is missing, fsShow is null, the log line throws, the catch
					// below takes it, and no dialog appears.
					final FSShow fsShow = (FSShow) getIntent().getSerializableExtra("intent.extra.reminder");
					Logger.i("Reminder Notification show name: " + fsShow.message);

					final String intentMessage = getIntent().getStringExtra("reminder_msg");
					Logger.v("Reminder Popup receiver: " + intentMessage);
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							AppDialog.showInfoDialog(HomeActivity.this, getString(R.string.app_name), fsShow.message, null);
						}
					}, 400);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		/** Notification logic Ends */

		init();

		// On a fresh start, pages left in the static stack by an earlier instance are dropped and
		// HomeFragment is shown. After a recreation, the fragment manager restores the page
		// itself, so only shareInterface is rebound.
		if (savedInstanceState == null)
		{
			try
			{
				if (fragmentStack != null && fragmentStack.size() > 0)
					fragmentStack.clear();

				// The ad requested in init loads asynchronously, so here hasAdReceived is still
				// false and the footer stays hidden until onAdLoaded shows it.
				displayAdvertise(true);
				addFragments(new HomeFragment());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// The header buttons forward to the screen the system restored.
			shareInterface = (ShareInterface) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}

		// Each broadcast is handled 200 ms later through a Handler on the main thread, and actions
		// are compared ignoring case. The started and stopped actions set the toggle's tag, which
		// streamMainPlayPause reads back as the playing state. A pre-roll stop, or an alarm stop
		// when mmpStoppedForOtherIssue is set, restarts the main stream.
		multiPlayerReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, final Intent intent)
			{
				Logger.i("Home Activity multiPlayerReceiver - on receive:");
				Logger.i("HOme Activity Action: " + intent.getAction().toString());

				new Handler().postDelayed(new Runnable()
				{
					public void run()
					{

						try
						{
							if (intent.getAction().equalsIgnoreCase("multiplayer.started"))
							{
								// Re-enables the toggle that streamMainPlayPause disabled after
								// calling playAsync. The tag true marks playing, so the next click
								// goes to the stop branch.
								tbStreamHeader.setEnabled(true);
								tbStreamHeader.setTag(true);
								tbStreamHeader.setChecked(true);
							}
							else if (intent.getAction().equalsIgnoreCase("multiplayer.stopped"))
							{
								// A start that ends in a stop re-enables the toggle too, so play can be retried.
								tbStreamHeader.setEnabled(true);
								tbStreamHeader.setTag(false);
								tbStreamHeader.setChecked(false);
							}
							else if (intent.getAction().equalsIgnoreCase("preRollAudioPlayback.stopped"))
							{
								// When the pre-roll clip ends, the main stream starts. The shared
								// player is created only when absent, with a 500 ms audio buffer
								// and a 1000 ms decode buffer, and the URL is fetched from the
								// startup data only if none is stored yet.
								if (Global.mainMultiPlayer == null)
								{
									Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
									Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
									Global.mainMultiPlayer.setDecodeBufferCapacityMs(1000);
								}
								if (!Global.isNotNull(Constants.MAIN_STREAM_URL))
								{
									Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
								}
								Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
							}
							else if (intent.getAction().equalsIgnoreCase("alarmPlayerCallback.stopped"))
							{
								// After an alarm clip ends, the main stream resumes only when this
								// flag says it was stopped for another reason; otherwise nothing
								// plays.
								if (Global.mmpStoppedForOtherIssue)
								{

									if (Global.mainMultiPlayer == null)
									{
										Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
										Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
										Global.mainMultiPlayer.setDecodeBufferCapacityMs(1000);
									}
									if (!Global.isNotNull(Constants.MAIN_STREAM_URL))
									{
										Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
									}
									Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}, 200);

			}
		};
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Must run after setContentView, since findViewById finds nothing before the layout is set. It
	 * binds the header views, routes every header button to onClick, and sets up the social
	 * helpers and the footer ad.
	 */
	private void init()
	{

		fbHelper = new FbHelper(this);
		fbHelper.setFBHelperListerner(mFacebookHelperListenter);

		twitterHelper = new TwitterHelper(this);
		twitterHelper.setmTwHelperListener(mTwHelperListener);

		// The toggle's tag stays unset until onResume fills it from Global.mmpPlaying;
		// streamMainPlayPause depends on that tag.
		tbStreamHeader = findViewById(R.id.toggleStreamHeader);
		tbStreamHeader.setOnClickListener(this);
		tbStreamHeader.setEnabled(true);

		ivToggleMenu = findViewById(R.id.ivToggleMenu);
		ivToggleMenu.setOnClickListener(this);

		ivHeaderTitle = findViewById(R.id.ivHeaderTitle);
		ivHeaderTitle.setOnClickListener(this);
		ivBack = findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		btnShare = findViewById(R.id.btnShare);
		btnShare.setOnClickListener(this);

		btnRefresh = findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(this);

		tvAlarmCancel = findViewById(R.id.btnCancel);
		tvAlarmCancel.setOnClickListener(this);

		tvAlarmSave = findViewById(R.id.btnSave);
		tvAlarmSave.setOnClickListener(this);

		btnGoBack = findViewById(R.id.btnGoBack);
		btnGoBack.setOnClickListener(this);

		llFooterAdviewContainer = findViewById(R.id.llFooterAdviewContainer);

		llHeaderContainer = findViewById(R.id.llHeaderTitle);
		llAppInfoContainer = findViewById(R.id.llHeaderTitle);

		setFooterAd();
	}

	/**
	 * The ad loads asynchronously, and the listener sets hasAdReceived and the footer's
	 * visibility, which displayAdvertise consults later. Any exception during setup is only
	 * printed, leaving the banner without a listener.
	 */
	private void setFooterAd()
	{
		try
		{

			// Create an ad.
			mAdView = findViewById(R.id.adView);

			// A missing unit id (a process started here, not by Splash) is taken from the stored
			// "admob_unit_id" preference.
			if (TextUtils.isEmpty(Constants.AD_UNIT_ID))
			{
				// Unit id stored in the preferences replaces the current one
				Constants.AD_UNIT_ID = LorvoroPreferences.getInstance().getString("admob_unit_id");
			}

			// Unit ID
			mAdView.setAdUnitId(Constants.AD_UNIT_ID);

			adRequestBuilder = new PublisherAdRequest.Builder();
			// Ad Size
			mAdView.setAdSizes(AdSize.SMART_BANNER);

			// Create an ad request. Check logcat output for the hashed device
			// ID to
			// get test ads on a physical device.
			adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

			adRequestBuilder = new PublisherAdRequest.Builder();

			mAdView.loadAd(adRequestBuilder.build());

			mAdView.setAdListener(new ToastAdListener(this)
			{
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					// A failed load clears the flag, so later displayAdvertise(true) calls keep
					// the footer hidden until an ad does load.
					hasAdReceived = false;
					llFooterAdviewContainer.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					hasAdReceived = true;
					llFooterAdviewContainer.setVisibility(View.VISIBLE);

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showHeaderFooter()
	{
		// here we makeing the hide header and footer
		llHeaderContainer.setVisibility(View.GONE);
		llFooterAdviewContainer.setVisibility(View.GONE);
	}

	/**
	 * Sets both header and footer back to VISIBLE, reversing showHeaderFooter. The footer is shown
	 * here without checking hasAdReceived.
	 */
	public void hideVideoView()
	{
		llHeaderContainer.setVisibility(View.VISIBLE);
		llFooterAdviewContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * method to display or hide advertise banner on screen
	 * 
	 * @param value
	 */
	public void displayAdvertise(boolean value)
	{
		// Offline always hides the banner. Online, it shows only when both value and hasAdReceived
		// are true; for example, value true with no ad loaded yet gives GONE.
		if (!ConnectivityStatus.getInstance().checkInternetConnection())
		{
			llFooterAdviewContainer.setVisibility(View.GONE);
		}
		else
		{
			if (value && hasAdReceived)
			{
				llFooterAdviewContainer.setVisibility(View.VISIBLE);
			}
			else
			{
				llFooterAdviewContainer.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Add or Replace new Fragment in Stack
	 * 
	 * @param fragment
	 * @throws Exception
	 */
	public void addFragments(Fragment fragment) throws Exception
	{

		if (ConnectivityStatus.getInstance().checkInternetConnection())
		{

			// The empty branch leaves the banner untouched for the alarm editor, day picker and
			// full-picture pages, so they keep whatever visibility the previous page left.
			if ((fragment instanceof CreateAlarmFragment) || (fragment instanceof SelectDaysFragment) || fragment instanceof PictureFullViewFragment)
			{

			}
			else
			{
				displayAdvertise(true);
			}
			btnGoBack.setVisibility(View.GONE);
			// Each page passed here must implement ShareInterface. If it does not, a
			// ClassCastException propagates before the push, leaving the stack and the screen
			// unchanged.
			shareInterface = (ShareInterface) fragment;
			FragmentManager manager = getSupportFragmentManager();
			// The stack is pushed before the transaction. commit only schedules the replace on the
			// main thread, and it throws IllegalStateException if called after the activity's
			// state has been saved.
			fragmentStack.push(fragment);
			FragmentTransaction ft = manager.beginTransaction();
			// Animations to disappear Existing and renter new fragments
			ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			ft.replace(R.id.content_frame, fragment);

			ft.commit();

			// Only the online path calls this, for every page it adds; the offline paths leave the
			// sliding mode as it was.
			changeSlidingModeNONE(false);
		}
		else
		{
			FragmentManager manager = getSupportFragmentManager();
			// without a connection only the pages that work offline are
			// shown, every other page is replaced by the no internet page

			if (!((fragment instanceof AlarmsRemindersFragment) || (fragment instanceof ContattiFragment) || (fragment instanceof RecordListFragment)
					|| (fragment instanceof HomeFragment) || (fragment instanceof SendPictureFragment) || (fragment instanceof CreateAlarmFragment) || (fragment instanceof SelectDaysFragment)))
			{
				// The no-internet page is pushed in place of the requested one, so back returns to
				// the page below it. shareInterface keeps pointing at the previous page.
				NoInternetFragment noInternetFragment = new NoInternetFragment();
				fragmentStack.push(noInternetFragment);
				FragmentTransaction ft = manager.beginTransaction();
				// Animations to disappear Existing and renter new fragments
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				ft.replace(R.id.content_frame, noInternetFragment);
				ft.commit();
			}
			else
			{
				// Pages that work offline take the same stack and transaction steps as online,
				// without the banner update, the go-back hiding or the sliding-mode call.
				fragmentStack.push(fragment);
				shareInterface = (ShareInterface) fragment;
				FragmentTransaction ft = manager.beginTransaction();
				// Animations to disappear Existing and renter new fragments
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			}
		}

	}

	/**
	 * Remove Fragment from Stack
	 * 
	 * @throws Exception
	 */
	public void removeFragments() throws Exception
	{
		System.out.println("Fragment Stack Size: " + fragmentStack.size());

		// With two or more entries, the one under the top becomes current. For example, with the
		// stack [Home, Contatti], elementAt(0) is Home, Contatti is popped and Home is shown. With
		// one entry or none, back asks to exit through Global.showExitDialog instead.
		if (fragmentStack.size() >= 2)
		{
			Fragment fragment = fragmentStack.elementAt((fragmentStack.size() - 2));
			// The cast runs before the pop, so a page without ShareInterface throws and the stack
			// keeps its top.
			shareInterface = (ShareInterface) fragment;
			// pop the top fragment
			fragmentStack.pop();

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();

			// Uses the platform's left-in and right-out animations, the mirror of the forward
			// slide in addFragments.
			ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

			ft.replace(R.id.content_frame, fragment);
			ft.commit();
		}
		else
		{
			Global.showExitDialog(this);
		}
	}

	/**
	 * Parent perform click events of Views(Child View) which are calling by
	 * Child Fragment
	 * */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ivToggleMenu:
				// Delegates to the sliding menu supplied by BaseActivity.
				homeActivity.getSlidingMenu().toggle(true);
				break;
			// Cancel, back, refresh, go back and save forward to shareInterface, which is set by
			// addFragments or removeFragments in this instance, or by onCreate after a recreation.
			case R.id.btnCancel:
				shareInterface.cancelClick();
				break;
			case R.id.ivBack:

				shareInterface.backClick();
				break;
			case R.id.ivHeaderTitle:

				try
				{
					// Remove all previously Added Fragment and add
					// HomeFragment
					fragmentStack.clear();
					setLeftSideSlidingMenu(null);
					addFragments(new HomeFragment());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case R.id.btnShare:
				showAlertSharingDialog();
				break;
			case R.id.btnRefresh:

				shareInterface.refreshClick();
				break;
			case R.id.btnGoBack:
				shareInterface.backClick();
				break;
			case R.id.toggleStreamHeader:
				try
				{
					// Goes through homeActivity, which onCreate set to this instance.
					homeActivity.streamMainPlayPause(v);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case R.id.btnSave:
				shareInterface.saveClick();
				break;
			case R.id.llEmail:
				sendEmail();
				break;
			default:
				break;
		}
	}

	// FaceBook:
	private FbHelper.FacebookHelperListerner mFacebookHelperListenter = new FbHelper.FacebookHelperListerner()
	{
		@Override
		public void onComplete(String values)
		{
			Logger.i("Facebook Listner Complete: " + values);
			if (values.equalsIgnoreCase("log_in_success"))
			{
				Log.i("TAG", "has publish permissions" + fbHelper.hasPublishPermission());

				fbHelper.postPictureAndStatus("", "", getAppPicture());
			}
		}
	};

	// TwitterHelper:

	private TwitterHelper.TwHelperListener mTwHelperListener = new TwitterHelper.TwHelperListener()
	{

		@Override
		public void onComplete(String message)
		{
			if (message != null)
			{
				if (message.equalsIgnoreCase("log_in_success"))
				{

					String msg = "";

					try
					{
						msg = JsonParsing.getStartupAttribute("share_tw");
					}
					catch (JSONException e)
					{

						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					twitterHelper.postTextTweet(msg);

				}
				else if (message.equalsIgnoreCase("log_out_success"))
				{
					Logger.i("Twitter Logout successful");
				}
				else
				{
					Logger.i("Else condition message:\n" + message);
				}
			}
		}
	};

	/**
	 * The indices follow the order of R.array.arr_share: 0 is Facebook, 1 is Twitter and 2 is
	 * email, so reordering that array changes which action runs. Each case dismisses the dialog
	 * first.
	 */
	DialogInterface.OnClickListener dialogItemListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
				case 0:
					shareAlertDialog.dismiss();
					shareWithFacebook();
					break;
				case 1:
					shareAlertDialog.dismiss();
					shareWithTwitter();
					break;
				case 2:
					shareAlertDialog.dismiss();
					sendEmail();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Decodes the launcher drawable and re-encodes it in memory as a JPEG at quality 100. The
	 * resulting bytes are what every Facebook post sends.
	 */
	private byte[] getAppPicture()
	{
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();
		return byteArrayImage;
	}

	/**
	 * Send email to email service provider
	 * */
	private void sendEmail()
	{
		// Share Email
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sto ascoltando la radio dall'app mobile!");
		String messgae = "Hi,\n\nCheck this awesome Radio streaming app by Examplecast.";
		// The startup attribute "share_mail" replaces the default body. When the lookup throws,
		// the default text stays, and the subject never changes.
		try
		{
			messgae = JsonParsing.getStartupAttribute("share_mail");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, messgae);
		// ACTION_SEND with text/plain matches any app that accepts plain text, and the chooser
		// lets the user pick one.
		startActivity(Intent.createChooser(emailIntent, "Select Email Provider"));
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (fbHelper != null)
			fbHelper.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (fbHelper != null)
			fbHelper.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Method for Facebook:
		if (fbHelper != null)
		{
			// Every result is forwarded whatever its request code, and fbHelper decides what to do
			// with it.
			fbHelper.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (fbHelper != null)
		{
			fbHelper.onSavedInstanceState(outState);
		}
	}

	/**
	 * The toggle's tag holds the playing state. Not playing starts the main stream after silencing
	 * every other player. Playing stops the main stream. In both cases the secondary stream URL is
	 * cleared afterwards. Offline, only a log line is written.
	 */
	public void streamMainPlayPause(View v)
	{
		// toggleStreamHeader

		Logger.i("streamPlayPause called..");
		try
		{
			if (ConnectivityStatus.getInstance().checkInternetConnection())
			{

				// Boolean.valueOf gives true only for "true" ignoring case, so any other tag text
				// starts playback. A null tag throws here, the outer catch takes it, and nothing
				// changes.
				if (!Boolean.valueOf((v.getTag().toString())))
				{

					/** Stopping Other streams Start */
					if (Global.otherMultiPlayer != null)
					{
						if (Global.mmpOtherPlaying)
						{
							Global.otherMultiPlayer.stop();
						}
						Global.otherMultiPlayer = null;
						Constants.OtherAudioStreamURL = "";
					}

					if (ZalmeZaApplication.audioOtherStreamsPlayer != null && ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying())
					{
						ZalmeZaApplication.audioOtherStreamsPlayer.stop();
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
						Constants.OtherAudioStreamURL = "";
					}
					/** Stopping Other streams End */

					/** Stopping PreRollAudio Start */
					if (Global.preRollAudioPlayer != null)
					{
						if (Global.mmpPreRollPlaying)
						{
							Global.preRollAudioPlayer.stop();
						}
						Global.preRollAudioPlayer = null;
					}
					/** Stopping PreRollAudio End */

					if (Global.mainMultiPlayer == null)
					{
						Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
						Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
						Global.mainMultiPlayer.setDecodeBufferCapacityMs(1000);

					}
					// The URL is filled lazily from the startup data the first time it is found
					// empty.
					if (!Global.isNotNull(Constants.MAIN_STREAM_URL))
					{
						Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
					}

					Global.pressStop = false;
					Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
					Constants.isIntroStream = false;
					// The toggle stays disabled until a "multiplayer.started" or
					// "multiplayer.stopped" broadcast re-enables it, which blocks repeated taps
					// while the stream connects.
					v.setEnabled(false);

				}
				else
				{
					if (Global.mainMultiPlayer != null)
					{
						// Global.pressStop records that the user stopped the stream; the next
						// start sets it back to false.
						Global.pressStop = true;
						Global.mainMultiPlayer.stop();
					}
				}

				// Always Reset the Other Stream when Streaming Main AAC Stream
				Constants.OtherAudioStreamURL = "";
			}
			else
			{
				Logger.i("Internet connectivity issue");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on the activity, so two calls cannot interleave their player changes. The
	 * view's tag is read the same way as in streamMainPlayPause: not playing starts the inner
	 * stream, and playing stops it and may resume the main stream.
	 */
	public synchronized void streamInnerStartStop(View v)
	{
		Logger.i("streamInnerStartStop called..");
		try
		{
			if (ConnectivityStatus.getInstance().checkInternetConnection())
			{

				if (!Boolean.valueOf((v.getTag().toString())))
				{

					try
					{

						/** Stopping PreRollAudio Start */
						if (Global.preRollAudioPlayer != null)
						{
							if (Global.mmpPreRollPlaying)
							{
								Global.preRollAudioPlayer.stop();
							}
							Global.preRollAudioPlayer = null;
						}
						/** Stopping PreRollAudio End */

						/** Stopping Main Stream Start */

						if (Global.mainMultiPlayer != null && Global.mmpPlaying)
						{
							// This flag lets the stop branch below resume the main stream later,
							// only when it had been playing.
							Global.mmpStoppedForInnerPlayer = true;
							Global.mainMultiPlayer.stop();
						}

						// The MediaPlayer is reset even when idle. setDataSource is only valid in
						// the idle state that reset returns it to, and the MediaPlayer branch
						// below calls it.
						if (ZalmeZaApplication.audioOtherStreamsPlayer != null)
						{
							if (ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying())
							{
								ZalmeZaApplication.audioOtherStreamsPlayer.stop();
								ZalmeZaApplication.audioOtherStreamsPlayer.reset();
							}
							else
							{
								ZalmeZaApplication.audioOtherStreamsPlayer.reset();
							}
						}

						// Both branches stop and drop otherMultiPlayer when it exists;
						// mmpOtherPlaying only changes whether the log line is written.
						if (Global.mmpOtherPlaying)
						{

							Logger.d("stop called");

							if (Global.otherMultiPlayer != null)
							{
								Global.otherMultiPlayer.stop();
								Global.otherMultiPlayer = null;
							}
						}
						else
						{
							if (Global.otherMultiPlayer != null)
							{
								Global.otherMultiPlayer.stop();
								Global.otherMultiPlayer = null;
							}
						}

						/** Stopping Main Stream End */

						final String STREAM_URL = Constants.OtherAudioStreamURL;

						// Any URL containing "aac" goes to MultiPlayer; for example,
						// ".../live.aac" uses MultiPlayer while ".../live.mp3" uses the
						// MediaPlayer. An empty URL takes the MediaPlayer branch but sets no
						// source, so nothing plays.
						if (!TextUtils.isEmpty(STREAM_URL) && STREAM_URL.contains("aac"))
						{
							if (Global.otherMultiPlayer != null)
							{
								Global.otherMultiPlayer.stop();
								Global.otherMultiPlayer = null;
							}

							Logger.d("play called");

							// The new player is created 1000 ms later on the main thread, with 500
							// ms audio and 1000 ms decode buffers passed to its constructor.
							new Handler().postDelayed(new Runnable()
							{

								@Override
								public void run()
								{
									Global.otherMultiPlayer = null;
									Global.otherMultiPlayer = new MultiPlayer(ZalmeZaApplication.otherPlayerCallback, 500, 1000);
									Global.otherMultiPlayer.playAsync(STREAM_URL);
								}
							}, 1000);

						}
						else
						{
							// Mediaplayer
							if (ZalmeZaApplication.audioOtherStreamsPlayer == null)
							{
								initOtherMediaplyer();
							}

							if (!TextUtils.isEmpty(STREAM_URL))
							{
								ZalmeZaApplication.audioOtherStreamsPlayer.setDataSource(STREAM_URL);
								// prepareAsync returns at once and prepares the stream in the
								// background.
								ZalmeZaApplication.audioOtherStreamsPlayer.prepareAsync();
							}
						}
					}
					catch (IllegalStateException ise)
					{
						ise.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				else
				{
					// if inner stream is in running state

					try
					{
						/** Stopping Other streams Start */

						// if other player using multiplayer or not
						if (Global.mmpOtherPlaying && Global.otherMultiPlayer != null)
						{
							// Stopping clears Constants.OtherAudioStreamURL, so a later start with
							// no new URL plays nothing.
							Global.otherMultiPlayer.stop();
							Global.otherMultiPlayer = null;
							Constants.OtherAudioStreamURL = "";
						}

						if (ZalmeZaApplication.audioOtherStreamsPlayer != null && ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying())
						{
							ZalmeZaApplication.audioOtherStreamsPlayer.stop();
							ZalmeZaApplication.audioOtherStreamsPlayer.reset();
							Constants.OtherAudioStreamURL = "";
						}
						/** Stopping Other streams End */

						if (Global.mmpStoppedForInnerPlayer)
						{
							// The main stream resumes only when the start branch stopped it for
							// the inner player. The flag is then cleared, so a second stop does
							// not restart it again.
							if (Global.mainMultiPlayer == null)
							{
								Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
								Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
								Global.mainMultiPlayer.setDecodeBufferCapacityMs(1000);
							}
							if (!Global.isNotNull(Constants.MAIN_STREAM_URL))
							{
								Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
							}

							Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);

							/** Set player to default */
							Global.mmpStoppedForInnerPlayer = false;
							/** Set player to default */
						}
					}
					catch (IllegalStateException ise)
					{
						ise.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				Logger.i("Internet connectivity issue inner");
			}
		}
		catch (IllegalStateException ise)
		{
			ise.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Back never calls super, so the system never finishes the activity directly. With one page
	 * left, the exit dialog decides instead.
	 */
	@Override
	public void onBackPressed()
	{
		Logger.i("Fragment stack size: " + fragmentStack.size());
		try
		{
			removeFragments();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause()
	{
		// Must stay paired with the registrations in onResume, because unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		mAdView.pause();
		unregisterReceiver(multiPlayerReceiver);
		unregisterReceiver(brAlarmPopup);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mAdView.resume();

		// An empty menu list is filled from the JSON cached in preferences. With no cache, it is
		// downloaded by MenuDetailsTask when online; offline, only a network toast is shown.
		if (Global.alMainMenus == null || Global.alMainMenus.size() == 0)
		{
			String temp = LorvoroPreferences.getInstance().getString("menu_json_obj");

			if (temp == null || temp.isEmpty())
			{

				if (ConnectivityStatus.getInstance().checkInternetConnection())
				{
					new MenuDetailsTask(this)
					{
						@Override
						protected void onPostExecute(Void result)
						{
							super.onPostExecute(result);
							try
							{
								Logger.i("Left side menu size :" + Global.alMainMenus.size());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}.execute();
				}
				else
				{
					StaticMethodsUtility.showNetworkToast(this);
				}
			}
			else
			{
				try
				{
					JsonParsing.parseMenuItems(temp);
					Logger.i("Something went wrong with Menu, parsing data from json menu:" + Global.alMainMenus.size());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		}
		else
		{
			Logger.i("Left side menu already filled..." + Global.alMainMenus.size());
		}

		/** Broadcast Receiver for MultiPlayer Starts */

		registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.started"));
		// Registering one receiver object with several filters gives it all four actions, and the
		// single unregisterReceiver call in onPause removes them all.
		registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.stopped"));
		registerReceiver(multiPlayerReceiver, new IntentFilter("preRollAudioPlayback.stopped"));
		registerReceiver(multiPlayerReceiver, new IntentFilter("alarmPlayerCallback.stopped"));

		/** Broadcast Receiver for MultiPlayer Ends */

		// Alarm popup receiver
		IntentFilter alarmPopupFilter = new IntentFilter("zalmeza.alarm.popup");
		// While the activity is resumed, alarm and reminder popups arrive here as broadcasts; the
		// same receiver handles both actions.
		registerReceiver(brAlarmPopup, alarmPopupFilter);

		// Reminder popup receiver
		IntentFilter reminderPopupFilter = new IntentFilter("zalmeza.reminder.popup");
		registerReceiver(brAlarmPopup, reminderPopupFilter);

		/** Based on Player status i.e started or stopped of Multiplayer we set or uncheck the toggle button */
		try
		{
			// Broadcasts sent while paused were never received, so the toggle's check state and
			// tag are rebuilt from Global.mmpPlaying on each resume.
			if (Global.mmpPlaying)
			{
				tbStreamHeader.setChecked(true);
				tbStreamHeader.setTag(true);
			}
			else
			{
				tbStreamHeader.setChecked(false);
				tbStreamHeader.setTag(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * INVISIBLE rather than GONE keeps the toggle's space in the header, so the other header views
	 * do not shift.
	 */
	public void displayStreamButton(boolean visible)
	{
		if (visible)
			tbStreamHeader.setVisibility(View.VISIBLE);
		else
			tbStreamHeader.setVisibility(View.INVISIBLE);
	}

	/**
	 * Share and refresh swap places, so exactly one of the two is visible after each call.
	 */
	public void displayShareButton(boolean visible)
	{

		if (visible)
		{
			btnRefresh.setVisibility(View.INVISIBLE);
			btnShare.setVisibility(View.VISIBLE);
		}
		else
		{
			btnRefresh.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Back and the menu toggle swap. Hiding the toggle uses GONE while hiding back uses INVISIBLE,
	 * so only back keeps its space.
	 */
	public void displayBackButton(boolean visible)
	{
		if (visible)
		{
			ivBack.setVisibility(View.VISIBLE);
			ivToggleMenu.setVisibility(View.GONE);
		}
		else
		{
			// only to make background visible and side menu visible and make
			// clickable
			ivBack.setVisibility(View.INVISIBLE);
			ivToggleMenu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void changeSlidingModeNONE(boolean value)
	{
		super.changeSlidingModeNONE(value);
	}

	/**
	 * The alarm screen replaces all four header buttons with save and cancel. Leaving it shows
	 * back, menu and share together, with refresh hidden.
	 */
	public void displayAlarmScreen(boolean visible)
	{
		if (visible)
		{
			ivBack.setVisibility(View.INVISIBLE);
			ivToggleMenu.setVisibility(View.INVISIBLE);
			btnShare.setVisibility(View.INVISIBLE);
			btnRefresh.setVisibility(View.INVISIBLE);

			tvAlarmSave.setVisibility(View.VISIBLE);
			tvAlarmCancel.setVisibility(View.VISIBLE);
		}
		else
		{
			ivBack.setVisibility(View.VISIBLE);
			ivToggleMenu.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.INVISIBLE);

			tvAlarmSave.setVisibility(View.INVISIBLE);
			tvAlarmCancel.setVisibility(View.INVISIBLE);

		}
	}

	public void displayHeader(boolean display)
	{

		// Looks up the header view again on every call instead of relying on the field bound in
		// init.
		llAppInfoContainer = findViewById(R.id.llHeaderTitle);

		if (display)
		{
			llAppInfoContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			llAppInfoContainer.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy()
	{
		// Stops streaming through Global.checkAndStopStreaming and cancels the task started by
		// Global.refreshNotificationTask in onCreate, before destroying the ad view.
		Global.checkAndStopStreaming();
		Global.cancelNotificationTask(this);
		mAdView.destroy();
		super.onDestroy();
	}

	/**
	 * The alarm dialog's button resets isAlarmPlayerPrepareCalled, then stops the MediaPlayer
	 * alarm and the MultiPlayer alarm, each only if it is playing. The reminder dialog shows the
	 * "reminder_msg" extra directly, unlike the launch path in onCreate, which uses the FSShow
	 * message.
	 */
	BroadcastReceiver brAlarmPopup = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Logger.i("Receiver Action: " + intent.getAction().toString());
			try
			{

				// Alarm sound notification dialog
				if (intent.getAction().equalsIgnoreCase("zalmeza.alarm.popup"))
				{
					AppDialog.showInfoDialog(HomeActivity.this, getString(R.string.app_name), getString(R.string.lang_msg_notification_1),
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									Constants.isAlarmPlayerPrepareCalled = false;

									if (ZalmeZaApplication.alarmPlayer != null && ZalmeZaApplication.alarmPlayer.isPlaying())
									{
										ZalmeZaApplication.alarmPlayer.stop();
										ZalmeZaApplication.alarmPlayer.release();
										ZalmeZaApplication.alarmPlayer = null;
									}

									if (Global.alarmMultiPlayer != null && Global.mmpAlarmPlaying)
									{
										Global.alarmMultiPlayer.stop();
										Global.alarmMultiPlayer = null;
									}

								}
							});
				}

				// Reminder sound notification dialog
				if (intent.getAction().equalsIgnoreCase("zalmeza.reminder.popup"))
				{
					final String intentMessage = intent.getStringExtra("reminder_msg");
					Logger.v("Reminder Popup receiver" + intentMessage);
					AppDialog.showInfoDialog(HomeActivity.this, getString(R.string.app_name), intentMessage, null);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * Dialog list to share URL and message on various sharing apps
	 * */
	private void showAlertSharingDialog()
	{
		// Builds the share list from R.array.arr_share; dialogItemListener maps its positions to
		// actions.
		String[] items = getResources().getStringArray(R.array.arr_share);

		AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
		builder.setTitle(getResources().getString(R.string.tv_title_share));
		String messgae = "";
		try
		{
			messgae = JsonParsing.getStartupAttribute("share_popup");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// A non-empty "share_popup" startup text replaces the resource title.
		if (!TextUtils.isEmpty(messgae))
		{
			builder.setTitle(messgae);
		}
		builder.setItems(items, dialogItemListener);
		builder.setNeutralButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				shareAlertDialog.dismiss();
			}
		});

		shareAlertDialog = builder.create();
		// With outside touches ignored, the cancel button, a list item or the back key closes the
		// dialog.
		shareAlertDialog.setCanceledOnTouchOutside(false);
		shareAlertDialog.show();
	}

	/**
	 * Share Facebook text
	 * */
	private void shareWithFacebook()
	{
		// When logged in, the launcher picture is posted at once. Otherwise a login starts, and
		// mFacebookHelperListenter posts the picture after it succeeds.
		if (fbHelper.isLogin())
		{

			byte[] imageArray = getAppPicture();
			fbHelper.postPictureAndStatus("", "", imageArray);
		}
		else
		{
			if (ConnectivityStatus.getInstance().checkInternetConnection())
			{
				fbHelper.login();
			}
			else
			{
				StaticMethodsUtility.showNetworkToast(this);
			}

		}
	}

	/**
	 * Share Twitter link text
	 * */
	private void shareWithTwitter()
	{

		try
		{
			// The text is only logged here; the tweet itself uses "share_tw" as fetched again by
			// mTwHelperListener after login.
			String message = JsonParsing.getStartupAttribute("share_tw");
			Logger.i("Share on Twitter: " + message);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (ConnectivityStatus.getInstance().checkInternetConnection())
		{
			twitterHelper.login(true);
		}
		else
		{
			StaticMethodsUtility.showNetworkToast(this);
		}

	}

}
