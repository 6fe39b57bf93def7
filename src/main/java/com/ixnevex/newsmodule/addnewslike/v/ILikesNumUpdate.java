/*
 * Callback for a like request with three outcomes: a new count, the parsed server reply, or a
 * failure object.
 */
package com.ixnevex.newsmodule.addnewslike.v;

import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;

/**
 * Told the result of a like or unlike request.
 */
public interface ILikesNumUpdate {
    void updateLikesNum(int num);

    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver);

    void updateLikesFault(Object msg);
}
