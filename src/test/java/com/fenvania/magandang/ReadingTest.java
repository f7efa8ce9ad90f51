/*
 * Drives the reading and search screens with the bundled Bible text. It picks chapters and books
 * through the spinners and long-presses a verse to bookmark it. It also searches with padded,
 * unmatched and blank text.
 */
package com.fenvania.magandang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvania.magandang.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends AppTest {

    @Test
    public void bibleShowsThePickedChapterAndLongPressBookmarksAVerse() {
        MainActivity activity = start();
        open(activity, R.id.bibleMenu);
        ListView verses = activity.findViewById(R.id.verse_list);
        // The first book and its first chapter show when the screen opens, and that chapter has
        // six verses here.
        assertEquals(6, verses.getAdapter().getCount());
        assertTrue(verses.getAdapter().getItem(0).toString().startsWith("1. Blessed is the man that walketh not"));

        ((Spinner) activity.findViewById(R.id.chapter_spinner)).setSelection(1);
        // Selecting chapter position 1 and idling lets onItemSelected reload the verses, and the
        // second chapter here is Psalm 23.
        idle();
        assertEquals("1. The LORD is my shepherd; I shall not want.", verses.getAdapter().getItem(0));

        ((Spinner) activity.findViewById(R.id.book_spinner)).setSelection(1);
        // Picking the second book loads its first chapter, which has 36 verses, into a new
        // adapter.
        idle();
        assertEquals(36, verses.getAdapter().getCount());
        // Position 15 is verse 16, so with book 43 and chapter 3 the bookmark becomes "John 3:16".
        verses.getOnItemLongClickListener().onItemLongClick(verses, null, 15, 15);
        assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());

        open(activity, R.id.bookmarkMenu);
        ListView bookmarks = activity.findViewById(R.id.bookmark_list);
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals("John 3:16", text(activity, R.id.primary_text));
    }

    @Test
    public void searchShowsTheVersesThatContainTheText() {
        MainActivity activity = start();
        open(activity, R.id.searchMenu);
        EditText searchText = activity.findViewById(R.id.search_text);
        ListView results = activity.findViewById(R.id.search_list);

        // Surrounding spaces are trimmed before the search, so this matches the same verses as
        // "believeth".
        searchText.setText(" believeth ");
        activity.findViewById(R.id.search_button).performClick();
        ListAdapter found = results.getAdapter();
        assertEquals(4, found.getCount());
        // Results come in book, chapter and verse order, each shown as title and text on two
        // lines.
        assertEquals("John 3:15\nThat whosoever believeth in him should not perish, but have eternal life.", found.getItem(0));
        assertEquals("John 3:36", found.getItem(3).toString().split("\n")[0]);

        searchText.setText("unicorn");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(0, results.getAdapter().getCount());
        assertEquals("No verse contains that", ShadowToast.getTextOfLatestToast());

        // Spaces alone trim to an empty string and are refused before any query.
        searchText.setText("  ");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Type something to search for", ShadowToast.getTextOfLatestToast());
    }
}
