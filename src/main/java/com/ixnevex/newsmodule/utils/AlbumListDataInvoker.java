/*
 * Wraps the caller's DataInvokeCallBack in a BaseNewsListDataReciver stored in the inherited
 * dataReciver. Each getArticleListById call requests one page of catalogId's content and hands the
 * reply, parsed into a new AlbumListData, to that receiver.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AlbumListData;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Loads a page of a VOD album's content (its programmes) into an AlbumListData.
 */
public class AlbumListDataInvoker extends BaseDataInvoker {

    public AlbumListDataInvoker(DataInvokeCallBack callBack) {
        dataReciver = new BaseNewsListDataReciver(callBack);
    }

    public void getArticleListById(String catalogId, int page, int perPage) {
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getContentList(catalogId, page, perPage, ""),
                dataReciver, new AlbumListData());
    }
}
