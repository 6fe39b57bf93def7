/*
 * Shows a paged list of comments for one article, with pull-to-refresh, load-more, a loading or
 * empty state view and a popup for writing comments and replies. initView reads the fragment
 * arguments, builds the adapter and popup and wires the listeners. initOther then creates the data
 * invoker around CommentListCallBack and starts the first refresh, so it needs initView to have
 * run first because onRefresh uses the views initView finds. onRefresh and onLoadMore set the
 * shared page counter and call getNewsComment, and CommentListCallBack later uses that same
 * counter to decide whether a result replaces the adapter's list or is appended to it.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.adaptor.comment.CommentItemHolder;
import com.ixnevex.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.ixnevex.newsmodule.datacollect.IButtonClickComment;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.utils.CommentListDataInvoker;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import org.json.JSONObject;

/**
 * The list view calls onRefresh and onLoadMore through IXListViewListener, and the comment popup
 * reports submitted text through collectComment from IButtonClickComment.
 */
public class NewsCommentFragment extends BaseFragment implements XRefreashListView.IXListViewListener, IButtonClickComment {
    protected View mEmptyContent;

    protected TextView emptyTipsText;                       //评论为空的文字显示
    protected TextView letmeSay;
    protected View lemesaylinly;

    protected View mCommentListView;                        //列表控件
    protected CommentListCallBack commentListCallBack;    //评论列表返回接口
    protected CommentListDataInvoker commentListInvoker;  //列表数据获取调用类
    public NewsCommentItemAdaptor newsCommentItemAdaptor;
    CommentPopupWindow commentDialogFram;
    protected ImageView letmeSaybnt;
    ShareViewHolder mShareViewHolder;
    /**
     * Starts at 1: onRefresh resets it to 1, onLoadMore adds one, and fault takes one away.
     */
    protected int page = 1;  //分页索引
    public ArticleItem articleItem;
    String shareUrl = null;
    private ComponentItem componentItem;
    /**
     * Decides whether getNewsComment asks for the community comment list or the regular one, and
     * is copied into both the adapter and the popup.
     */
    public boolean isSpider = false;//是否是社区评论
    /**
     * Replaced in initView by the "type" argument, which gives 0 when absent because Bundle.getInt
     * defaults to 0.
     */
    private int type = 1;
    View caonimadebi;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new adapter from the current isSpider, type and componentItem, so those must
     * already be set; show_type and detailComponentType are only set when a componentItem was
     * passed.
     */
    public void setAdapter() {
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity());
        newsCommentItemAdaptor.isSpider = isSpider;
        newsCommentItemAdaptor.type = type;
        Log.i(TAG, "setAdapter componentItem is null ?  " + (componentItem == null));
        if (componentItem != null) {
            newsCommentItemAdaptor.show_type = componentItem.type;
            newsCommentItemAdaptor.detailComponentType = componentItem.getWidget();
        }
    }

    @Override
    public void initView() {
        // "tag" hides the write button; it is read again in hideInputComment and saved in
        // onSaveInstanceState.
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        boolean fuck = getFragmentArguments().getBoolean("fuck", false);
        articleItem = getFragmentArguments().getParcelable("data");
        isSpider = getFragmentArguments().getBoolean("isSpider", false);
        componentItem = getFragmentArguments().getParcelable("componentItem");
        type = getFragmentArguments().getInt("type");
        // The "data" argument must hold an article, because its URL and title are read with no
        // null check.
        shareUrl = articleItem.getUrl();
        setAdapter();
        newsCommentItemAdaptor.mShareUrl = shareUrl;
        newsCommentItemAdaptor.newsTitle = articleItem.getTitle();
        caonimadebi = Utility.findViewById(mRootView, R.id.caonimadebi);
        // That view is hidden when this boolean argument is true.
        if (fuck)
            caonimadebi.setVisibility(View.GONE);
        letmeSaybnt = (ImageView) Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybnt.setVisibility(tag ? View.GONE : View.VISIBLE);
        letmeSaybnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCommentActivity();
            }
        });

        mShareViewHolder = new ShareViewHolder(mRootView);
        newsCommentItemAdaptor.setShareViewHolder(mShareViewHolder);

        emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        mCommentListView = Utility.findViewById(mRootView, R.id.mCommentListView);
        // setAdapter is called by reflection with a ListAdapter parameter type, so the list view
        // can be any view that has setAdapter(ListAdapter), not only an XRefreashListView.
        Utility.invokeMethod(mCommentListView, "setAdapter", new Object[]{newsCommentItemAdaptor}, new Class[]{ListAdapter.class});

        commentDialogFram = new CommentPopupWindow(getActivity());
        // Text submitted in the popup is passed to collectComment together with the name and id of
        // the user being replied to.
        commentDialogFram.setOnCommentListener(new CommentPopupWindow.OnCommentListener() {
            @Override
            public void onComment(@NonNull String string, String beReplayUserName, String beReplayUserId) {
                collectComment(string, beReplayUserName, beReplayUserId);
            }
        });
        commentDialogFram.type = type;
        commentDialogFram.isSpider = isSpider;
        // access_token is null when the argument is absent.
        commentDialogFram.access_token = getFragmentArguments().getString("access_token", null);
        commentDialogFram.setAnonymousView();
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        initStateView();

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the state view retries, but only when it is not already loading, so
                // repeated taps do not start parallel requests.
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });
        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        //设置列表上拉下拉实现


        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView mCommentListView = (XRefreashListView) this.mCommentListView;
            mCommentListView.setPullRefreshEnable(true);
            mCommentListView.setPullLoadEnable(true);
            mCommentListView.setXListViewListener(this);
        }

        // Both touch handlers return false, so the list still scrolls; they only close the input
        // popup.
        mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputComment();
                return false;
            }
        });
        mEmptyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputComment();
                return false;
            }
        });
        // The "let me say" bar is hidden while the popup is open, and the dismiss listener below
        // shows it again.
        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "let me say");
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply = false;
                commentDialogFram.show(getActivity().getWindow().getDecorView());
            }
        });
        commentDialogFram.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lemesaylinly.setVisibility(View.VISIBLE);
            }
        });
        commentDialogFram.cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputComment();

            }
        });
        mEmptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        commentDialogFram.articleItem = articleItem;
        // Also stored in CommentPopFactroy's class-level field, so the fragment that most recently
        // ran initView sets the value there.
        CommentPopFactroy.articleItem = articleItem;
        // After a successful submit the popup closes and the list reloads from page 1; a failed
        // submit does nothing.
        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
                onRefresh();
            }

            @Override
            public void failed() {

            }
        };
        // Replies from a comment object or from a JSON object both set isReply and anchor the
        // popup on the root view, while the "let me say" bar anchors it on the window's decor
        // view.
        newsCommentItemAdaptor.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem commentItem) {
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(commentItem);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onComment(JSONObject obj) {
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyJsData(obj);
                commentDialogFram.show(mRootView);
            }
        });

        setMicroLiveNeeds();
    }

    public void setMicroLiveNeeds() {

    }

    public void setMicroCommentNumbers(int total) {

    }

    @Override
    protected void initOther() {
        //评论列表返回渲染接口
        commentListCallBack = new CommentListCallBack();
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        onRefresh();
    }

    /**
     * Shows the bar and its text again, shows the write button again unless "tag" is set, then
     * dismisses the popup.
     */
    protected void hideInputComment() {
        lemesaylinly.setVisibility(View.VISIBLE);
        letmeSay.setVisibility(View.VISIBLE);
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        letmeSaybnt.setVisibility(tag ? View.GONE : View.VISIBLE);
        commentDialogFram.dismiss();
    }

    /**
     * Without an article nothing is requested, so the callback never runs and the refresh
     * animation is not stopped here.
     */
    protected void getNewsComment() {
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setRefreshTime(null);
        }
        if (articleItem != null) {
            // Community comments are fetched by article id and page; regular comments also send
            // type and the current user's id.
            if (isSpider) {
                commentListInvoker.getCommunityCommentList(String.valueOf(articleItem.getId()), page);
            } else {
                UserInfo userInfo = UserInfo.getUserInfo(getContext());
                commentListInvoker.getCommentList(type, String.valueOf(articleItem.getId()), page, userInfo.getUserid());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because they are only created in initOther and initView.
        if (commentListInvoker != null) {
            commentListInvoker.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
            commentDialogFram = null;
        }
    }

    @Override
    public void collectComment(@NonNull String content, String beReplayUserName, String beReplayUserId) {
        // Returns early when the fragment is detached, because getActivity is needed for the user
        // info and the class name.
        if (getActivity() == null) {
            Log.e(TAG, "activity is null failed collectComment");
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // A user who is not logged in is only logged, and nothing is sent.
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect comment!");
        } else {
            // Sends the comment with the article's catalog id and id as strings, plus the names
            // and ids of the author and of the user being replied to.
            DataCollectRequestButtonClickExpansion.operateComment(getActivity().getClass().getName(),
                    1,
                    articleItem.getCatalogId() + "",
                    articleItem.getId() + "",
                    content,
                    userInfo.getNickname(),
                    beReplayUserName,
                    userInfo.getUserid(),
                    beReplayUserId
            );
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during a refresh so a scroll to the bottom cannot run at the
        // same time as the page reset; the callback turns it on again.
        page = 1;
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setPullLoadEnable(false);
        }
        // Clears any empty-list message left by the last result before the new request.
        emptyTipsText.setText("");
        getNewsComment();
    }

    @Override
    public void onLoadMore() {
        // Refresh is turned off during load-more for the same reason, and the callback turns it on
        // again.
        page++;
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setPullRefreshEnable(false);
        }
        emptyTipsText.setText("");
        getNewsComment();
    }

    /**
     * Opens CommentActivity with the article under "data", the same key this fragment reads from
     * its own arguments.
     */
    public void gotoCommentActivity() {
        Intent intent = new Intent();

        intent.putExtra("data", articleItem);
        intent.setClass(getActivity(), CommentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only "data" and "tag" are saved; the other arguments are not written here.
        outState.putParcelable("data", articleItem);
        boolean tag = getFragmentArguments().getBoolean("tag", false);
        outState.putBoolean("tag", tag);
        super.onSaveInstanceState(outState);
    }

    //评论列表数据回调实现接口
    public class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {

        /**
         * Runs when the invoker returns a result, which may still carry state false or no
         * comments.
         */
        @Override
        public void success(CommentListDataReciver data) {
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                //暂停上拉下拉刷新动画
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                //允许上拉 等返回流数据后判断是否加载更多
                mCommentListView.setPullRefreshEnable(true);
                // Load-more stays on only while the server reports more pages.
                mCommentListView.setPullLoadEnable(data.more);

            }


            // The total is passed on whenever state is true, even when the page holds no comments.
            if (data.state) {
                setMicroCommentNumbers(data.total);
            }
            //当评论列表值存在时执行
            if (data.state && data.commentList != null && data.commentList.size() > 0) {
                // Page 1 replaces the list, for example after a refresh; on page 3 the new
                // comments are appended to the ones already loaded.
                if (page == 1) {
                    //第一页评论时,内存变量赋值为当前页数据;
                    newsCommentItemAdaptor.setListContentData(data.commentList);
                } else if (newsCommentItemAdaptor.getListContentData() == null) {
                    //尚无列表数据时,内存变量赋值为当前页数据;
                    newsCommentItemAdaptor.setListContentData(data.commentList);
                } else {
                    //否则追加当前页数据
                    newsCommentItemAdaptor.getListContentData().addAll(data.commentList);
                }
                newsCommentItemAdaptor.notifyDataSetChanged();

                if (newsCommentItemAdaptor.getCount() > 0) {
                    closeStateView();
                } else {
                    // When the adapter still reports no rows, the empty state is shown and
                    // load-more is turned off.
                    emptyTipsText.setText(R.string.empty_comment);
                    showStateView("noContent", false);
                    if (mCommentListView instanceof XRefreashListView) {
                        XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                        mCommentListView.setPullLoadEnable(false);
                    }
                }
            } else {
                //数据获取失败移除loading view
                if (newsCommentItemAdaptor.getListContentData() == null
                        || newsCommentItemAdaptor.getListContentData().size() == 0) {
                    // The empty state is only shown when the adapter holds nothing; when comments
                    // are already shown, for example after a load-more that returns nothing, the
                    // list is kept and page is not decremented.
                    fault(null);
                }
            }
        }

        @Override
        public void fault(Object data) {
            // Undoes onLoadMore's increment so that the next load-more asks for the same page
            // again: if page 3 fails, page becomes 2 and the next onLoadMore requests 3.
            page--;
            //重置页数

            if (data == null) {
                //无数据响应时
                showStateView("noContent", false);
            } else {
                showStateView("network", false);
            }
            emptyTipsText.setText(R.string.empty_comment);
            //数据获取失败移除loading view
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView mCommentListView = (XRefreashListView) NewsCommentFragment.this.mCommentListView;
                //暂停上拉下拉刷新动画

                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                // After any failure load-more stays off until a later success turns it on from
                // data.more, while refresh is turned on again so the user can retry.
                mCommentListView.setPullLoadEnable(false);
                mCommentListView.setPullRefreshEnable(true);
            }

        }
    }
}
