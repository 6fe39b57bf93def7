/*
 * Holds the server's author-group reply: "state" gives the request's outcome and data.meta carries
 * the groups, each a tag id and a tag name.
 */
package com.dralania.model;

import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem;

import java.util.ArrayList;
import java.util.List;

/** The reply listing the authors' groups: "data.meta". */
public class PoliticsMediaNumberTypeGroupListData {
    private boolean state;
    /**
     * Starts as an empty Data whose meta is an empty list, so a reply without "data" still reads
     * as no groups unless a null is set explicitly.
     */
    private Data data = new Data();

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

    public static class Data {
        private List<PoliticsMediaNumberTypeGroupItem> meta = new ArrayList<>();

        public List<PoliticsMediaNumberTypeGroupItem> getMeta() {
            return meta;
        }

        public void setMeta(List<PoliticsMediaNumberTypeGroupItem> meta) {
            this.meta = meta;
        }
    }
}
