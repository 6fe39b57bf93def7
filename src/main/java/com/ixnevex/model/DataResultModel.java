/*
 * Generic list reply: a success flag, with the rows nested under data.meta.
 */
package com.ixnevex.model;

import java.util.List;

/**
 * A list reply: state and data.meta, the rows.
 */
public class DataResultModel<T> {

    public boolean state;
    public Data<T> data;

    public static class Data<T> {
        public List<T> meta;
    }
}
