/*
 * Plain beans whose snake_case fields match the reply's keys and are read only through getters.
 * Each VipGood in meta names its goods_id and, under goods_attr_info, a Price whose android string
 * is the price for this platform.
 */
package com.ixnevex.newsmodule.pay;

import java.util.List;

/**
 * The goods on sale for one item (tips of an article, or memberships): "data" of the goods reply.
 */
public class VipGoods {

    private List<VipGood> meta;

    public List<VipGood> getMeta() {
        return meta;
    }

    public static class VipGood {

        private String goods_id;
        private GoodsAttrInfo goods_attr_info;

        public String getGoods_id() {
            return goods_id;
        }

        public GoodsAttrInfo getGoods_attr_info() {
            return goods_attr_info;
        }
    }

    public static class GoodsAttrInfo {

        private Price price;

        public Price getPrice() {
            return price;
        }
    }

    /**
     * The price per platform.
     */
    public static class Price {

        private String android;

        public String getAndroid() {
            return android;
        }
    }
}
