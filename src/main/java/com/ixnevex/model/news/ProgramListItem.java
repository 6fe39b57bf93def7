/*
 * Turns a programme-guide entry from JSON into a plain item and classifies it against a clock. A
 * programme is over (REPLAY) or not over (LIVE), and among those not over, isComing tells whether
 * it has not started yet.
 */
package com.ixnevex.model.news;

import com.ixnevex.assembly.util.DateParse;

import org.json.JSONObject;

import java.util.Date;

/** A programme of a live channel's guide: title and start/end times (yyyy-MM-dd HH:mm:ss). */
public class ProgramListItem {

    public enum GuideItemState {
        /** Over: can be replayed. */
        REPLAY,
        /** Not over: on air now, or coming (see isComing). */
        LIVE
    }

    public String title;
    public String starttime;
    public String endtime;

    public static ProgramListItem parse(JSONObject json) {
        ProgramListItem item = new ProgramListItem();
        // optString gives an empty string for a missing key, so the fields are never null after
        // parse.
        item.title = json.optString("title");
        item.starttime = json.optString("starttime");
        item.endtime = json.optString("endtime");
        return item;
    }

    public static GuideItemState getItemState(ProgramListItem item) {
        return getItemState(item, new Date());
    }

    /** REPLAY once the programme's end has passed, else LIVE. */
    public static GuideItemState getItemState(ProgramListItem item, Date now) {
        Date end = DateParse.parseDate(item.endtime, null);
        // An end time equal to now already counts as REPLAY, and a null parse result keeps the
        // item LIVE. For example, with end 20:00 and now 20:00 the result is REPLAY.
        return end != null && !now.before(end) ? GuideItemState.REPLAY : GuideItemState.LIVE;
    }

    /** Not yet on air (or without a readable start time). */
    public static boolean isComing(ProgramListItem item, Date now) {
        Date start = DateParse.parseDate(item.starttime, null);
        return start == null || now.before(start);
    }
}
