/*
 * Inflates search_list_item for every row and, on bind, sets the row title to the article title
 * with each case-insensitive match of searchKeyWords coloured; both public fields are read at bind
 * time, so changing them affects rows bound afterwards.
 */
package com.ixnevex.newsmodule.adaptor.search;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.newsmodule.model.SearchNewsItem;

import java.util.Locale;

/**
 * Search results: each row shows the article's title with the searched words in color_2.
 */
public class SearchListItemRecyclerAdaptor extends BaseRecyclerAdapterX<SearchNewsItem> {

    /** The highlight colour ("#RRGGBB"); no highlight while null. */
    public String color_2;
    /**
     * The text to highlight, matched as one phrase; null or empty turns highlighting off.
     */
    public String searchKeyWords;

    public SearchListItemRecyclerAdaptor(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the title view
        // is looked up on each bind instead of being stored.
        return new RecyclerView.ViewHolder(inflate(R.layout.search_list_item, parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView title = holder.itemView.findViewById(R.id.searchItemTitle);
        title.setText(highlight(getItem(position).articleItem.getTitle()));
    }

    private CharSequence highlight(String title) {
        if (title == null || TextUtils.isEmpty(searchKeyWords) || color_2 == null) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        String lower = title.toLowerCase(Locale.ROOT);
        String words = searchKeyWords.toLowerCase(Locale.ROOT);
        // Example: title "Rain in Spain", words "ain": matches at 1 and 10, coloured as 1 to 4 and
        // 10 to 13; each search resumes after the previous match, so matches never overlap.
        for (int at = lower.indexOf(words); at >= 0; at = lower.indexOf(words, at + words.length())) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor(color_2)), at, at + words.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
