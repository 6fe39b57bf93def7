/*
 * Each presenter request has a success and a failed callback on the view. A failure carries an
 * untyped Object rather than a page of type D.
 */
package com.base;

/**
 * A list that refreshes and loads more: the presenter asks for pages, the view shows them.
 */
public interface BaseRefreshContract {

    interface BaseRefreshView<D> {
        void onRefreshSuccess(D data);

        void onRefreshFailed(Object data);

        void onLoadMoreSuccess(D data);

        void onLoadMoreFailed(Object data);

        void setPresenter(BaseRefreshPresenter presenter);
    }

    interface BaseRefreshPresenter {
        void refresh();

        void loadMore();

        void start();
    }
}
