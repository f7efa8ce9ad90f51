/*
 * Keeps the verse text in one SQLite table and answers every read as lists of string rows.
 * getBible hands out a single helper built on the application context. The first read opens the
 * database, which runs onCreate once to fill the table from the asset file, so that first call can
 * be slow. Every public query goes through rows, which copies each result row into a String[] of
 * its columns, so callers index columns in the order of the SELECT.
 */
package com.fenvania.magandang.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The Bible text in SQLite, one row a verse. On first use it is loaded from assets/bible.txt,
 * whose lines are "book, book name, chapter, verse, text" separated by tabs. Verse keys read
 * "book_chapter_verse", such as "43_3_16".
 */
public class BibleDatabase extends SQLiteOpenHelper {

    private static BibleDatabase bible = null;
    private final Context context;

    private BibleDatabase(Context context) {
        super(context, "bible.db", null, 1);
        this.context = context;
    }

    /** One shared instance. */
    public static synchronized BibleDatabase getBible(Context context) {
        if (bible == null) {
            // The application context is kept because the static field holds this instance for the
            // life of the process, beyond any activity that asks for it.
            bible = new BibleDatabase(context.getApplicationContext());
        }
        return bible;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE verses (book INTEGER, name TEXT, chapter INTEGER, verse INTEGER, text TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("bible.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The split fields are bound in column order, so the field order in the asset file
                // must match the table's columns.
                db.execSQL("INSERT INTO verses VALUES (?, ?, ?, ?, ?)", line.split("\t"));
            }
        } catch (IOException e) {
            // A failed asset read surfaces as an unchecked exception from the first
            // getReadableDatabase or getWritableDatabase call, which is what runs onCreate.
            throw new RuntimeException("Unable to load the Bible", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** {title, verse text} of the day's verse. */
    public String[] getTodaysVerse(String key) {
        return getSelectVerse(key);
    }

    /** {title, verse text} for a key such as "43_3_16", the title reading "John 3:16". */
    public String[] getSelectVerse(String key) {
        // The key "43_3_16" splits into {"43", "3", "16"} for the three placeholders, and the
        // title is built in SQL as "John 3:16". A key with no matching verse leaves the list
        // empty, and get(0) then throws IndexOutOfBoundsException.
        return rows("SELECT name || ' ' || chapter || ':' || verse, text FROM verses"
                + " WHERE book = ? AND chapter = ? AND verse = ?", key.split("_")).get(0);
    }

    /** {book, book name} of each book, in order. */
    public List<String[]> getBooks() {
        return rows("SELECT DISTINCT book, name FROM verses ORDER BY book");
    }

    /** {chapter} of each chapter of the book, in order. */
    public List<String[]> getChapters(String book) {
        return rows("SELECT DISTINCT chapter FROM verses WHERE book = ? ORDER BY chapter", book);
    }

    /** {verse, verse text} of each verse of the chapter, in order. */
    public List<String[]> getChapter(String book, String chapter) {
        return rows("SELECT verse, text FROM verses WHERE book = ? AND chapter = ? ORDER BY verse", book, chapter);
    }

    /** {title, verse text} of each verse whose text contains the given text. */
    public List<String[]> search(String text) {
        // The wrapping % signs let LIKE match the text anywhere in a verse. SQLite's LIKE ignores
        // ASCII case, so "believeth" also finds "Believeth", and a % or _ in the typed text acts
        // as a wildcard too.
        return rows("SELECT name || ' ' || chapter || ':' || verse, text FROM verses WHERE text LIKE ?"
                + " ORDER BY book, chapter, verse", "%" + text + "%");
    }

    private List<String[]> rows(String sql, String... args) {
        List<String[]> rows = new ArrayList<>();
        // rawQuery binds every argument as a string. The try-with-resources closes the cursor,
        // while the database itself is left open for the shared helper.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
