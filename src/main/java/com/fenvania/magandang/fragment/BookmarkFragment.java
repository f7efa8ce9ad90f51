/*
 * Builds the bookmark screen. The list is filled once, when the view is created, from the
 * bookmarks stored at that moment. The layout's no_bookmarks view shows in the list's place while
 * the adapter is empty.
 */
package com.fenvania.magandang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvania.magandang.R;
import com.fenvania.magandang.adapters.BookmarkAdapter;
import com.fenvania.magandang.database.BookmarkDatabase;

/**
 * Lists the bookmarks, or says that there are none.
 */
public class BookmarkFragment extends Fragment {

    public static BookmarkFragment newInstance() {
        return new BookmarkFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_layout, container, false);
        ListView bookmarkList = view.findViewById(R.id.bookmark_list);
        bookmarkList.setEmptyView(view.findViewById(R.id.no_bookmarks));
        // Bookmarks added later appear only when this view is created again.
        bookmarkList.setAdapter(new BookmarkAdapter(getContext(), BookmarkDatabase.getBookmarks(getContext()).getFavourites()));
        return view;
    }
}
