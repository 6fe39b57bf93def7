/*
 * A single callback that receives the count as a long.
 */
package com.ixnevex.model.interfaces;

/**
 * A screen that shows the comment count of its article.
 */
public interface InterfaceCommentSet {
    void setCommmentNum(long commmentNum);
}
