/*
 * Plays the "preroll_video" startup attribute as an intro, in a VideoView that is as wide as the
 * device and a third of its height. When the video completes it opens HomeActivity and finishes.
 * While in the foreground it listens for alarm and reminder popup broadcasts and shows an info
 * dialog for each; the alarm dialog's button stops whichever alarm player is sounding.
 */
package net.lorvoro.zalmeza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.global.AppDialog;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.webinterface.JsonParsing;

public class VideoIntroductionActivity extends BaseActivity implements MediaPlayer.OnPreparedListener
        , MediaPlayer.OnCompletionListener {

    String mainstreamurl;
    String preroll_audio;
    private LinearLayout ll1;
    private MediaController mediaController;
    private VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_introduction);
        init();
        getVideoData();
        initializeMedia();
    }

    private void init() {
        ll1 = findViewById(R.id.ll1);
        ViewGroup.LayoutParams llParmas = ll1.getLayoutParams();
        // Integer division on the stored device height; 1920 gives a 640 px tall container.
        llParmas.height = Global.deviceHeight / 3;
        ll1.setLayoutParams(llParmas);

        videoView = findViewById(R.id.videoViewIntro);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = Global.deviceWidth;
        layoutParams.height = Global.deviceHeight / 3;
        videoView.setLayoutParams(layoutParams);
    }

    private void initializeMedia() {
        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
    }

    private void getVideoData() {
        try {
            String videoURL = JsonParsing.getStartupAttribute("preroll_video");
            // Without an address nothing is prepared, so onCompletion never fires and the screen
            // does not move on by itself.
            if (!TextUtils.isEmpty(videoURL)) {
                Logger.i("Video URL: " + videoURL);
                videoView.setVideoURI(Uri.parse(videoURL));
            } else {
                Logger.i("Video URL: NULL " + videoURL);
            }
        } catch (Exception e) {
            Logger.e("VideoIntroductionActivity getVideoData..");
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.i("Media prepared..");

        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.i("Media completed..");
        goToHomeScreen();
    }

    private void goToHomeScreen() {
        try {
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing keeps Back on the Home screen from returning to the intro.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver brAlarmPopup = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("Receiver Action: " + intent.getAction().toString());
            try {
                // Action names are compared ignoring case; both checks run on every broadcast.
                if (intent.getAction().equalsIgnoreCase("zalmeza.alarm.popup")) {
                    AppDialog.showInfoDialog(VideoIntroductionActivity.this, getString(R.string.app_name)
                            , getString(R.string.lang_msg_notification_1), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Clears the prepare flag before stopping the alarm player.
                                    Constants.isAlarmPlayerPrepareCalled = false;
                                    if (ZalmeZaApplication.alarmPlayer != null && ZalmeZaApplication.alarmPlayer.isPlaying()) {
                                        ZalmeZaApplication.alarmPlayer.stop();
                                        // The alarm player is stopped and released here before the
                                        // shared field is cleared.
                                        ZalmeZaApplication.alarmPlayer.release();
                                        ZalmeZaApplication.alarmPlayer = null;
                                    }

                                    // The streaming alarm player is stopped only while the flag
                                    // says it is playing.
                                    if (Global.alarmMultiPlayer != null && Global.mmpAlarmPlaying) {
                                        Global.alarmMultiPlayer.stop();
                                        Global.alarmMultiPlayer = null;
                                    }
                                }
                            }
                    );
                }

                if (intent.getAction().equalsIgnoreCase("zalmeza.reminder.popup")) {
                    String msg = intent.getStringExtra("reminder_msg");
                    Logger.v("Reminder Popup receiver" + msg);
                    // Passing no listener gives the reminder dialog no button action.
                    AppDialog.showInfoDialog(VideoIntroductionActivity.this, getString(R.string.app_name), msg, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is registered twice, once per action; a single unregisterReceiver removes
        // both registrations.
        registerReceiver(brAlarmPopup, new IntentFilter("zalmeza.alarm.popup"));
        registerReceiver(brAlarmPopup, new IntentFilter("zalmeza.reminder.popup"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again in onResume
        try {
            // unregisterReceiver throws if the receiver is not registered, so the failure is
            // caught and logged here.
            unregisterReceiver(brAlarmPopup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
