/*
 * Shows one of two HTML documents in a WebBrowser, chosen by the "type" argument that getInstance
 * stores. Type 0 fetches a statement through the callback-based DataInvokeUtil.getDeclared. Type 1
 * fetches the privacy policy through an RxJava Observable. initView shows a loading state and
 * finds the browser, then initOther sends the request. On success the HTML string is loaded inline
 * and the state view is closed. A network error shows the "network" state and an exception while
 * reading the reply shows "noContent".
 */
package com.ixnevex.appfactory.fragment.user.agreement;

import android.os.Bundle;
import android.util.Log;

import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class UserAgreementFragment extends BaseFragment {

    /**
     * The type goes into the fragment arguments so it is still there when the fragment is
     * recreated: 0 loads the statement, 1 loads the privacy policy, and any other value loads
     * nothing.
     */
    public static UserAgreementFragment getInstance(int type) {
        UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        userAgreementFragment.setArguments(bundle);
        return userAgreementFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user_agreement_detail;
    }

    WebBrowser webBrowser;

    @Override
    public void initView() {
        initStateView();
        // The loading view stays up until a response handler closes it or swaps it for another
        // state.
        showStateView("loading", false);
        webBrowser = (WebBrowser) findViewById(R.id.wb_user_agreement_content);
    }

    @Override
    protected void initOther() {
        super.initOther();
        try {
            // If the fragment has no arguments, this throws, the outer catch prints the trace, and
            // the loading state remains.
            int type = getArguments().getInt("type");
            switch (type) {
                case 0:
                    DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
                        @Override
                        public void Suceess(BaseMessageReciver result) {
                            // When state is false or there is no data object, the state view is
                            // left unchanged.
                            if (result.state) {
                                JSONObject data = result.orginData.optJSONObject("data");
                                if (data != null) {
                                    try {
                                        // A missing statement becomes an empty string, so an empty
                                        // page loads instead of an error.
                                        String statement = data.optString("statement", "");
                                        String html = statement;
                                        // The HTML is loaded inline with about:blank as its base
                                        // URL, as UTF-8 text/html, with no history URL.
                                        webBrowser.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
                                        closeStateView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showStateView("noContent", false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void Failure(Object obj) {
                            showStateView("network", false);
                        }

                        @Override
                        public void otherData(String result) {
                            // A reply that goes through otherData closes the state view without
                            // loading any content.
                            closeStateView();
                        }
                    }, new BaseMessageReciver());
                    break;
                case 1:
                    Observable<JSONObject> objectObservable = DataInvokeUtil.getLanmeLorApi().getPrivacyPolicy();
                    objectObservable.compose(RxUtils.schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d(TAG, "getPrivacyPolicy success");
                                    // optBoolean returns false when "state" is missing, so such a
                                    // reply changes nothing on screen.
                                    if (jsonObject.optBoolean("state")) {
                                        try {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (data != null) {
                                                JSONObject meta = data.optJSONObject("meta");
                                                // If "meta" is absent, this throws inside the try,
                                                // and the user sees the "noContent" state.
                                                String content = meta.optString("privacy");
                                                webBrowser.loadDataWithBaseURL("about:blank", content, "text/html", "UTF-8", null);
                                                closeStateView();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any stream error, including a failure before onNext, shows
                                    // the "network" state.
                                    Log.e(TAG, "getPrivacyPolicy onError ");
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps plain text in a minimal HTML page at font size 13, turning newlines into breaks. For
     * example, "a\nb" becomes <html><title></title><body></body><font
     * size="13">a<br>b</font></html>.
     */
    protected String buildHtml(String statement) {
        String head = "<html><title></title><body>";
        String body = "</body>";
        String fontTextPre = "<font size=\"13\">";
        String fonttextEnd = "</font>";
        String end = "</html>";
        // replaceAll treats its first argument as a regex, and a literal newline matches itself;
        // carriage returns are kept.
        String s = statement.replaceAll("\n","<br>");
        StringBuilder builder = new StringBuilder();
        builder.append(head)
                .append(body)
                .append(fontTextPre)
                .append(s)
                .append(fonttextEnd)
                .append(end);
        return builder.toString();
    }

}
