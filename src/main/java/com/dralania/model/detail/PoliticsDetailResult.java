/*
 * Wraps a question-detail reply: "state" reports the outcome and data holds a single
 * PoliticsListItem.
 */
package com.dralania.model.detail;

import com.dralania.model.list.PoliticsListItem;

/** The reply of a question's detail: "data" is the question with its steps and replies. */
public class PoliticsDetailResult {
    private boolean state;
    /**
     * Unlike the list replies it has no default, so it is null when the reply lacks "data".
     */
    private PoliticsListItem data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public PoliticsListItem getData() {
        return data;
    }

    public void setData(PoliticsListItem data) {
        this.data = data;
    }
}
