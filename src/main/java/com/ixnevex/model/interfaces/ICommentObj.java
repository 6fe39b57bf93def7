/*
 * A single id getter; ArticleItem implements it and returns 0 when its JSON had no id.
 */
package com.ixnevex.model.interfaces;

/** Something comments are written on (an article, a question): the comment box needs its id. */
public interface ICommentObj {
    long getId();
}
