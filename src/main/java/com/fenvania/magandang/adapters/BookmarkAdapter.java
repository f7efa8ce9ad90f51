/*
 * Supplies list rows for saved bookmarks. Each row shows a bookmark's title and its verse text,
 * which is rebuilt on every bind by parsing the bookmark's details string and looking up each
 * verse in BibleDatabase. The constructor also creates and opens BookmarkDatabase, which the row's
 * delete button uses to remove the entry before the in-memory list is updated and the list
 * redrawn. The share button sends the title and verse text as plain text through the system
 * chooser.
 */
package com.fenvania.magandang.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvania.magandang.R;
import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.database.BibleDatabase;
import com.fenvania.magandang.database.BookmarkDatabase;
import com.fenvania.magandang.utils.BibleUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Holds the same list object the caller passed in, so deletions here also remove items from
     * the caller's list; arraylist below holds a separate list of the initial items.
     */
    private List<BibleUtil> bookmarks = null;
    private ArrayList<BibleUtil> arraylist;
    private BibleDatabase bibleDatabase = null;
    private BookmarkDatabase db;
    public BookmarkAdapter(Context context, List<BibleUtil> bookmarks) {
        mContext = context;
        bibleDatabase = BibleDatabase.getBible(context);
        this.bookmarks = bookmarks;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(bookmarks);


        // Created and opened once per adapter: an IOException during creation is turned into an
        // Error, and an SQLException from opening is passed on to the caller.
        db = BookmarkDatabase.getBookmarks(mContext);

        try {
            db.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            db.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * Caches a row's views in the row's tag so that recycled rows skip the findViewById lookups.
     */
    public class MainHolder {
        TextView verses;
        TextView title;
        ImageButton delete_button;
        ImageButton share_button;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public BibleUtil getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever a bookmark above is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MainHolder holder;
        if (convertView == null) {
            holder = new MainHolder();
            convertView = inflater.inflate(R.layout.bookmarkslayout, null);
            holder.verses = convertView.findViewById(R.id.supporting_text);
            holder.title = convertView.findViewById(R.id.primary_text);
            holder.delete_button = convertView.findViewById(R.id.delete_button);
            holder.share_button = convertView.findViewById(R.id.share_button);


            convertView.setTag(holder);
        } else {
            holder = (MainHolder) convertView.getTag();
        }





        String id = bookmarks.get(position).getDetails();
        String title = bookmarks.get(position).getTitle();

        // details are "book_chapter_verses", where verses may be a list and/or ranges
        String[] parts = id.split("_");
        String n = parts[2];

        String verses = "";
        if (n.contains(",")) {
            int i;
            String[] sp = n.split(",");
            for (i = 0; i < sp.length; i++) {
                if (sp[i].contains("-")) {
                    String[] spl = sp[i].split("-");
                    int from = Integer.parseInt(spl[0]);
                    int to = Integer.parseInt(spl[1]);
                    for (int l = from; l <= to; l++) {
                        verses = verses + " " + l + ". " + bibleDatabase.getSelectVerse(parts[0] + "_" + parts[1] + "_" + l)[1];
                    }
                } else {
                    verses = verses + " " + sp[i] + ". " + bibleDatabase.getSelectVerse(parts[0] + "_" + parts[1] + "_" + sp[i])[1];
                }
            }
        } else if (parts[2].contains("-")) {
            String[] spl = parts[2].split("-");
            int from = Integer.parseInt(spl[0]);
            int to = Integer.parseInt(spl[1]);
            for (int l = from; l <= to; l++) {
                verses = verses + " " + l + ". " + bibleDatabase.getSelectVerse(parts[0] + "_" + parts[1] + "_" + l)[1];
            }

        } else {
            verses = verses + " " + parts[2] + ". " + bibleDatabase.getSelectVerse(id)[1];
        }

        holder.title.setText(title);
        holder.verses.setText(verses);

        //permanently delete bookmarks
        holder.delete_button.setOnClickListener(v -> {
            db.removeFavourite(title);
            bookmarks.remove(position);
            notifyDataSetChanged();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.deleteBookmark), Toast.LENGTH_LONG).show();
        });


        holder.share_button.setOnClickListener(v -> {
            // The title and verses are joined with <br> and converted by fromHtml, so the shared
            // text keeps its line breaks. Concatenating the Spanned with the store link turns it
            // into a plain string that ends with the package name.
            String share = title + "<br>" + holder.verses.getText() + "<br>";
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, MainActivity.fromHtml(share) + " http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            i.setType("text/plain");
            try {

                mContext.startActivity(Intent.createChooser(i, mContext.getString(R.string.share)));
            } catch (ActivityNotFoundException ex) {
                // no app can handle the share intent
            }
        });

        return convertView;
    }
}
