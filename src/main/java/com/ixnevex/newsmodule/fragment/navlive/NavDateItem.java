/*
 * Plain holder with a getter and setter for each of three strings; nothing here checks that date
 * really has the yyyyMMdd form.
 */
package com.ixnevex.newsmodule.fragment.navlive;

/** A day of the live tab's programme guide: date (yyyyMMdd), title (e.g. the weekday), summary. */
public class NavDateItem {

    private String date;
    private String title;
    private String summary;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
