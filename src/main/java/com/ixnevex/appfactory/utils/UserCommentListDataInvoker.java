/*
 * Fetches one page of a user's comments from the API and parses the JSON reply into a
 * UserCommentDataReciver. The result goes to the callback given at construction, through the
 * dataReciver handler. Each getCommentList call is a separate request, so callers page through
 * with page 1, 2 and so on, PAGE_SIZE comments each.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.UserCommentDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.utils.RxUtils;

/**
 * Loads pages (from 1) of the comments a user wrote.
 */
public class UserCommentListDataInvoker extends BaseDataInvoker {

    public static final int PAGE_SIZE = 10;

    public UserCommentListDataInvoker(DataInvokeCallBack<UserCommentDataReciver> callBack) {
        // Every later load reports to this handler, so one invoker serves one callback.
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getCommentList(String userid, int page) {
        BaseDataReciverHandler<UserCommentDataReciver> handler = dataReciver;
        DataInvokeUtil.getLanmeLorApi().getUserComments(userid, page, PAGE_SIZE)
                .map(json -> {
                    UserCommentDataReciver reciver = new UserCommentDataReciver();
                    reciver.readFromJson(json);
                    return reciver;
                })
                .compose(RxUtils.<UserCommentDataReciver>schedulersTransformer())
                .subscribe(handler::Suceess, handler::Failure);
    }
}
