/*
 * Holds one bookmark row as read by BookmarkDatabase.getFavourites: the title that is shown and
 * the details key naming its book, chapter and verses.
 */
package com.fenvania.magandang.utils;

/**
 * One bookmark: its title, such as "John 3:16", and its details, such as "43_3_16".
 */
public class BibleUtil {

    private final String title;
    private final String details;

    public BibleUtil(String title, String details) {
        this.title = title;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
}
