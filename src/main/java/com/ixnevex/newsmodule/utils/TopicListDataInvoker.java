/*
 * Both requests go through DataInvokeUtil with the handler built in the constructor. Each reply is
 * parsed into a new TopicDetailDataReciver, so the callback receives the same type for a topic
 * list and for related components.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/** Loads the components related to a topic (its catalog's list) or to an item. */
public class TopicListDataInvoker extends BaseDataInvoker {

    public TopicListDataInvoker(DataInvokeCallBack<TopicDetailDataReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void getTopicDetailById(String topicId, int page, int perPage) {
        // A topic is loaded as the content list of its id, with an empty platform argument, the
        // same value NewsListDataInvoker sends when needAd is false.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getContentList(topicId, page, perPage, ""), dataReciver, new TopicDetailDataReciver());
    }

    public void getArticleById(String id, String uid, String parentId, int page, int perPage) {
        // A null uid or parentId becomes an empty string.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getRelatedComponents(id, uid == null ? "" : uid, parentId == null ? "" : parentId, page, perPage),
                dataReciver, new TopicDetailDataReciver());
    }
}
