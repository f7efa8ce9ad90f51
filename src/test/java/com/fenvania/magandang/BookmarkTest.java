/*
 * Checks the bookmark screen from end to end. Two bookmarks with verse ranges are stored before
 * the app starts. The test then reads each row's title and expanded verse text, shares the first
 * bookmark and deletes it. Expected verse text is fetched from BibleDatabase, so the test follows
 * the asset text rather than repeating it.
 */
package com.fenvania.magandang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.database.BibleDatabase;
import com.fenvania.magandang.database.BookmarkDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class BookmarkTest extends AppTest {

    private static String verse(String key) {
        // Index 1 is the verse text in the {title, text} row.
        return BibleDatabase.getBible(RuntimeEnvironment.getApplication()).getSelectVerse(key)[1];
    }

    @Test
    public void bookmarksShowEachVerseAndAreSharedAndDeleted() {
        BookmarkDatabase bookmarks = BookmarkDatabase.getBookmarks(RuntimeEnvironment.getApplication());
        bookmarks.addFavourite("John 3:16-17", "43_3_16-17");
        bookmarks.addFavourite("Psalms 23:1,3-4", "19_23_1,3-4");
        MainActivity activity = start();
        open(activity, R.id.bookmarkMenu);
        ListView list = activity.findViewById(R.id.bookmark_list);

        View john = list.getAdapter().getView(0, null, list);
        assertEquals("John 3:16-17", ((TextView) john.findViewById(R.id.primary_text)).getText().toString());
        // The details "43_3_16-17" are expected to expand to each verse in the range, each one
        // prefixed by a space, its number and a period.
        String john316to17 = " 16. " + verse("43_3_16") + " 17. " + verse("43_3_17");
        assertEquals(john316to17, ((TextView) john.findViewById(R.id.supporting_text)).getText().toString());
        View psalm = list.getAdapter().getView(1, null, list);
        // "19_23_1,3-4" mixes a single verse and a range, giving verses 1, 3 and 4 and skipping 2.
        assertEquals(" 1. " + verse("19_23_1") + " 3. " + verse("19_23_3") + " 4. " + verse("19_23_4"),
                ((TextView) psalm.findViewById(R.id.supporting_text)).getText().toString());

        john.findViewById(R.id.share_button).performClick();
        // Sharing is expected to wrap a plain text intent in a chooser. Its text starts with the
        // title, a newline and the verses without their leading space.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("John 3:16-17\n" + john316to17.trim()));
        assertTrue(shared, shared.endsWith(" http://play.google.com/store/apps/details?id=com.fenvania.magandang"));

        john.findViewById(R.id.delete_button).performClick();
        assertEquals("Bookmark deleted", ShadowToast.getTextOfLatestToast());
        // Deleting must update both the shown adapter and the database.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Psalms 23:1,3-4", bookmarks.getFavourites().get(0).getTitle());
        assertEquals(1, bookmarks.getFavourites().size());
    }

    @Test
    public void noBookmarksSaysSo() {
        MainActivity activity = start();
        open(activity, R.id.bookmarkMenu);
        // With no stored bookmarks the list is empty, so its empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_bookmarks).getVisibility());
    }
}
