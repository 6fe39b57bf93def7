/*
 * A news list receiver that adds nothing of its own: it hands its callback to
 * BaseDataReciverHandler.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;

public class BaseNewsListDataReciver<T> extends BaseDataReciverHandler<T> {

    public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
        super(callBack);
    }
}
