/*
 * Keeps the local search history and forwards keyword and hot-search requests to DataInvokeUtil.
 * History lives in the text file named by SearchData as a JSON object whose "data" array holds the
 * terms, oldest first. saveSeachData appends new terms, getSearchHistory reads back the newest
 * ten, and clearSearchHistory empties the file. Network results for both search and getSearchHot
 * go through the single SearchDataReciver built in the constructor, which hands them to the
 * caller's callback.
 */
package com.ixnevex.newsmodule.utils;

import android.text.TextUtils;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.HotSearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchHistoryItem;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDataInvoker extends BaseDataInvoker {


    /**
     * 文件格式
     * {
     * "data": [
     * "",
     * ""
     * ]
     * }
     */
    protected final String SearchData = "sarch.txt";

    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReciver> callBack) {
        // dataReciver is the inherited field that search and getSearchHot pass to DataInvokeUtil,
        // so both kinds of request report to this one callback.
        dataReciver = new SearchDataReciver(callBack);
    }


    public List<SearchHistoryItem> getSearchHistory() {
        List<SearchHistoryItem> list = new ArrayList<SearchHistoryItem>();
        try {
            String jsonString = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            // An empty file, for example right after clearSearchHistory, skips parsing and returns
            // an empty list.
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Blank entries are skipped rather than shown as empty history rows.
                    if (!TextUtils.isEmpty(jsonArray.optString(i)))
                        list.add(new SearchHistoryItem(jsonArray.optString(i)));
                }
            }
        } catch (Exception e) {
            // A parse or read failure is only logged; any entries collected before it are still
            // returned.
            e.printStackTrace();
        }

        //防止搜索历史记录过多 截取后10项
        if (list.size() > 10) {
            // Saves append at the end, so the tail holds the newest terms. With 13 entries, star
            // is 3 and items 3 to 12 are kept. The result is a subList view over the ArrayList.
            int star = list.size() - 10;
            list = list.subList(star, list.size());
        }
        return list;
    }

    public void saveSeachData(String words) {
        try {
            JSONObject jsonObject;
            JSONArray jsonArray;
            String jsonString = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An exact match returns without writing, so a repeated term keeps its old
                    // position and does not move to the newest end.
                    if (words.equals(jsonArray.optString(i))) {
                        return;
                    }
                }
                // New terms go at the end, which keeps the file ordered oldest first.
                jsonArray.put(words);
            } else {
                // With no stored content, a fresh object is built holding only this term.
                jsonObject = new JSONObject();
                jsonArray = new JSONArray();
                jsonArray.put(words);
                jsonObject.put("data", jsonArray);

            }
            // The whole object is rewritten on each save, not appended to the file.
            FileUtil.saveData(jsonObject.toString(), FileUtil.CONTENT, SearchData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearSearchHistory() {
        // Writing an empty string makes both the reader and saveSeachData treat the history as
        // absent.
        FileUtil.saveData("", FileUtil.CONTENT, SearchData);
    }

    public void search(String keyWords, int pageIndex, int perPage) {
        DataInvokeUtil.searchNews(keyWords, pageIndex, perPage, dataReciver, new SearchMsgReciver());
    }

    public static final int HOT_WORDS = 1;
    public static final int HOT_NEWS = 2;
    public static final int HOT_BOTH = -1;

    /**
     * HOT_WORDS sends "1" and HOT_NEWS sends "2". Any other value, HOT_BOTH included, leaves type
     * as "".
     */
    public void getSearchHot(int typ) {
        String type = "";
        switch (typ) {
            case HOT_WORDS: {
                type = "1";
            }
            break;
            case HOT_NEWS: {
                type = "2";
            }
            break;
        }

        DataInvokeUtil.hotSearch(type, dataReciver, new HotSearchMsgReciver());
    }

    /**
     * Adds nothing of its own; it only gives the base handler the callback passed to the outer
     * constructor.
     */
    class SearchDataReciver extends BaseDataReciverHandler<SearchMsgReciver> {

        public SearchDataReciver(DataInvokeCallBack<SearchMsgReciver> callBack) {
            super(callBack);
        }

    }
}
