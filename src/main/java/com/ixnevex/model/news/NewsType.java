package com.ixnevex.model.news;

/**
 * News types of list items.
 */
public class NewsType {

    /** The types whose rows show their type label in the label colour (sorted, for binarySearch). */
    public static final int[] SpecialNewsTypeArr4Label = {2, 3, 5, 8, 9, 10, 11, 14, 16, 19, 20};
}
