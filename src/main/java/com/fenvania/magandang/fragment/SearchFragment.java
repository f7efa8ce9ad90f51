/*
 * Runs a search each time the button is pressed. The typed text is trimmed and passed to
 * BibleDatabase.search. The matching rows are shown as title and text on two lines through
 * MainFragment's adapter helper.
 */
package com.fenvania.magandang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvania.magandang.R;
import com.fenvania.magandang.database.BibleDatabase;

import java.util.List;

/**
 * Searches the Bible: the verses whose text contains what was typed show with their titles.
 */
public class SearchFragment extends Fragment {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_layout, container, false);
        EditText searchText = view.findViewById(R.id.search_text);
        ListView searchList = view.findViewById(R.id.search_list);

        view.findViewById(R.id.search_button).setOnClickListener(v -> {
            String text = searchText.getText().toString().trim();
            // Blank or all-space input never reaches the query, which would otherwise become "%%"
            // and match every verse.
            if (text.isEmpty()) {
                Toast.makeText(getContext(), R.string.emptySearch, Toast.LENGTH_SHORT).show();
                return;
            }
            List<String[]> verses = BibleDatabase.getBible(getContext()).search(text);
            // The adapter is replaced even when nothing matched, so an empty result clears the
            // previous list before the toast shows.
            searchList.setAdapter(MainFragment.adapter(getContext(), verses, "%s\n%s"));
            if (verses.isEmpty()) {
                Toast.makeText(getContext(), R.string.noResults, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
