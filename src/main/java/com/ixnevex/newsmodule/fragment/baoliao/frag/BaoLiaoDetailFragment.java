/*
 * Loads one tip-off by the "id" argument and the current user id, then fills the title, author,
 * time, text and a media grid whose column count follows the number of items. The fragment must
 * live in a BaoLiaoDetailActivity. After loading, it hands the parsed meta to the host as its
 * article item and wires the host's like badge to the presenter. Like replies later update that
 * same article item and badge. The detail request is held in a CompositeDisposable that is cleared
 * with the view.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.baoliao.list.list.BaoNiaoMedia;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoListGridAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The content of a tip-off's detail screen (args "id", "status"): title, author, time, text and
 * its pictures and videos; a video tile opens the video screen. Once loaded, the host gets the
 * tip-off (setArticleItem) and its status (consumer), and the like button is armed.
 */
public class BaoLiaoDetailFragment extends BaseFragment implements ILikesNumUpdate, BaseRecyclerAdapter.ItemClickListener {

    /**
     * Optional; when set, it receives the status and meta once per successful load.
     */
    public Consumer<Pair<Integer, BaoLiaoMeta>> consumer;
    public NewsLikePresenter newsLikePresenter;

    private TextView titleView, authorView, timeView, contentView;
    private BaoLiaoListGridAdapter mediaAdapter;
    /**
     * Null until the detail loads; it is handed whole to the video screen on a video tap.
     */
    private BaoLiaoMeta meta;
    /**
     * Cleared rather than disposed in onDestroyView, so it can take new requests if the view is
     * made again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_bao_liao_detail;
    }

    @Override
    public void initView() {
        newsLikePresenter = new NewsLikePresenter(getContext(), this);
        titleView = (TextView) findViewById(R.id.baoliao_title);
        authorView = (TextView) findViewById(R.id.baoliao_author);
        timeView = (TextView) findViewById(R.id.baoliao_time);
        contentView = (TextView) findViewById(R.id.baoliao_content);
        RecyclerView media = (RecyclerView) findViewById(R.id.baoliao_media);
        // Three columns until the detail arrives; show then resets the count from the number of
        // media items.
        media.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mediaAdapter = new BaoLiaoListGridAdapter(getContext());
        mediaAdapter.itemClickListener = this;
        media.setAdapter(mediaAdapter);
    }

    @Override
    protected void initOther() {
        // The loading state covers the fields until show or an error state replaces it.
        showStateView("loading", false);
        long id = getFragmentArguments().getLong("id");
        disposables.add(DataInvokeUtil.getLanmeLorApi().getBaoLiaoDetail(id, UserInfo.getUserInfo(getContext()).getUserid())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    JSONObject data = json.optJSONObject("data");
                    // Both a true "state" and a "data" object are needed; anything else counts as
                    // no content.
                    if (json.optBoolean("state") && data != null) {
                        show(data);
                    } else {
                        showStateView("noContent", false);
                    }
                }, e -> showStateView("network", false)));
    }

    private void show(JSONObject data) throws Exception {
        closeStateView();
        // The same data is parsed twice: the meta supplies the texts, status and likes, and the
        // list item supplies the formatted time and the media list.
        meta = JSON.parseObject(data.toString(), BaoLiaoMeta.class);
        BaoNiaoListItem item = JSON.parseObject(data.toString(), BaoNiaoListItem.class);
        titleView.setText(meta.getTitle());
        authorView.setText(meta.getNickName());
        timeView.setText(item.getAddTime_format());
        contentView.setText(meta.getContent());
        List<BaoNiaoMedia> media = BaoNiaoMedia.parseBaoLiaoMediaList(item);
        ((GridLayoutManager) ((RecyclerView) findViewById(R.id.baoliao_media)).getLayoutManager())
                .setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(media.size()));
        // The span count is set on both the layout manager and the adapter, so tile height (grid
        // width divided by span) matches the columns. notifyDataSetChanged then rebinds the tiles
        // at the new size.
        mediaAdapter.setSpancount(GridLayoutSpanCountUtils.calculateSpanCount(media.size()));
        mediaAdapter.setData(media);
        mediaAdapter.notifyDataSetChanged();

        // This cast requires the host to be a BaoLiaoDetailActivity.
        BaoLiaoDetailActivity host = (BaoLiaoDetailActivity) getActivity();
        // Must come before initLikes, which reads the article item back from the host.
        host.setArticleItem(meta);
        newsLikePresenter.setIsSupport(meta.getIsSupport());
        LikeBadgeView likeView = host.findViewById(R.id.likeBadgeView);
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeView, likeView.getBadgeTextView(),
                host.getArticleItem(), getContext(), true, 5);
        // The badge number is shown only when the favour count is above 0.
        likeView.showBadgeText(meta.getFavorCount() > 0);
        if (consumer != null) {
            consumer.accept(Pair.create(meta.getStatus(), meta));
        }
    }

    /**
     * A video tile opens the video screen with the tip-off's videos; pictures have no screen here.
     */
    @Override
    public void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {
        // The tapped index only decides whether the tile is a video; the video screen gets the
        // whole meta, not the index.
        BaoNiaoMedia media = mediaAdapter.getItem(index);
        if (media != null && media.isVideo) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", meta);
            startActivity(new Intent(getActivity(), BaoLiaoVideoDetailActivity.class).putExtras(bundle));
        }
    }

    @Override
    public void updateLikesNum(int num) {
        // The host's article item holds the shared like state: the count is written there and the
        // badge redraws from it.
        ArticleItem articleItem = ((BaoLiaoDetailActivity) getActivity()).getArticleItem();
        articleItem.setSupportCount(num);
        ((LikeBadgeView) getActivity().findViewById(R.id.likeBadgeView)).setLikeNum(articleItem);
    }

    /** The reply tells the new count and whether the user now likes the tip-off. */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        // A reply can arrive after the fragment is detached, when getActivity would be null and
        // the host cast below could not run.
        if (!isAdded()) {
            return;
        }
        if (!reciver.state) {
            ToastUtil.show(getContext(), R.string.dianzan_fail);
            return;
        }
        JSONObject reply = reciver.orginData.optJSONObject("data");
        // A reply without a data object counts as not liked (0).
        int isSupport = reply == null ? 0 : reply.optInt("isSupport");
        ((BaoLiaoDetailActivity) getActivity()).getArticleItem().setIsSupport(isSupport);
        // The like flag goes to both the host's article item and the presenter, keeping them in
        // step before the count is redrawn.
        newsLikePresenter.setIsSupport(isSupport);
        updateLikesNum(reciver.supportCount);
    }

    @Override
    public void updateLikesFault(Object msg) {
        if (isAdded()) {
            ToastUtil.show(getContext(), R.string.dianzan_fail);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a pending detail request, so show never runs against views that are gone.
        disposables.clear();
        super.onDestroyView();
    }
}
