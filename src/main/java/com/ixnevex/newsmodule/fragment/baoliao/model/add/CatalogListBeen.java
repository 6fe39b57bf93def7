/*
 * Holds the server's reply that lists the columns: a success flag and the column entries, each an
 * id and a display name read through getters.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip-off columns a tip-off can be filed under.
 */
public class CatalogListBeen {
    private boolean state;
    /**
     * Starts as an empty list rather than null.
     */
    private List<Catalog> data = new ArrayList<>();

    public boolean isState() {
        return state;
    }

    public List<Catalog> getData() {
        return data;
    }

    public static class Catalog {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
