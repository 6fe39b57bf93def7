/*
 * Filled by fastjson as one page of questions, while originData keeps the raw JSONObject handed in
 * through TransUtils.OriginData and is skipped by fastjson in both directions. Inside Data the
 * questions reach meta only through setQuestions, which fastjson calls for the "meta" key, because
 * the meta field and getMeta are excluded. The wider element type of meta lets list screens mix
 * other row kinds with the questions, and Paging carries the page numbers.
 */
package com.dralania.model.list;

import com.alibaba.fastjson.annotation.JSONField;
import com.dralania.model.IPoliticsListItem;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of questions: "data.meta" and "data.paging", with the reply it was read from. */
public class PoliticListListResult implements TransUtils.OriginData {
    private boolean state;
    /**
     * No default, so a reply without "data" leaves it null.
     */
    private Data data;
    @JSONField(serialize = false, deserialize = false)
    public JSONObject originData;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void setOriginData(JSONObject originData) {
        this.originData = originData;
    }

    public static class Data {
        /** The rows; lists add their own rows (search bar, filler) to it. */
        @JSONField(serialize = false, deserialize = false)
        public List<IPoliticsListItem> meta = new ArrayList<>();
        private Paging paging;
        /** What the rows show; filled from GlobalSwitch when the reply has none. */
        public ShowSwitch show_switch;
        /** The components shown above the rows. */
        public List<ComponentItem> components;

        /** The questions as the server lists them. */
        @JSONField(name = "meta")
        public void setQuestions(List<PoliticsListItem> questions) {
            // Copies into a new list typed as IPoliticsListItem, so added rows never touch the
            // list fastjson built; the argument must not be null, since the ArrayList constructor
            // throws on null.
            meta = new ArrayList<IPoliticsListItem>(questions);
        }

        @JSONField(serialize = false, deserialize = false)
        @SuppressWarnings("rawtypes")
        public List getMeta() {
            return meta;
        }

        public List<ComponentItem> getComponents() {
            return components;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }
    }

    public static class Paging {
        /**
         * Both values are primitive ints, so they read 0 when the reply has no paging values.
         */
        private int lastPage;
        private int currentPage;

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
    }
}
