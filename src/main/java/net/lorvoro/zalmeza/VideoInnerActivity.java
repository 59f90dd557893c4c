/*
 * Plays the video named by the "video_url" extra in a VideoView with a MediaController, showing a
 * "Buffering" spinner until the player is prepared. When the video ends or the user presses Back,
 * and Global.mmpStoppedForInnerPlayer is set, it restarts the main audio stream on
 * Global.mainMultiPlayer, creating that player with 500 ms buffers if needed. The playback
 * position survives recreation through the saved "duration" value. The two layout rows are GONE in
 * landscape and INVISIBLE in portrait.
 */
package net.lorvoro.zalmeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.spoledge.aacdecoder.MultiPlayer;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.webinterface.JsonParsing;

public class VideoInnerActivity extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    LinearLayout ll1, ll2;
    private MediaController mediaController;
    private VideoView videoView;
    private ProgressDialog progressDialog;
    private String videoURL = "";
    /**
     * Playback position in milliseconds, written on save and read back on recreation.
     */
    private int durationStop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_introduction);

        // init must run first because setVideoData and initializeMedia use the videoView and
        // progressDialog it creates.
        init();
        setVideoData();
        initializeMedia();

        try {
            Logger.i("onCreate instance state called...");
            // Only a recreated activity has saved state; VideoView holds a seek requested before
            // it is prepared and applies it once playback can begin.
            if (savedInstanceState != null) {
                durationStop = savedInstanceState.getInt("duration");
                if (videoView != null) {
                    videoView.seekTo(durationStop);
                    videoView.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            videoURL = bundle.getString("video_url");
        }

        videoView = findViewById(R.id.videoViewIntro);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Buffering");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.llText);
        ll2.setVisibility(View.INVISIBLE);

        // GONE frees the rows' space in landscape so the video can take it; INVISIBLE in portrait
        // keeps the layout's spacing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.INVISIBLE);
            ll2.setVisibility(View.INVISIBLE);
        }
    }

    private void initializeMedia() {
        mediaController = new MediaController(this);
        mediaController.requestFocus();
        // 900000000 ms is about 250 hours, so the controls stay visible for as long as the screen
        // is open.
        mediaController.show(900000000);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
    }

    private void setVideoData() {
        try {
            // With an empty address no URI is set and no spinner is shown, so nothing plays.
            if (!TextUtils.isEmpty(videoURL)) {
                Logger.i("Video URL: " + videoURL);
                videoView.setVideoURI(Uri.parse(videoURL));
                // Shown while the video buffers; onPrepared dismisses it.
                progressDialog.show();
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
        // Playback starts as soon as the stream is ready, without waiting for a tap.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.i("Media completed..");
        try {
            // The main stream is resumed only if it was stopped to make way for this player.
            if (Global.mmpStoppedForInnerPlayer) {
                if (Global.mainMultiPlayer == null) {
                    Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
                    Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
                    Global.mainMultiPlayer.setDecodeBufferCapacityMs(500);
                }
                // Uses the cached startup attribute when no main stream address is held yet.
                if (!Global.isNotNull(Constants.MAIN_STREAM_URL)) {
                    Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
                }
                Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
                Constants.isIntroStream = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The screen closes after the video ends whether or not the stream restart succeeded.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.i("Configuration Changed: " + newConfig.orientation);

        // Called only when the activity handles orientation changes itself instead of being
        // recreated; it mirrors the choice made in init.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ll1.setVisibility(View.INVISIBLE);
            ll2.setVisibility(View.INVISIBLE);
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.i("saved instance state called...");
        if (videoView != null) {
            // Stores the position in milliseconds, for example 42000 after 42 seconds, so onCreate
            // can seek back to it.
            durationStop = videoView.getCurrentPosition();
            outState.putInt("duration", durationStop);
            Logger.i("Onsave instance : video duration" + durationStop);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        try {
            // Same restart as onCompletion; the two copies must change together.
            if (Global.mmpStoppedForInnerPlayer) {
                if (Global.mainMultiPlayer == null) {
                    Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
                    Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
                    Global.mainMultiPlayer.setDecodeBufferCapacityMs(500);
                }
                if (!Global.isNotNull(Constants.MAIN_STREAM_URL)) {
                    Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
                }
                Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
                Constants.isIntroStream = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default back handling runs after the stream restart and closes the screen.
        super.onBackPressed();
    }
}
