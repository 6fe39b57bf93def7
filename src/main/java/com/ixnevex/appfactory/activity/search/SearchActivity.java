/*
 * Runs the search screen. onCreate wires the keyboard's search key, the voice buttons, the history
 * clear button and the result list, then asks SearchDataInvoker for hot words and articles; when
 * the intent carries words it searches at once. Every reply comes back through success or fault,
 * and success tells a hot reply from a page of results by its type. search stores keyWords and
 * swaps the home view for the results; load records the page asked for, and pageIndex moves only
 * when that page arrives. Back from the results returns to the home view first, and finish
 * releases the invoker.
 */
package com.ixnevex.appfactory.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.ixnevex.newsmodule.model.HotSearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchHistoryItem;
import com.ixnevex.newsmodule.model.SearchHotArticleItem;
import com.ixnevex.newsmodule.model.SearchHotWordItem;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchNewsItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.pelrelia.asr.BsgDownload;
import com.pelrelia.asr.VoiceHelper;
import com.pelrelia.asr.VoiceRecognSearch;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * The search screen: hot words and articles and the words searched before, then the articles whose
 * titles hold the words, a page at a time. Started with the words to search under
 * Intent.ACTION_ATTACH_DATA (the voice assistant's "more"), or empty.
 */
public class SearchActivity extends BaseBackActivity implements DataInvokeCallBack<SearchMsgReciver>,
        OnRefreshLoadMoreListener, BaseRecyclerAdapter.ItemClickListener {

    /**
     * Number of results asked for per page; load passes it to the invoker with the page number.
     */
    static final int PER_PAGE = 10;

    EditText searchEdit;
    View searchHome;
    LinearLayout hotList;
    LinearLayout historyList;
    SmartRefreshLayout refreshLayout;
    TextView emptyView;
    SearchListItemRecyclerAdaptor adaptor;
    SearchDataInvoker searchDataInvoker;
    /**
     * Words of the current search. Only search sets them, so refresh and load-more always repeat
     * the same words.
     */
    String keyWords = "";
    /**
     * The last page that actually arrived. success copies it from loadingPage, and onLoadMore asks
     * for pageIndex + 1: after pages 1 and 2 have arrived, the next pull asks for page 3.
     */
    int pageIndex;
    /**
     * The page most recently asked for. success reads it to choose between replacing the rows
     * (page 1) and appending to them.
     */
    int loadingPage;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search);
        searchEdit = findViewById(R.id.searchEdit);
        searchHome = findViewById(R.id.searchHome);
        hotList = findViewById(R.id.searchHotList);
        historyList = findViewById(R.id.searchHistoryList);
        refreshLayout = findViewById(R.id.searchRefresh);
        emptyView = findViewById(R.id.searchEmpty);
        // The search key starts a search only when the trimmed text is not empty. Returning false
        // hands other actions, and blank input, back to the default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                search(searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.searchVoice).setOnClickListener(v -> startActivity(new Intent(this, VoiceRecognSearch.class)));
        findViewById(R.id.searchAssistant).setOnClickListener(v -> startActivity(new Intent(this, VoiceHelper.class)));
        // The history rows are built from the invoker's stored list, so they are rebuilt after
        // clearing to drop the old rows.
        findViewById(R.id.searchHistoryClear).setOnClickListener(v -> {
            searchDataInvoker.clearSearchHistory();
            showHistory();
        });
        adaptor = new SearchListItemRecyclerAdaptor(this);
        // Hands the server's main colour to the adaptor as a #RRGGBB string. The mask drops the
        // alpha byte, so 0xFF3366CC becomes "#3366CC".
        adaptor.color_2 = String.format("#%06X", 0xFFFFFF & AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        adaptor.setItemClickListener(this);
        RecyclerView results = findViewById(R.id.searchResults);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        results.setAdapter(adaptor);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The invoker must exist before showHistory and getSearchHot below, which use it. The
        // click handlers above only reach it when tapped, which is later.
        searchDataInvoker = new SearchDataInvoker(this);
        // the voice screens' offline commands, fetched before they open
        BsgDownload.downloadBsg(DataInvokeUtil.ServerURL + "api/search/grammar", this);
        showHistory();
        searchDataInvoker.getSearchHot(SearchDataInvoker.HOT_BOTH);
        // Words handed in by the starting screen under the ACTION_ATTACH_DATA key. A missing or
        // empty extra leaves the screen on its hot words and history.
        String words = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        if (!TextUtils.isEmpty(words)) {
            search(words);
        }
    }

    /** Searches words from the first page and keeps them in the history. */
    void search(String words) {
        keyWords = words;
        searchEdit.setText(words);
        // The words are saved before showHistory, so the new search shows at the top of the
        // rebuilt history.
        searchDataInvoker.saveSeachData(words);
        showHistory();
        hideKeyBroad();
        searchHome.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Starting at page 1 makes success replace any rows left from an earlier search instead of
        // appending to them.
        load(1);
    }

    private void load(int page) {
        loadingPage = page;
        // The adaptor is given the words with every page request, so rows bound from this page
        // onward see the words being searched.
        adaptor.searchKeyWords = keyWords;
        searchDataInvoker.search(keyWords, page, PER_PAGE);
    }

    /** The words searched before, the latest first. */
    private void showHistory() {
        historyList.removeAllViews();
        List<SearchHistoryItem> history = searchDataInvoker.getSearchHistory();
        // Walks the stored list backwards so the newest words come first: stored [a, b, c] shows
        // as c, b, a.
        for (int i = history.size() - 1; i >= 0; i--) {
            String words = history.get(i).words;
            // Each row captures its own words. A tap repeats that search, which saves the words
            // again and rebuilds this list.
            addRow(historyList, words).setOnClickListener(v -> search(words));
        }
    }

    private TextView addRow(LinearLayout list, CharSequence text) {
        // Inflating with the parent but without attaching gives the row the list's layout params;
        // addView then attaches it exactly once.
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.search_word_item, list, false);
        row.setText(text);
        list.addView(row);
        return row;
    }

    @Override
    public void success(SearchMsgReciver data) {
        // A hot reply and a results page arrive through the same callback and are told apart only
        // by their type.
        if (data instanceof HotSearchMsgReciver) {
            HotSearchMsgReciver hot = (HotSearchMsgReciver) data;
            // The list is cleared on each hot reply so repeated replies don't stack; hot words
            // come first, then the hot articles.
            hotList.removeAllViews();
            for (SearchHotWordItem word : hot.hotwordes) {
                addRow(hotList, word.getHotName()).setOnClickListener(v -> search(word.getHotName()));
            }
            for (SearchHotArticleItem article : hot.hotArticles) {
                addRow(hotList, article.getTitle()).setOnClickListener(v -> open(article));
            }
            return;
        }
        // Page 1 replaces the rows and any later page appends to them.
        if (loadingPage == 1) {
            adaptor.setData(data.searchNewsItems);
        } else {
            adaptor.addAll(data.searchNewsItems);
        }
        // pageIndex moves only when a page arrives. A failed load-more leaves it as it was, so the
        // next pull asks for the same page again.
        pageIndex = loadingPage;
        adaptor.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Load-more stays enabled only while the server reports that more results exist.
        refreshLayout.setEnableLoadMore(data.more);
        // The empty text shows only when no rows are left after this page, such as a first page
        // with no hits.
        emptyView.setVisibility(adaptor.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fault(Object data) {
        // Either a refresh or a load-more may be pending, so both spinners are stopped. pageIndex
        // is left as it was.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        emptyView.setVisibility(adaptor.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        load(pageIndex + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {
        SearchNewsItem item = adaptor.getItem(index);
        // getItem can return null for the tapped index; such taps are ignored.
        if (item != null) {
            open(item);
        }
    }

    /** Opens an article under the search catalog. */
    private void open(SearchNewsItem item) {
        // Changes the item's own catalog in place: the catalog id is emptied and the search title
        // is set before NewsItemClickUtils opens the item by its article type.
        CatalogItem catalogItem = item.catalogItem;
        catalogItem.setCatid("");
        catalogItem.setCatname(getString(R.string.search));
        NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, catalogItem);
    }

    /** Back from the results shows the hot words and history again. */
    @Override
    public void onBackPressed() {
        // A visible refresh layout means the results are showing, so back returns to the hot words
        // and history instead of closing the screen.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchHome.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The invoker is released after the screen has finished.
        searchDataInvoker.destory();
    }
}
