/*
 * Shows one article and keeps the like badge of the hosting ImageTextDetailActivity in step with
 * it. onViewCreated creates the like presenter with this fragment as its view and requests the
 * detail with the user's id. Every reply is dropped once the fragment is detached. Otherwise a
 * failure posts an empty receiver and a success goes through showArticle, which fills the page and
 * sets up the badge, pay report and tipping. Like results come back through the ILikesNumUpdate
 * callbacks, which update both the stored article and the badge.
 */
package com.ixnevex.newsmodule.fragment.imagetext;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.pay.GiveMoneyDialog;
import com.ixnevex.newsmodule.pay.GivenMoneyPeopleListAdapter;
import com.ixnevex.newsmodule.pay.GivenMoneyResult;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.PayAmountListener;
import com.ixnevex.newsmodule.pay.PayHttpUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The content of an article (args "data", "catalog"): loads it from the server, tells the host
 * (EventBus ArticleItemReciver), shows title and HTML body, and wires the host's like button. A
 * paid article ("pay" 1) is told to the amount listener. An article whose cps_id names a tip
 * product offers tipping (GiveMoneyDialog) and shows who tipped.
 */
public class ImageTextDetailFragment extends Fragment implements ILikesNumUpdate {

    /**
     * Public; its addLikeDataInvoke is also handed to NewsLikePresenter.initLikes and is destroyed
     * in onDestroy.
     */
    public NewsLikePresenter newsLikePresenter;
    /**
     * Optional; when unset, showArticle does not report whether the article is paid.
     */
    private PayAmountListener amountListener;
    /**
     * At first the argument's article, which only supplies the id for the request; once the reply
     * arrives it is the full article from the server.
     */
    private ArticleItem articleItem;
    private TextView titleView;
    private TextView infoView;
    private TextView contentView;

    public void setAmountListener(PayAmountListener amountListener) {
        this.amountListener = amountListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imagetext_detail_fragment, container, false);
        titleView = view.findViewById(R.id.detail_title);
        infoView = view.findViewById(R.id.detail_info);
        contentView = view.findViewById(R.id.detail_content);
        // Every touch-down on the content is posted on EventBus as the MotionEvent itself;
        // returning false leaves the touch to normal handling.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(event);
            }
            return false;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle must carry the "data" article, since its id is needed for the request.
        articleItem = getArguments().getParcelable("data");
        newsLikePresenter = new NewsLikePresenter(getContext(), this);
        // A logged-out user sends an empty uid, so the request still goes out.
        String uid = UserInfo.isLogin(getContext()) ? UserInfo.getUserInfo(getContext()).getUserid() : "";
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getArticleDetail(articleItem.getId(), uid),
                new LoadNetworkBack<ArticleItemReciver>() {
                    @Override
                    public void Suceess(ArticleItemReciver data) {
                        // The reply can arrive after the fragment is detached; in that case no
                        // view or activity is touched and nothing is posted.
                        if (isAdded()) {
                            showArticle(data);
                        }
                    }

                    @Override
                    public void Failure(Object error) {
                        if (isAdded()) {
                            // A failed request still posts an event, an empty ArticleItemReciver,
                            // so subscribers see an outcome either way.
                            EventBus.getDefault().post(new ArticleItemReciver());
                        }
                    }

                    @Override
                    public void otherData(String data) {
                    }
                }, new ArticleItemReciver());
    }

    /**
     * Posts the reply before anything else, so subscribers get it even when it carries no article.
     * Only a successful reply with an article goes on to close the host's state view and fill the
     * page.
     */
    private void showArticle(ArticleItemReciver data) {
        EventBus.getDefault().post(data);
        if (!data.state || data.articleItem == null) {
            return;
        }
        ((BaseBackActivity) getActivity()).closeStateView();
        // From here on articleItem is the server's copy, which likes, tips and bought content all
        // act on.
        articleItem = data.articleItem;
        titleView.setText(articleItem.getTitle());
        JSONObject json = articleItem.orginDataObject;
        // Example: source "A" and publishdate "B" show as "A  B" with two spaces; optString turns
        // a missing key into an empty string.
        infoView.setText(json.optString("source") + "  " + json.optString("publishdate"));
        showHTMLData(articleItem.getContent());
        // Gives the presenter the article's isSupport value from the reply before the badge is
        // wired.
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        // The badge lives in the host activity, so the host must be an ImageTextDetailActivity for
        // this cast.
        LikeBadgeView likeBadgeView = ((ImageTextDetailActivity) getActivity()).getLikeBadgeView();
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, getContext());
        // The badge count is shown only when the article has at least one like.
        likeBadgeView.showBadgeText(articleItem.getSupportCount() > 0);
        if (amountListener != null) {
            CatalogItem catalogItem = getArguments().getParcelable("catalog");
            // Reports paid only when "pay" is 1; a missing key reads as 0. The catalog id is empty
            // when there is no "catalog" argument.
            amountListener.amount(json.optInt("pay") == 1, UserInfo.getUserInfo(getContext()).getUserid(),
                    catalogItem == null ? "" : catalogItem.getCatid());
        }
        // A non-empty cps_id turns on the tipping section; otherwise the section keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(articleItem.getCps_id())) {
            showGiveMoney();
        }
    }

    /**
     * Each call builds a new adapter and a new button listener, so the list and the button always
     * belong to the latest call. The first load runs right after the button is wired.
     */
    private void showGiveMoney() {
        View layout = getView().findViewById(R.id.give_money_layout);
        layout.setVisibility(View.VISIBLE);
        RecyclerView people = layout.findViewById(R.id.given_money_people);
        GivenMoneyPeopleListAdapter adapter = new GivenMoneyPeopleListAdapter(getContext());
        people.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(getContext(), false));
        people.setAdapter(adapter);
        layout.findViewById(R.id.give_money_button).setOnClickListener(v -> {
            GiveMoneyDialog dialog = new GiveMoneyDialog(getContext(), articleItem);
            // Only a true status reloads the tippers; a false one leaves the list as it is.
            dialog.setGivenMoneyStatus(isSuccess -> {
                if (isSuccess) {
                    loadGivenMoneyPeople(adapter);
                }
            });
            dialog.show();
        });
        loadGivenMoneyPeople(adapter);
    }

    private void loadGivenMoneyPeople(GivenMoneyPeopleListAdapter adapter) {
        // Asks for the tippers by the article id as a string; a fault is ignored, so the list
        // keeps what it showed before.
        PayHttpUtil.getGivenMoneyPeople(String.valueOf(articleItem.getId()), new DataInvokeCallBack<GivenMoneyResult>() {
            @Override
            public void success(GivenMoneyResult result) {
                // A reply is applied only while attached, successful and carrying a meta list;
                // anything else is dropped without notice.
                if (isAdded() && result.state && result.data != null && result.data.meta != null) {
                    adapter.setData(result.data.meta);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fault(Object data) {
            }
        });
    }

    /**
     * A null body is shown as empty text rather than passed to Html.fromHtml.
     */
    public void showHTMLData(String html) {
        contentView.setText(Html.fromHtml(html == null ? "" : html));
    }

    /**
     * Stores the bought content on the article without changing the displayed text; only
     * showHTMLData puts content on screen.
     */
    public void updateBuyContent(PaidMetas meta) {
        articleItem.setContent(meta.getContent());
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Nothing in the content takes the back key. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void updateLikesNum(int num) {
        articleItem.setSupportCount(num);
        ((ImageTextDetailActivity) getActivity()).getLikeBadgeView().setLikeNum(articleItem);
    }

    /** The reply tells the new count and whether the user now likes the article. */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        // A reply that arrives after detach is dropped before any toast or view access.
        if (!isAdded()) {
            return;
        }
        if (!reciver.state) {
            ToastUtil.show(getContext(), R.string.dianzan_fail);
            return;
        }
        // Example: data {"isSupport": 1} records the like and shows the liked toast; a missing
        // data object or key reads as 0 and shows the cancelled toast.
        JSONObject reply = reciver.orginData.optJSONObject("data");
        int isSupport = reply == null ? 0 : reply.optInt("isSupport");
        articleItem.setIsSupport(isSupport);
        newsLikePresenter.setIsSupport(isSupport);
        ToastUtil.show(getContext(), isSupport == 1 ? R.string.dianzan_true : R.string.dianzan_cancel);
        // The count is the reply's supportCount, not a local add or subtract of one.
        updateLikesNum(reciver.supportCount);
    }

    @Override
    public void updateLikesFault(Object msg) {
        // After detach there is no context to show a toast with, so none is shown.
        if (isAdded()) {
            ToastUtil.show(getContext(), R.string.dianzan_fail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only once onViewCreated has run; its invoker is released after
        // super.onDestroy.
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }
}
