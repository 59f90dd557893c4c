/*
 * Builds the same now-playing notification as MediaPlayerNotificationService, but on any non-null
 * start intent whatever its action, and posts it under id 1. onStartCommand passes the intent to
 * handleIntent, which calls buildNotification. That method gathers the song text from
 * Global.songInfo, prepares the builder and starts a one-second timer whose onFinish fills and
 * posts the notification. Dismissing the notification starts this service again with an intent
 * that has no action, which rebuilds it.
 */
package net.lorvoro.services.MPService;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Global;

public class MediaPlayerNotificationServicePreO extends Service {

    /**
     * These fields outlive each build, and song values overwrite them only when non-null, so a
     * missing artwork URL keeps the previous one.
     */
    private Notification.Builder builder;
    private String imageURL;
    private String title, subTitle;
    private PendingIntent pending_intent;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Returns the base Service result, which is START_STICKY unless the app targets a very old
        // SDK.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {

        // A null intent, as after a sticky restart, builds nothing.
        if(intent!=null) {

            buildNotification();

        }
    }
    public void buildNotification(){
        if(Global.songInfo!=null){
            if(Global.songInfo.getTitle()!=null){
                title=Global.songInfo.getTitle();
            }
            if(Global.songInfo.getArtist()!=null){
                subTitle=Global.songInfo.getArtist();
            }
            if(Global.songInfo.getArtworkUrl60()!=null){
                imageURL=Global.songInfo.getArtworkUrl60();
            }
        }else{
            title=getResources().getString(R.string.app_name);
            subTitle=getResources().getString(R.string.app_name);
        }

        // No action is set on this delete intent, so when it fires onStartCommand still builds,
        // because only null intents are skipped.
        Intent intent = new Intent(getApplicationContext(), MediaPlayerNotificationServicePreO.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);

        if(pending_intent==null) {
            // Tapping the notification brings back the task's root activity
            ActivityManager am = (ActivityManager) getSystemService(Service.ACTIVITY_SERVICE);
            // Chosen once per instance, from the root activity of the most recent running task.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = taskInfo.get(0);
            ComponentName rootActivity = task.baseActivity;
            Intent n_intent = new Intent();
            n_intent.setComponent(rootActivity);
            n_intent.setAction(Intent.ACTION_MAIN);
            n_intent.addCategory(Intent.CATEGORY_LAUNCHER);
            pending_intent = PendingIntent.getActivity(getApplicationContext(), 1, n_intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Uses the same channel id as the other service, so both post into one channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this);
        }else{

            CharSequence ChannelName = "Sphera";
            int notifyImp = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel("net.lorvoro.NotificationChannelID", ChannelName, notifyImp);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(this,"net.lorvoro.NotificationChannelID");
        }

        // onFinish runs once after 1000 ms, so posting happens a second after each request, and
        // overlapping requests each post.
        CountDownTimer updateTimer = new  CountDownTimer(1000,1000)
        {
            @Override
            public void onTick(long l)
            {
            }
            @Override
            public void onFinish()
            {
                cancel();

                try {
                    builder.setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title != null ? title : "")
                            .setContentText(subTitle != null ? subTitle : "")
                            .setContentIntent(pending_intent)
                            .setDeleteIntent(pendingIntent);

                    // The load is asynchronous, so the large icon is applied to the builder later
                    // and may miss the notification posted below.
                    if(imageURL!=null){
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.loadImage(imageURL, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                builder.setLargeIcon(loadedImage);
                            }
                        });
                    }

                    if(builder!=null) {
                        builder.setOngoing(true);
                        builder.setShowWhen(false);
                        // Only matters before Android O; afterwards the low-importance channel
                        // decides.
                        builder.setPriority(Notification.PRIORITY_HIGH);
                        builder.build().flags |= Notification.FLAG_AUTO_CANCEL;
                        // Passing false keeps the current notification shown while the service
                        // leaves the foreground. startForeground then posts the new notification
                        // under the same id 1 each time, replacing the last one.
                        stopForeground(false);
                        startForeground(1, builder.build());
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


}
