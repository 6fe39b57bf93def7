/*
 * Plain public flags that a list row checks before showing each part; all are false until set.
 */
package com.ixnevex.model.news;

/** Which parts of a list row show ("show_switch" of a list reply): comments, hits, dates, source. */
public class ShowSwitch {
    public boolean allowShowComment;
    public boolean allowShowHitCount;
    public boolean allowShowInteractionCount;
    public boolean allowShowPublishDate;
    public boolean allowShowSource;
}
