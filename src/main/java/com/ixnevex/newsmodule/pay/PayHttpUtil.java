/*
 * Static wrappers over two remote calls. Each parses the response into a model with the
 * fastJSonTransform of TransUtils and switches threads with RxUtils before handing the result to
 * callbacks supplied by the caller.
 */
package com.ixnevex.newsmodule.pay;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class PayHttpUtil {

    /**
     * Delivers the paid content only when the response is non-null, has a true state and carries
     * data with a meta value; paidResult is told first, then the listener. Any other response, or
     * an error, triggers neither callback.
     */
    public static void getPayArticleContent(String commentID, String id, String uid, final PaidContentListener PaidContentListener, final PaidResult paidResult) {

        DataInvokeUtil.getLanmeLorApi().getPayArticleContent(commentID, id, uid)

                .compose(TransUtils.<PaidArticleMode>fastJSonTransform(PaidArticleMode.class))
                .compose(RxUtils.<PaidArticleMode>schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<PaidArticleMode>() {

                    @Override
                    public void onNext(PaidArticleMode result) {
                        if (result != null&&result.isState()&&result.getData()!=null&&result.getData().getMeta() != null) {
                            paidResult.onResult(true, result.getData().getMeta());
                            PaidContentListener.onPaidContent(result.getData().getMeta());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /** The people who tipped item id (the first page), for the tippers list. */
    public static void getGivenMoneyPeople(String id, final DataInvokeCallBack<GivenMoneyResult> callBack) {
        DataInvokeUtil.getLanmeLorApi().getGivenMoneyList(id, 1, 20)
                .compose(TransUtils.<GivenMoneyResult>fastJSonTransform(GivenMoneyResult.class))
                .compose(RxUtils.<GivenMoneyResult>schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<GivenMoneyResult>() {
                    @Override
                    public void onNext(GivenMoneyResult result) {
                        // The result goes to success without any check of its state, and errors
                        // that reach the observer go to fault.
                        callBack.success(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.fault(e);
                    }
                });
    }
}
