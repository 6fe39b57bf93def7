/*
 * Builds, in code, a white panel with a close mark above a scrolling column of two lists. The
 * first holds the channels in showData: each opens its page on tap and, except the first, has a
 * "-" to drop it. Below it are the channels of mCatalogItems not in showData, each added on tap.
 * Every edit changes showData, marks the panel changed and rebuilds both lists through render().
 * Only after an edit does closeProcess() store both lists under the catalog id in
 * SecondNavEditData and hand a copy of showData to the OnChangeListener.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.pelrelia.fbnavsk.SecondNavEditData;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor of a second-level navigation: "my channels" (tap one to open it, "-" to drop
 * it; the first stays) above the other channels (tap to add). Closing it tells the listener the new
 * channel list when it changed, and keeps the choice for the navigate (SecondNavEditData).
 */
public class EditColumnView extends LinearLayout {

    /**
     * Receives the edited channel list after a close that follows an edit, or from
     * updateData(true).
     */
    public interface OnChangeListener {
        void onChange(List<CatalogItem> catalogItems);
    }

    /**
     * Receives the position in showData of a tapped channel, after the panel has already closed.
     */
    public interface OnChannelSelectLisener {
        void onSelect(int ps);
    }

    public ScrollView scroll_view;
    public SecondNavEditData.DataItem dataItem;
    /** All channels of the navigate. */
    public List<CatalogItem> mCatalogItems = new ArrayList<>();
    /**
     * The chosen channels in order; the panel never removes the first one. It is null until a
     * setter runs, and until then render() draws nothing.
     */
    private List<CatalogItem> showData;
    private String catalogId;
    /**
     * Position in showData that render() draws in closeColor as the current page.
     */
    private int currentPage;
    /**
     * Set by any add or remove and cleared by closeProcess() and setCurrShowData(); it decides
     * whether closing saves and notifies.
     */
    private boolean changed;
    /**
     * Doubles as the highlight colour of the current channel's name.
     */
    private int closeColor = Color.DKGRAY;
    private final TextView closeView;
    private final LinearLayout mineContainer;
    private final LinearLayout moreContainer;
    private OnChangeListener onChangeListener;
    private OnChannelSelectLisener onChannelSelectLisener;

    public EditColumnView(Context context) {
        this(context, null);
    }

    public EditColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        closeView = text("×", 22);
        closeView.setGravity(Gravity.END);
        closeView.setOnClickListener(v -> closeProcess());
        addView(closeView);
        scroll_view = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        mineContainer = new LinearLayout(context);
        mineContainer.setOrientation(VERTICAL);
        moreContainer = new LinearLayout(context);
        moreContainer.setOrientation(VERTICAL);
        content.addView(mineContainer);
        content.addView(moreContainer);
        scroll_view.addView(content);
        addView(scroll_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void setOnChannelSelectLisener(OnChannelSelectLisener listener) {
        onChannelSelectLisener = listener;
    }

    public void setCataLogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public List<CatalogItem> getShowData() {
        return showData;
    }

    /** All channels of the navigate, all shown. */
    public void setData(List<CatalogItem> catalogItems) {
        // Copies the list, so later edits here leave the caller's list alone; null becomes empty.
        mCatalogItems = catalogItems == null ? new ArrayList<>() : new ArrayList<>(catalogItems);
        // Resets the choice to every channel, in the navigate's order.
        showData = new ArrayList<>(mCatalogItems);
        render();
    }

    /** Takes the channels of dataItem (a choice made before). */
    public void updateData(boolean notify) {
        // Without a stored item, it keeps the current showData and only redraws.
        if (dataItem != null && dataItem.getShowData() != null) {
            showData = new ArrayList<>(dataItem.getShowData());
        }
        render();
        if (notify && onChangeListener != null) {
            // Hands over the live list itself, whereas closeProcess() hands over a copy.
            onChangeListener.onChange(showData);
        }
    }

    public void setCurrShowData(List<CatalogItem> data) {
        showData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // A list set from outside doesn't count as an edit, so a close right after it neither
        // saves nor notifies.
        changed = false;
        render();
    }

    public void currPage(int page) {
        currentPage = page;
        render();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the editor; a changed channel list goes to the listener. */
    public void closeProcess() {
        setVisibility(GONE);
        if (changed) {
            // Cleared first, so a second close without new edits does nothing.
            changed = false;
            // Without a catalog id nothing is stored, but the listener is still told.
            if (catalogId != null) {
                SecondNavEditData.DataItem item = new SecondNavEditData.DataItem();
                item.setShowData(new ArrayList<>(showData));
                item.setMCatalogItems(new ArrayList<>(mCatalogItems));
                SecondNavEditData.getInstance().putNavigateItem(catalogId, item);
                // Kept so that a later updateData() restores this same choice.
                dataItem = item;
            }
            if (onChangeListener != null) {
                onChangeListener.onChange(new ArrayList<>(showData));
            }
        }
    }

    public void updateCloseDrawableColor(int color) {
        closeColor = color;
        closeView.setTextColor(color);
    }

    public void updateChannelItem(CatalogItem catalogItem, int index) {
        // An out-of-range index or missing data leaves everything unchanged, and changed is not
        // set either way.
        if (showData != null && index >= 0 && index < showData.size()) {
            showData.set(index, catalogItem);
            render();
        }
    }

    private void render() {
        // Rebuilds every row on each call, dropping the previous views and their click handlers.
        mineContainer.removeAllViews();
        moreContainer.removeAllViews();
        if (showData == null) {
            return;
        }
        for (int i = 0; i < showData.size(); i++) {
            // Each handler keeps this index. Every removal calls render() again, so the rows are
            // rebuilt with fresh indices before the next tap.
            final int index = i;
            LinearLayout row = new LinearLayout(getContext());
            TextView name = text(showData.get(i).getCatname(), 16);
            name.setTextColor(i == currentPage ? closeColor : Color.BLACK);
            name.setOnClickListener(v -> {
                // Closing first means a pending edit reaches the OnChangeListener before the
                // selection does.
                closeProcess();
                if (onChannelSelectLisener != null) {
                    onChannelSelectLisener.onSelect(index);
                }
            });
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Row 0 gets no remove control, so the panel never drops its first channel.
            if (i > 0) {
                TextView remove = text("-", 16);
                remove.setOnClickListener(v -> {
                    showData.remove(index);
                    changed = true;
                    render();
                });
                row.addView(remove);
            }
            mineContainer.addView(row);
        }
        // Example: with mCatalogItems A, B, C and showData A, C, only "+ B" is listed here.
        for (final CatalogItem item : mCatalogItems) {
            if (containsChannel(item)) {
                continue;
            }
            TextView name = text("+ " + item.getCatname(), 16);
            name.setTextColor(Color.GRAY);
            name.setOnClickListener(v -> {
                showData.add(item);
                changed = true;
                render();
            });
            moreContainer.addView(name);
        }
    }

    private boolean containsChannel(CatalogItem item) {
        for (CatalogItem shown : showData) {
            // Channels match by catid. A shown channel with a null catid never matches, so the
            // same channel also stays in the lower list.
            if (shown.getCatid() != null && shown.getCatid().equals(item.getCatid())) {
                return true;
            }
        }
        return false;
    }

    private TextView text(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Gives 12dp horizontal and 6dp vertical padding in pixels; at density 2.0 that is 24px
        // and 12px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }
}
