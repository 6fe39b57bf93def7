/*
 * Requests the child catalog list of a catalog ID through DataInvokeUtil.getNavigateChildren and
 * delivers the results to the callback wrapped at construction.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.newsmodule.model.NavigateListReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class NavigateDataInvoker  extends BaseDataInvoker {
    public NavigateDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        // dataReciver, inherited from BaseDataInvoker, wraps the callback and is reused by every
        // request made through this instance.
        dataReciver = new BaseNewsListDataReciver(callback);
    }

    public void invokeChildNavigate(String typeid , Context context){
        // Defaults getChildTypeId to false, so the request sends 0.
        invokeChildNavigate(typeid, context, false);
    }
    /**
     * 获取栏目列表
     *
     * @param typeid          栏目ID
     * @param context         上下文
     * @param getChildTypeId  为true时传1，否则传0
     */
    public void invokeChildNavigate(String typeid , Context context, boolean getChildTypeId) {
        // Each call creates a new NavigateListReciver that carries the context, and the boolean is
        // sent as 1 or 0.
        NavigateListReciver reciver = new NavigateListReciver();
        reciver.context = context;
        DataInvokeUtil.getNavigateChildren(typeid, getChildTypeId ? 1 : 0, dataReciver, reciver);
    }
}
