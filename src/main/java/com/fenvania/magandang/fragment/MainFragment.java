/*
 * Drives the reading screen from three cached query results. books fills the book spinner, a book
 * selection loads chapters into the chapter spinner, and a chapter selection loads verses into the
 * list. Both spinners share onItemSelected, which tells them apart by parent. The long-press
 * handler maps the current spinner positions back into books and chapters, and the pressed
 * position into verses, so these lists must stay in step with what the adapters show.
 */
package com.fenvania.magandang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvania.magandang.R;
import com.fenvania.magandang.database.BibleDatabase;
import com.fenvania.magandang.database.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Bible: a book and one of its chapters are picked, and the chapter's verses show. A long
 * press on a verse bookmarks it.
 */
public class MainFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private BibleDatabase bibleDatabase = null;
    private Spinner bookSpinner;
    private Spinner chapterSpinner;
    private ListView verseList;
    private List<String[]> books;
    private List<String[]> chapters;
    private List<String[]> verses;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_layout, container, false);
        bibleDatabase = BibleDatabase.getBible(getContext());
        bookSpinner = view.findViewById(R.id.book_spinner);
        chapterSpinner = view.findViewById(R.id.chapter_spinner);
        verseList = view.findViewById(R.id.verse_list);

        books = bibleDatabase.getBooks();
        // "%2$s" shows only the name from each {book, name} row, so a spinner position indexes
        // books directly.
        bookSpinner.setAdapter(adapter(getContext(), books, "%2$s"));
        bookSpinner.setOnItemSelectedListener(this);
        chapterSpinner.setOnItemSelectedListener(this);

        verseList.setOnItemLongClickListener((parent, item, position, id) -> {
            String[] book = books.get(bookSpinner.getSelectedItemPosition());
            String chapter = chapters.get(chapterSpinner.getSelectedItemPosition())[0];
            String verse = verses.get(position)[0];
            // For the book {"43", "John"}, chapter "3" and the row at position 15, verse "16", the
            // title is "John 3:16" and the details are "43_3_16", the key form that
            // BibleDatabase.getSelectVerse reads.
            BookmarkDatabase.getBookmarks(getContext()).addFavourite(book[1] + " " + chapter + ":" + verse,
                    book[0] + "_" + chapter + "_" + verse);
            Toast.makeText(getContext(), R.string.bookmarkSaved, Toast.LENGTH_SHORT).show();
            return true;
        });
        return view;
    }

    // A new book lists its chapters; the chapter spinner then reports its first chapter.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both branches take the book from the book spinner, because a chapter event carries only
        // the chapter position.
        String book = books.get(bookSpinner.getSelectedItemPosition())[0];
        if (parent == bookSpinner) {
            chapters = bibleDatabase.getChapters(book);
            chapterSpinner.setAdapter(adapter(getContext(), chapters, "%s"));
        } else {
            // Here position belongs to the chapter spinner and indexes chapters, which the
            // previous book event loaded.
            verses = bibleDatabase.getChapter(book, chapters.get(position)[0]);
            verseList.setAdapter(adapter(getContext(), verses, "%1$s. %2$s"));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** Lists the rows, each shown through the format, such as "%1$s. %2$s" for {verse, verse text}. */
    static ArrayAdapter<String> adapter(Context context, List<String[]> rows, String format) {
        List<String> items = new ArrayList<>();
        for (String[] row : rows) {
            // The cast spreads the row's columns as separate format arguments, so "%1$s. %2$s" on
            // {"16", text} gives "16. text".
            items.add(String.format(format, (Object[]) row));
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
    }
}
