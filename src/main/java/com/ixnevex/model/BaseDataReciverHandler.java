/*
 * Adapts a network load's callbacks to a screen's DataInvokeCallBack. A reply that reports failure
 * becomes a fault, and every reply is dropped once the screen has let go.
 */
package com.ixnevex.model;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;

/**
 * Hands a server reply to the screen's callback: a reply with state true goes to success, any other
 * to fault. After destory() replies are dropped.
 */
public class BaseDataReciverHandler<T> implements LoadNetworkBack<T> {

    protected DataInvokeCallBack<T> mCallBack;

    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void Suceess(T data) {
        if (mCallBack == null) {
            return;
        }
        // A BaseMessageReciver with state false reached the server but was refused, so it goes to
        // fault with no error object; data of any other type, including null, goes to success.
        if (data instanceof BaseMessageReciver && !((BaseMessageReciver) data).state) {
            mCallBack.fault(null);
        } else {
            mCallBack.success(data);
        }
    }

    @Override
    public void Failure(Object error) {
        if (mCallBack != null) {
            mCallBack.fault(error);
        }
    }

    @Override
    public void otherData(String data) {
    }

    /**
     * Call this when the screen closes; every later reply and error then stops at the null check.
     */
    public void destory() {
        mCallBack = null;
    }
}
