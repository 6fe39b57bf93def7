/*
 * Both callbacks take nothing and return nothing; implementers keep any chosen state themselves.
 */
package com.ixnevex.model.fragment;

/**
 * A tab or page told when it becomes the chosen one and when it stops being it.
 */
public interface INaviateState {

    void choosed();

    void unChosoed();
}
