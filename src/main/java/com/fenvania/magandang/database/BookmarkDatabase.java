/*
 * Stores bookmarks as title and details rows in their own SQLite file through one shared helper.
 * Adding and listing fetch the database through getWritableDatabase or getReadableDatabase on each
 * call. removeFavourite writes through the myDataBase field, which only openDataBase sets, so
 * openDataBase must run before any removal. getFavourites turns each row into a BibleUtil for the
 * list screen.
 */
package com.fenvania.magandang.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvania.magandang.utils.BibleUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks, in a database of their own: a title such as "John 3:16" and details
 * "book_chapter_verses" such as "43_3_16", "43_3_16-17" or "19_23_1,3-4".
 */
public class BookmarkDatabase extends SQLiteOpenHelper {

    private static BookmarkDatabase bookmarks = null;
    private SQLiteDatabase myDataBase;

    private BookmarkDatabase(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    /** One shared instance. */
    public static synchronized BookmarkDatabase getBookmarks(Context context) {
        if (bookmarks == null) {
            bookmarks = new BookmarkDatabase(context.getApplicationContext());
        }
        return bookmarks;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourites (title TEXT, details TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes the database on first use. */
    public void createDataBase() throws IOException {
        try {
            // Opening the writable database the first time runs onCreate, which creates the
            // favourites table. A SQLite failure is rethrown as an IOException for callers of this
            // method.
            getWritableDatabase();
        } catch (SQLiteException e) {
            throw new IOException(e);
        }
    }

    public void openDataBase() throws SQLException {
        myDataBase = getWritableDatabase();
    }

    public void addFavourite(String title, String details) {
        // Rows are appended with no uniqueness check, so saving the same verse twice gives two
        // rows.
        getWritableDatabase().execSQL("INSERT INTO favourites VALUES (?, ?)", new Object[]{title, details});
    }

    public List<BibleUtil> getFavourites() {
        List<BibleUtil> favourites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT title, details FROM favourites", null)) {
            while (cursor.moveToNext()) {
                favourites.add(new BibleUtil(cursor.getString(0), cursor.getString(1)));
            }
        }
        return favourites;
    }

    public void removeFavourite(String title) {
        // Every row with exactly this title is deleted, so duplicates go together.
        myDataBase.execSQL("DELETE FROM favourites WHERE title = ?", new Object[]{title});
    }
}
