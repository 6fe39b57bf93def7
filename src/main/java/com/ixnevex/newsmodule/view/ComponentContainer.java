/*
 * Stacks component rows vertically and rebuilds the whole stack on every change. Two lists feed
 * it: updateComponent replaces the base components, and insertComponent appends to a separate
 * inserted list. render joins the two lists, base first, hands the joined list to the adaptor and
 * creates one row per item. News-list widgets get dedicated views, and every other item gets a row
 * from the adaptor by position. dispose pauses the video player and releases the player, list,
 * root and recycler references.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.view.RecyclerViewHF;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.recommend.BaseComponentRelatedView;
import com.ixnevex.newsmodule.fragment.recommend.ComponentRecommendNewsView;
import com.ixnevex.newsmodule.fragment.recommend.ComponentRelatedNewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of a list page (the reply's "components"), one row each above the list's items,
 * made by componentListItemStyleAdaptor (each in its component style). Components inserted later (insertComponent) follow them.
 */
public class ComponentContainer extends LinearLayout {

    /** The video player of a video component, told when its page pauses, resumes or leaves. */
    public interface MultiVideoPlayer {
        void onPause();

        void onStart();

        void outFullScreen();
    }

    public static final int RELATED_NEWS_WIDGET = 999923;
    public static final int RECOMMEND_NEWS_WIDGET = 999924;

    /**
     * render sets this adaptor's data to the joined list before asking it for rows, so getView
     * position i always matches all.get(i).
     */
    public NewsListItemBaseAdaptor<ComponentItem> componentListItemStyleAdaptor;
    public MultiVideoPlayer mMultiVideoPlayer;
    /** The broadcast action its tab components send the chosen catalog with (the page's list below listens). */
    public String chooseTableAction;
    /** The catalog its tab components chose last (that tab shows as selected). */
    public String chosenTableCatid;
    private final List<ComponentItem> components = new ArrayList<>();
    /**
     * Survives updateComponent; only clearInsertComponent and clearOld empty it, and its rows
     * always come after the base components.
     */
    private final List<ComponentItem> inserted = new ArrayList<>();
    private ListView listView;
    private View rootView;
    private RecyclerViewHF recyclerView;

    public ComponentContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        componentListItemStyleAdaptor = new ComponentListItemStyleAdaptor(context);
    }

    public void setmListView(ListView listView) {
        this.listView = listView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setRecyclerView(RecyclerViewHF recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void updateComponent(List<ComponentItem> items) {
        // A null list leaves no base components, only the inserted ones.
        components.clear();
        if (items != null) {
            components.addAll(items);
        }
        render();
    }

    public void insertComponent(ArrayList<ComponentItem> items) {
        // Duplicates are kept, so adding the same item twice gives two rows; a null list would
        // make addAll throw.
        inserted.addAll(items);
        render();
    }

    public void clearInsertComponent() {
        inserted.clear();
        render();
    }

    public void clearOld() {
        components.clear();
        inserted.clear();
        // Removes the rows directly instead of rendering an empty list.
        removeAllViews();
    }

    public void stopWindows() {
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.onPause();
        }
    }

    public void stopUpSmallVideoUi() {
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.outFullScreen();
        }
    }

    public void dispose() {
        // Pauses the player before its reference is dropped below; in the other order the pause
        // would never reach it.
        stopWindows();
        clearOld();
        mMultiVideoPlayer = null;
        listView = null;
        rootView = null;
        recyclerView = null;
    }

    /**
     * The components that list news have their own views: related news (widget 999923) and
     * recommended news (widget 999924), numbers this build gives them (no file names theirs).
     */
    private View newsListComponent(ComponentItem item) {
        BaseComponentRelatedView view;
        if (item.getWidget() == RELATED_NEWS_WIDGET) {
            view = new ComponentRelatedNewsView(getContext());
        } else if (item.getWidget() == RECOMMEND_NEWS_WIDGET) {
            view = new ComponentRecommendNewsView(getContext());
        } else {
            // Any other widget gets null, which makes render fall back to the adaptor.
            return null;
        }
        view.setComponentItem(item);
        return view;
    }

    private void render() {
        // No row is reused: all are removed and made anew, each with a null convertView. Example:
        // base [A, B] and inserted [C] give all = [A, B, C]; if B's widget is 999923 it becomes a
        // related-news view, while A and C come from getView(0) and getView(2).
        removeAllViews();
        List<ComponentItem> all = new ArrayList<>(components);
        all.addAll(inserted);
        componentListItemStyleAdaptor.setListContentData(all);
        for (int i = 0; i < all.size(); i++) {
            View row = newsListComponent(all.get(i));
            if (row == null) {
                row = componentListItemStyleAdaptor.getView(i, null, this);
            }
            if (row != null) {
                addView(row);
            }
        }
    }
}
