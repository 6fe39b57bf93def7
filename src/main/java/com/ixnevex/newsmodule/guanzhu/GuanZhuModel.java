/*
 * Holds one parsed follow-list page. getData gives the wrapper and its getPageRecords gives the
 * accounts; neither has a setter.
 */
package com.ixnevex.newsmodule.guanzhu;

import java.util.List;

/**
 * A page of the follow list (关注列表): {"state", "data": {"pageRecords": [...]}}.
 */
public class GuanZhuModel {

    private boolean state;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PageRecords> pageRecords;

        public List<PageRecords> getPageRecords() {
            return pageRecords;
        }
    }
}
