package net.lorvoro.global;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.zalmeza.ria60it.R;
import net.lorvoro.object.FSShow;
import net.lorvoro.receiver.ScheduleShowReceiver;

public class AlarmSettings {


    private static Context mContext;

    public AlarmSettings(Context _context) {
        mContext = _context;
    }

    /**
     * This will configure the AlarmManager need to be set for particular argument
     * accordingly
     *
     * @param scheduleAlarmId The scheudle id
     * @param title           The schdule title
     * @param timestamp       The schdule timestampe
     * @throws Exception
     */

    public static void setScheduleAlarm(int scheduleAlarmId, String title, long timestamp) throws Exception {
        Intent intent = new Intent(mContext, ScheduleShowReceiver.class);
        intent.putExtra("schedule_id", scheduleAlarmId);
        intent.putExtra("schedule_title", title);
        intent.putExtra("schedule_timestamp", timestamp);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, scheduleAlarmId, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(android.content.Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
    }


    /**
     * This will configure the AlarmManager need to be set for particular argument
     * accordingly, repeating every week
     *
     * @param scheduleAlarmId The scheudle id
     * @param title           The schdule title
     * @param timestamp       The schdule timestampe
     */

    public static void setScheduleRepeatingAlarm(int scheduleAlarmId, String title, long timestamp) {
        Intent intent = new Intent(mContext, ScheduleShowReceiver.class);
        intent.putExtra("schedule_id", scheduleAlarmId);
        intent.putExtra("schedule_title", title);
        intent.putExtra("schedule_timestamp", timestamp);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, scheduleAlarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(android.content.Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, timestamp, AlarmManager.INTERVAL_DAY * 7, pendingIntent);
    }

    /**
     * This will configure the Notification need to be set for particular argument
     * accordingly; it is removed again after one minute
     *
     * @param timestamp      The timestamp
     * @param alarmId        The id of schedule
     * @param alarmTitle     The title of alarm
     * @param alarmMsg       The message need to be shown in notification
     * @throws Exception
     */

    public static void setScheduleNotification(long timestamp, final int alarmId, String alarmTitle, String alarmMsg) throws Exception {

        final NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContentTitle(alarmTitle);
        mBuilder.setContentText(alarmMsg);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);

        Intent intent = new Intent(mContext, ScheduleShowReceiver.class);
        intent.putExtra("schedule_id", alarmId);
        intent.putExtra("schedule_title", alarmTitle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarmId, intent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        mNotifyMgr.notify(alarmId, mBuilder.build());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotifyMgr.cancel(alarmId);
            }
        }, 60000);

    }

    /**
     * Shifts the show's alarm days and checks whether the show time has elapsed
     *
     * @param wsa
     * @throws Exception
     */
    public static void setScheduleReminder(FSShow wsa) throws Exception {
        String alarmDays = wsa.alarmDays.charAt(wsa.alarmDays.length() - 1) + wsa.alarmDays.substring(0, wsa.alarmDays.length() - 1);
        Logger.i("Alarm days shifted: " + alarmDays);

        char days[] = alarmDays.toCharArray();
        if (days.length == 7) {
            Calendar rightNow = Calendar.getInstance(Locale.ENGLISH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            Date showTime = sdf.parse(wsa.startDate + " " + wsa.startTime);
            for (int i = 1; i <= days.length; i++) {
                if (days[i - 1] == '1') {
                    switch (i) {
                        case 1:
                            if (showTime.getTime() < rightNow.getTimeInMillis()) {
                                Logger.i("Sunday is elapsed, jumping to next sunday");
                            }
                            break;
                    }
                }
            }
        }
    }

}
