/*
 * Checks the settings switches and AlarmReceiver against the shared preferences file. The switch
 * test stores notifications off before start and flips both switches. It then resets the night
 * mode by hand and starts again, to show that the stored flag brings night mode back. The alarm
 * tests call the receiver directly, then read the index it stores under "dailyVerse" and the
 * notification it posts.
 */
package com.fenvania.magandang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.utils.AlarmReceiver;
import com.fenvania.magandang.utils.DailyBibleVerses;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class SettingsTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchesShowTheirStateAndNightModeStaysOn() {
        // commit writes synchronously, unlike apply, so the value is in place before the activity
        // reads it.
        preferences().edit().putBoolean("notificationsPref", false).commit();
        MainActivity activity = start();
        open(activity, R.id.settingsMenu);
        Switch nightMode = activity.findViewById(R.id.mode_switch);
        Switch notifications = activity.findViewById(R.id.notification_switch);
        assertFalse(nightMode.isChecked());
        assertFalse(notifications.isChecked());

        notifications.setChecked(true);
        // The switch's listener writes the preference at once.
        assertTrue(preferences().getBoolean("notificationsPref", false));
        nightMode.setChecked(true);
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // a restart, in a new process
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void alarmPostsTheVerseItStoredAndTheNextStartShowsIt() {
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        Notification notification = Shadows.shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("VERSE_ID", notification.getChannelId());
        // Tapping the notification is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        MainActivity activity = start();
        // The next start must show the same verse the notification carried, found again through
        // the stored index.
        assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), text(activity, R.id.verse_title));
        assertEquals(notification.extras.getString(Notification.EXTRA_TEXT), text(activity, R.id.verse_text));
        String key = DailyBibleVerses.dailyBibleVerses[preferences().getInt("dailyVerse", -1)];
        String[] place = key.split("_");
        // For a key such as "19_23_4" the title must end with " 23:4"; the book name is not
        // checked.
        assertTrue(text(activity, R.id.verse_title).endsWith(" " + place[1] + ":" + place[2]));
    }

    @Test
    public void alarmWithNotificationsOffStoresAnIndexAndPostsNothing() {
        preferences().edit().putBoolean("notificationsPref", false).putInt("dailyVerse", -1).commit();
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        // The receiver stores a new index even with notifications off, replacing the planted -1,
        // yet it posts nothing.
        assertTrue(preferences().getInt("dailyVerse", -1) >= 0);
        assertEquals(0, Shadows.shadowOf(notificationManager()).getAllNotifications().size());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
