/*
 * Hosts the app's main screen. On creation it opens the verse database and the private
 * preferences, schedules a daily 7:00 broadcast to AlarmReceiver, reads a stored verse index to
 * fetch today's verse, optionally forces night mode, shows the daily verse fragment and loads an
 * adaptive banner ad. A bottom navigation listener then swaps fragments into one container. The
 * daily verse screen replaces the container without a back stack entry, while the other four
 * screens are pushed onto the back stack. The static fromHtml helper is also called from other
 * classes to turn HTML strings into styled text.
 */
package com.fenvania.magandang.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenvania.magandang.R;
import com.fenvania.magandang.database.BibleDatabase;
import com.fenvania.magandang.fragment.BookmarkFragment;
import com.fenvania.magandang.fragment.DailyVerseFragment;
import com.fenvania.magandang.fragment.MainFragment;
import com.fenvania.magandang.fragment.SearchFragment;
import com.fenvania.magandang.fragment.SettingsFragment;
import com.fenvania.magandang.utils.AlarmReceiver;
import com.fenvania.magandang.utils.DailyBibleVerses;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {


    /**
     * Name of the private preferences file and the key under which an index into
     * DailyBibleVerses.dailyBibleVerses is stored; this class only reads that key, and falls back
     * to 1 when it is absent.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DailyVerse = "dailyVerse";


    SharedPreferences sharedpreferences;
    int verseIndex;
    /*Daily Bible Verses*/
    String[] todaysVerse;
    private BibleDatabase bibleDatabase = null;
    /**
     * Preference key for the night mode flag; when the stored value is true, onCreate switches the
     * app to the dark theme.
     */
    public String modePref = "modePref";

    BottomNavigationView bottomNavigation;
    boolean modeStatus;

    private FrameLayout adContainerView;
    private AdView adView;
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);

        // The database has to be obtained before getTodaysVerse runs below; the returned array's
        // first two entries are later passed to the daily verse fragment.
        bibleDatabase = BibleDatabase.getBible(getBaseContext());

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        //This is to launch the alarm for notifications
        launchAlarm(true);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

        verseIndex = sharedpreferences.getInt(DailyVerse, 1);

        /*Get today's verse*/
        todaysVerse = bibleDatabase.getTodaysVerse(DailyBibleVerses.dailyBibleVerses[verseIndex]);

        //mode
        modeStatus = sharedpreferences.getBoolean(modePref, false);
        // Only ever turns night mode on; a false flag leaves the current default night mode as it
        // is.
        if (modeStatus) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }


        /*Open Daily Verses Fragment*/
        openFragmentHome(DailyVerseFragment.newInstance(todaysVerse[0], todaysVerse[1]));

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });



        adContainerView = findViewById(R.id.ad_view_container);

        // Create a new ad view.
        adView = new AdView(MainActivity.this);
        // The ad unit id is set and the view is placed in its container before loadBanner assigns
        // a size and starts the request.
        adView.setAdUnitId(getString(R.string.bannerid));

        // Add the ad view to its container.
        adContainerView.addView(adView);

        // Start loading the ad in the background.
        loadBanner();
    }

    private void loadBanner() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner; for example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to
     * 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * finishAffinity ends this activity and those below it in the task that share its affinity,
     * before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        this.finishAffinity();
        finish();

        super.onBackPressed();
    }

    /**
     * Each menu id maps to a fresh fragment instance. Returning true shows the item as selected,
     * and an unknown id returns false so the selection is not shown.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.dailyVersesMenu:
                    // Reuses the verse fetched in onCreate, so this tab shows the same text until
                    // the activity is created again.
                    openFragmentHome(DailyVerseFragment.newInstance(todaysVerse[0], todaysVerse[1]));
                    return true;
                case R.id.searchMenu:
                    openFragment(SearchFragment.newInstance());
                    return true;
                case R.id.bibleMenu:
                    openFragment(MainFragment.newInstance());
                    return true;
                case R.id.bookmarkMenu:
                    openFragment(BookmarkFragment.newInstance());
                    return true;
                case R.id.settingsMenu:
                    openFragment(SettingsFragment.newInstance());
                    return true;
            }
            return false;
        }
    };

    /**
     * Adds the transaction to the back stack, so each selection of these tabs adds one entry that
     * back can pop.
     */
    private void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();


    }

    /**
     * Replaces the container without a back stack entry; used for the first screen and for the
     * daily verse tab.
     */
    private void openFragmentHome(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();


    }

    /**
     * On API 24 and later the overload that takes flags is used; FROM_HTML_MODE_LEGACY keeps the
     * same block spacing as the single-argument call used below that level.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


    /**
     * Called with true from onCreate, so every launch registers the daily alarm again. Because the
     * PendingIntent uses the same request code and intent each time, the new registration replaces
     * the earlier one instead of adding a second alarm.
     */
    private void launchAlarm(boolean repeating) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        // set the calendar object to 7am
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);


        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Example: at 09:30 the calendar holds 07:00 today, which has passed, so the first alarm
        // is set for 07:00 tomorrow; at 06:00 the first alarm fires at 07:00 today.
        long millis = cal.getTimeInMillis();

        // if 7am has already passed today, start tomorrow
        if (System.currentTimeMillis() > millis) {
            millis = millis + AlarmManager.INTERVAL_DAY;
        }

        if (!repeating) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + (1000 * 3), sender);
        } else {
            // Repeats every 24 hours from the computed first trigger, and RTC_WAKEUP wakes the
            // device when it fires.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millis, AlarmManager.INTERVAL_DAY, sender);
        }

    }


}
