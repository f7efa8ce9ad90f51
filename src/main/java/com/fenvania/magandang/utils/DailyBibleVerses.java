/*
 * A fixed pool of verse keys. A stored index into this array picks the daily verse, so reordering
 * the array changes which verse an index means.
 */
package com.fenvania.magandang.utils;

/**
 * The verses that the daily verse and its notification pick from, as "book_chapter_verse" keys.
 */
public class DailyBibleVerses {

    public static String[] dailyBibleVerses = {
            "43_3_16", "19_23_1", "19_23_4", "19_23_6", "43_3_17",
            "19_1_1", "19_1_3", "19_1_6", "43_3_3", "43_3_36"
    };
}
