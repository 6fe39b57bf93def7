/*
 * Holds one hot search word, with its rank and time as strings; only the word can be read back.
 */
package com.ixnevex.newsmodule.model;

/**
 * A hot search word, with its rank in orderFlag.
 */
public class SearchHotWordItem {
    private String addTime;
    private String hotName;
    /**
     * Text, not a number: "10" sorts before "9" unless parsed.
     */
    private String orderFlag;

    public String getHotName() {
        return hotName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }
}
