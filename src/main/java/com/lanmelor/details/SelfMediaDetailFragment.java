package com.lanmelor.details;

import android.support.v4.app.Fragment;

import com.lanmelor.details.been.menu.AuthorMenuItem;
import com.lanmelor.fragment.LanmeLorMenuItemFragment;

/** A tab of the author's dynamics for a kind of content (1 articles, 2 galleries, 5 videos): all its dynamics. */
public class SelfMediaDetailFragment {

    public static Fragment newInstance(String authorId, int type) {
        AuthorMenuItem item = new AuthorMenuItem();
        item.type = type;
        item.name = "";
        Fragment fragment = LanmeLorMenuItemFragment.newInstance(item, authorId);
        fragment.getArguments().putInt("type", type);
        return fragment;
    }
}
