/*
 * Checks MainActivity's start-up. It covers the daily verse shown on a fresh start, the navigation
 * item that returns to that verse, and what back does there. It also checks that both the activity
 * and MainService schedule a repeating alarm at seven.
 */
package com.fenvania.magandang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.utils.MainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheDailyVerseOfIndexOne() {
        MainActivity activity = start();
        // On a fresh start the expected verse is Psalms 23:1, whose key "19_23_1" sits at index 1
        // of dailyBibleVerses.
        assertEquals("Psalms 23:1", text(activity, R.id.verse_title));
        assertEquals("The LORD is my shepherd; I shall not want.", text(activity, R.id.verse_text));
    }

    @Test
    public void dailyVerseItemShowsTheVerseAgainAndBackFinishes() {
        MainActivity activity = start();
        open(activity, R.id.searchMenu);
        // The search screen replaces the daily verse, so the title view is gone.
        assertNull(activity.findViewById(R.id.verse_title));
        open(activity, R.id.dailyVersesMenu);
        assertEquals("Psalms 23:1", text(activity, R.id.verse_title));
        activity.onBackPressed();
        // Back from the daily verse finishes the activity instead of returning to search.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAndMainServiceScheduleTheDailyAlarmAtSeven() {
        start();
        assertDailyAlarmAtSeven();
        Robolectric.setupService(MainService.class);
        // Running the service must leave an alarm with the same time and interval.
        assertDailyAlarmAtSeven();
    }

    private void assertDailyAlarmAtSeven() {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarmManager).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // today's 07:00 when it is still to come, else tomorrow's
        long now = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        // After firing, the alarm must repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
