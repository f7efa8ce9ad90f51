/*
 * Shows one verse's title and text. newInstance puts both into the fragment arguments and
 * onCreateView reads them back. Keeping them in arguments rather than fields lets the system
 * recreate the fragment with the same text.
 */
package com.fenvania.magandang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvania.magandang.R;

/**
 * Shows the daily verse: its title, such as "John 3:16", and its text.
 */
public class DailyVerseFragment extends Fragment {

    /**
     * These are the argument keys, and newInstance and onCreateView must use the same ones.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    public static DailyVerseFragment newInstance(String title, String message) {
        DailyVerseFragment fragment = new DailyVerseFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lines below rely on newInstance having set the arguments; a fragment built any other
        // way has none.
        View view = inflater.inflate(R.layout.daily_verse_layout, container, false);
        ((TextView) view.findViewById(R.id.verse_title)).setText(getArguments().getString(TITLE));
        ((TextView) view.findViewById(R.id.verse_text)).setText(getArguments().getString(MESSAGE));
        return view;
    }
}
