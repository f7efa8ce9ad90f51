/*
 * Handles the daily alarm broadcast by picking a random verse reference, saving its index in
 * shared preferences, loading the verse text from the bible database and posting it as a
 * notification that opens MainActivity. onReceive must set the sharedpreferences field before
 * calling sendNotification, because sendNotification reads the notifications switch from that
 * field. The verse array's first element becomes the notification title and its second element the
 * body.
 */
package com.fenvania.magandang.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvania.magandang.R;
import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.database.BibleDatabase;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    private BibleDatabase bibleDatabase = null;
    //shared prefs file to use to store
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DailyVerse = "dailyVerse";
    public static final String notificationsPref = "notificationsPref";
    //id used to place notification into.
    public static String CHANNEL_ID = "VERSE_ID";
    public static String CHANNEL_NAME = "VERSE";
    SharedPreferences sharedpreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        bibleDatabase = BibleDatabase.getBible(context);
        //set up the sharedPreferences
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Get verse, Formatted for DB
        // pick one at random
        Random rand = new Random();
        // nextInt returns 0 up to length minus one, so with 31 references the index lies in 0..30.
        // An empty array would make nextInt throw.
        int randNum = rand.nextInt(DailyBibleVerses.dailyBibleVerses.length);
        //save to pref in case the user clicks this notification
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(DailyVerse, randNum);
        // commit writes synchronously, so the index is already stored when the notification can
        // first be tapped.
        editor.commit();

        // The result is read at index 0 as the title and at index 1 as the text, so it must hold
        // at least two elements.
        String[] verseRand = bibleDatabase.getTodaysVerse(DailyBibleVerses.dailyBibleVerses[randNum]);

        //Send the notification
        sendNotification(verseRand, context);
    }

    private void sendNotification(String[] verse, Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Older versions skip this block and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notifyIntent = new Intent(context, MainActivity.class);

        //pass some info
        notifyIntent.putExtra("title",verse[0]);
        notifyIntent.putExtra("message",verse[1]);

        // The title and message extras travel inside this intent to MainActivity. The immutable
        // flag stops the sender's intent from being altered when it fires.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.magad)
                .setContentTitle(verse[0])
                .setContentText(verse[1])
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The switch defaults to true, so notifications appear until the preference is stored as
        // false.
        if(sharedpreferences.getBoolean(notificationsPref,true)){
            // The fixed id 0 makes each new verse replace the previous notification rather than
            // stack beside it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
