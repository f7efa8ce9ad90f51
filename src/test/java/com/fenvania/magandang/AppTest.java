/*
 * Base class for the app's Robolectric tests. start builds and resumes MainActivity and remembers
 * its controller, and open switches screens through the bottom navigation. Both idle the main
 * looper, so posted work such as fragment transactions has run before any assertion. After each
 * test, every started activity is torn down and the BookmarkDatabase singleton is cleared.
 */
package com.fenvania.magandang;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.database.BookmarkDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app and moves through it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    // AppCompat keeps every live activity, and a night mode change recreates each of them
    @After
    public void close() throws ReflectiveOperationException {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Each test runs with a fresh application, but the static helper from the last test would
        // still point at the old one. Clearing the private field makes the next getBookmarks build
        // a new helper.
        Field bookmarks = BookmarkDatabase.class.getDeclaredField("bookmarks");
        bookmarks.setAccessible(true);
        bookmarks.set(null, null);
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    MainActivity start() {
        // setup moves the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static void open(Activity activity, int menuItem) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(menuItem);
        idle();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
