/*
 * Implementers get the place's catalog and two pages, named fail and success, and carry out the
 * swap themselves.
 */
package com.ixnevex.newsmodule.fragment.navigate;

import android.support.v4.app.Fragment;

import com.ixnevex.model.news.CatalogItem;

/** A page of third-level tabs that swaps one tab's page for the page of a chosen place. */
public interface IHammerNavigate4LBS {

    void replaceLBSFragment(CatalogItem catalogItem, Fragment fail, Fragment success);
}
