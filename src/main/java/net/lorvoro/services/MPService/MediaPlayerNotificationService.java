/*
 * Shows a now-playing notification and keeps the service in the foreground. A start-foreground
 * intent takes the title, artist and artwork URL from Global.songInfo, or the app name when there
 * is no song, and prepares a builder; one second later a timer fills the builder and calls
 * startForeground. A stop-foreground intent removes the notification and stops the service. The
 * fields are shared with the timer and image-loader callbacks, so the values from the latest
 * request are the ones posted.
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

public class MediaPlayerNotificationService extends Service {

    /**
     * Replaced on every start request, and the callbacks read the field rather than a captured
     * copy, so they act on whichever builder is current when they run.
     */
    private Notification.Builder builder;
    /**
     * Only overwritten with non-null song values, so a song without artwork keeps the previous
     * song's URL, and the no-song branch leaves it as it was.
     */
    private String imageURL;
    private String title, subTitle;
    /**
     * Built on the first start request and reused for the life of this instance.
     */
    private PendingIntent pending_intent;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system restarts this sticky service, onStartCommand receives a null intent;
        // that case gets the base Service handling and posts no notification.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (intent.getAction().equals(Constants.ACTION.STARTFOREGROUND_ACTION)) {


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

            Intent intent2 = new Intent(getApplicationContext(), MediaPlayerNotificationService.class);
            intent2.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
            // Sent to this service when the notification is dismissed, which posts it again.
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent2, 0);

            if(pending_intent==null) {
                // Tapping the notification brings back the task's root activity
                ActivityManager am = (ActivityManager) getSystemService(Service.ACTIVITY_SERVICE);
                // The root activity of the most recent running task becomes the tap target, and
                // pending_intent keeps that choice even if the task changes later.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo task = taskInfo.get(0);
                ComponentName rootActivity = task.baseActivity;
                Intent n_intent = new Intent();
                n_intent.setComponent(rootActivity);
                n_intent.setAction(Intent.ACTION_MAIN);
                n_intent.addCategory(Intent.CATEGORY_LAUNCHER);
                pending_intent = PendingIntent.getActivity(getApplicationContext(), 1, n_intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Before Android O the builder needs no channel; from O on a notification must name
            // one, and creating a channel whose id already exists does not add a second channel.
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

            // With a single 1000 ms interval onTick has no work, and the notification is posted
            // from onFinish about one second after the request.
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
                        // A null title or artist becomes an empty string before reaching the
                        // builder.
                        builder.setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle(title != null ? title : "")
                                .setContentText(subTitle != null ? subTitle : "")
                                .setContentIntent(pending_intent)
                                .setDeleteIntent(pendingIntent);

                        // loadImage works asynchronously, so the bitmap may reach the builder only
                        // after startForeground below has already posted the notification without
                        // it.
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

                            // From Android O on, the channel's low importance governs instead of
                            // this priority.
                            builder.setPriority(Notification.PRIORITY_MAX);
                            builder.build().flags |= Notification.FLAG_AUTO_CANCEL;
                            // Posts under id 101, so each later start request replaces the shown
                            // notification rather than adding one.
                            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE,
                                    builder.build());

                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else if (intent.getAction().equals(
                Constants.ACTION.STOPFOREGROUND_ACTION)) {
            /**
             * Stop foreground service and remove the notification.
             */
            stopForeground(true);
            /**
             * Stop service
             */
            this.stopSelf();
        }

        // Asks the system to recreate the service if its process is killed, which leads to the
        // null-intent case handled at the top.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
