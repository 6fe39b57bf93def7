/*
 * Shows one parent comment as a list header with its paged replies below it, and lets the user
 * reply to the parent or to any reply through a shared CommentPopupWindow. onCreate reads the
 * parent item and flags from the Intent, builds the views in initView, creates the data invoker
 * and fetches page 1. ReplyCommentDataCallBack then fills or extends the adapter and sets the
 * pull-to-refresh and load-more states. The page field is shared by the fetch, refresh, load-more
 * and callback code: refresh resets it to 1, load-more increments it, and the callback uses it to
 * choose between replacing and appending rows. A reply that submits successfully triggers a
 * refresh from page 1.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.comment.CommentItemHolder;
import com.ixnevex.newsmodule.adaptor.comment.ReplaysAdapter;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.ReplyCommentListDataInvoker;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import org.json.JSONObject;

public class ComentReplyListActivity extends BaseBackActivity implements XRefreashListView.IXListViewListener {
    NewsCommentItem mCommentItem;
    XRefreashListView mXRefreashListView;
    CommentPopupWindow commentDialogFram;
    ReplaysAdapter mReplaysAdapter;
    boolean isSpider = false;
    View convertView;
    CommentItemHolder holder;
    ReplyCommentListDataInvoker invoker;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_reply;
    }

    @Override
    public void finish() {
        // The popup is torn down before the activity finishes, and this step is skipped when the
        // popup was never created.
        if (commentDialogFram != null) commentDialogFram.destory();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // initView calls mCommentItem.getCommentid() without a null check, so the "parent" extra
        // has to be present even though a later line tests for null.
        mCommentItem = intent.getParcelableExtra("parent");
        commentDialogFram = new CommentPopupWindow(this);
        commentDialogFram.articleItem = mCommentItem;
        isSpider = intent.getBooleanExtra("isSpider", false);
        microLive = intent.getBooleanExtra("microLive", false);
        // type defaults to 1 and goes both to the popup and to the non-community reply request.
        type = intent.getIntExtra("type", 1);
        if (mCommentItem != null) {
            // The like state comes from the "isp" extra (0 when absent) and is written onto the
            // parent item before initView binds it to the header.
            mCommentItem.setIssupport(intent.getIntExtra("isp", 0));
        }
        commentDialogFram.type = type;
        item_type = intent.getIntExtra("show_type", 0);
        setTitle(R.string.comment_detail);
        // Order matters here. initView creates mXRefreashListView and mReplaysAdapter, which the
        // callback uses, and setDataInvoker must run before getNetInfo, which calls the invoker.
        initView();
        setDataInvoker();
        getNetInfo();
    }

    private void setDataInvoker() {
        ReplyCommentDataCallBack callBack = new ReplyCommentDataCallBack();
        invoker = new ReplyCommentListDataInvoker(callBack);
    }

    protected int type;

    class ReplyCommentDataCallBack implements DataInvokeCallBack<ReplyListHelper> {

        @Override
        public void success(final ReplyListHelper result) {
            mXRefreashListView.stopLoadMore();
            mXRefreashListView.stopRefresh();
            mXRefreashListView.setPullLoadEnable(true);
            mXRefreashListView.setPullRefreshEnable(true);
            // Both pull gestures are turned back on after each response, and load-more is then
            // turned off again when the last page has arrived (page equal to pages).
            if (result.page == result.pages) {
                mXRefreashListView.setPullLoadEnable(false);
            }

            // page still holds the number that was requested, so 1 replaces all rows and any later
            // page appends to them.
            if (page == 1) {
                mReplaysAdapter.setData(result.datas, true);
            } else {
                mReplaysAdapter.setDataAll(result.datas, true);
                try {
                    mXRefreashListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mXRefreashListView.requestFocusFromTouch();
                            // Scrolls to the first row of the page just appended. For example,
                            // with 2 header views, 30 rows in the adapter and 10 new ones, the
                            // selection is 2 + 30 - 10 = 22, the position right after the 20 older
                            // rows. The 500 ms delay makes this run after the setAdapter call
                            // below.
                            mXRefreashListView.setSelection(mXRefreashListView.getHeaderViewsCount() + mReplaysAdapter.getCount() - result.datas.length());
                        }
                    }, 500);
                } catch (Exception e) {

                }
            }
            // The adapter is set on the list again after every successful load, including page 1.
            mXRefreashListView.setAdapter(mReplaysAdapter);
        }

        @Override
        public void fault(Object data) {
            // After a failure load-more is off and refresh is on, so a pull-to-refresh is the only
            // way to fetch again.
            mXRefreashListView.stopLoadMore();
            mXRefreashListView.stopRefresh();
            mXRefreashListView.setPullRefreshEnable(true);
            mXRefreashListView.setPullLoadEnable(false);
        }
    }

    View letmeSaybtn;
    protected View lemesaylinly;

    private int item_type;
    private boolean microLive;

    private void initView() {
        mReplaysAdapter = new ReplaysAdapter(this, microLive, isSpider);
        mReplaysAdapter.mShareUrl = getIntent().getStringExtra("shareUrl");
        mReplaysAdapter.newsTitle = getIntent().getStringExtra("newsTitle");
        // The share URL and title come from the Intent, and the share layer comes from the root
        // layout; commentid ties the adapter to the parent comment.
        mReplaysAdapter.mShareViewHolder = new ShareViewHolder(Utility.findViewById(mRootView, R.id.commentShareLayer));
        mReplaysAdapter.commentid = mCommentItem.getCommentid();
        mXRefreashListView = (XRefreashListView) findViewById(R.id.list_container);
        mXRefreashListView.setPullLoadEnable(false);
        mXRefreashListView.setPullRefreshEnable(true);
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        // The parent comment uses the single-item layout and is added as a list header, not as an
        // adapter row.
        convertView = LayoutInflater.from(this).inflate(R.layout.aappfactory_comment_itemcontent, null);
        letmeSaybtn = Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybtn.setVisibility(View.GONE);
        // The holder is built with the "show_type" extra and -1, and isChild is set before
        // setItemHolderData binds the parent item.
        holder = new CommentItemHolder(convertView, item_type, -1);
        holder.isChild = true;
        holder.setItemHolderData(mCommentItem);
        // Replying from the header or from any row (see the adapter listener below) takes the same
        // steps: hide lemesaylinly, mark the popup as a reply, load the target (a NewsCommentItem
        // or a JSON object) and show the popup over mRootView.
        holder.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem item) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(item);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onComment(JSONObject item) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyJsData(item);
                commentDialogFram.show(mRootView);
            }
        });
        mXRefreashListView.addHeaderView(convertView);

        mXRefreashListView.setAdapter(mReplaysAdapter);
        mXRefreashListView.setXListViewListener(this);
        // Replaces the articleItem set in onCreate with the static one held by CommentPopFactroy.
        commentDialogFram.articleItem = CommentPopFactroy.articleItem;
        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the bar replies to the parent comment itself.
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(mCommentItem);
                commentDialogFram.show(mRootView);
            }
        });

        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {

            @Override
            public void success() {
                // After a successful submit the bar returns, the popup closes and the replies
                // reload from page 1.
                hideInputComment();
                onRefresh();
            }

            @Override
            public void failed() {

            }

        };

        mReplaysAdapter.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem item) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(item);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onComment(JSONObject item) {
                lemesaylinly.setVisibility(View.GONE);
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyJsData(item);
                commentDialogFram.show(mRootView);
            }
        });
        if (microLive) {//直播评论不要显示点赞按钮和点赞数
            holder.likeNum.setVisibility(View.GONE);
            holder.likeAction.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses the reply handlers' steps by showing lemesaylinly again and closing the popup.
     */
    protected void hideInputComment() {
        lemesaylinly.setVisibility(View.VISIBLE);
        commentDialogFram.dismiss();
    }

    protected int page = 1;

    private void getNetInfo() {
        // isSpider selects the community reply request, which takes no type; otherwise type is
        // passed along. The comment id is sent as a string in both cases.
        if (isSpider) {
            invoker.getCommunityReplyCommentList("" + mCommentItem.getCommentid(), page);
        } else {
            invoker.getReplyCommentList(type, "" + mCommentItem.getCommentid(), page);
        }
        mXRefreashListView.setRefreshTime(null);
    }

    @Override
    public void onRefresh() {//重新获取评论列表
        page = 1;
        // Load-more stays off until the page-1 response decides whether more pages exist.
        mXRefreashListView.setPullLoadEnable(false);
        mXRefreashListView.setRefreshTime(null);
        getNetInfo();
    }

    @Override
    public void onLoadMore() {
        page++;
        // Pull-to-refresh is off while the next page loads; the callback turns it back on after
        // success or failure.
        mXRefreashListView.setPullRefreshEnable(false);
        getNetInfo();
    }

}
