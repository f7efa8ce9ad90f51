/*
 * Schedules a daily wakeup broadcast to AlarmReceiver at 7:00 local time as soon as the service is
 * created. Start commands do no further work and binding is refused, so launchAlarm runs only from
 * onCreate.
 */
package com.fenvania.magandang.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Calendar;

public class MainService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        launchAlarm(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the system does not recreate the service, while
        // the alarm already registered stays in place.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void launchAlarm(boolean repeating) {

        AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
        //Set notification to appear at 7AM
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);

        //We use this method to send our intent
        Intent intentAlarm = new Intent(this,AlarmReceiver.class);
        intentAlarm.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK );
        // The same request code and intent are used each time, so scheduling again replaces the
        // earlier alarm instead of adding another.
        PendingIntent pendingIntent=PendingIntent.getBroadcast(this, 0, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
        long time = calendar.getTimeInMillis();
        // Example: called at 09:30, time holds today's 07:00, which has passed, so one day is
        // added and the first alarm fires at 07:00 tomorrow.
        if (System.currentTimeMillis() > time) {
            //time of the alarm.
            time += AlarmManager.INTERVAL_DAY;
        }
        if(!repeating) {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    SystemClock.elapsedRealtime() + 3000, pendingIntent);
        } else {
            // onCreate passes true, so this branch runs: the first alarm fires at time and then
            // every 24 hours.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
