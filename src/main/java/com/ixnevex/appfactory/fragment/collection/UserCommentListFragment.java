/*
 * Shows the signed-in user's comments in a pull-to-refresh list, fetched one page at a time.
 * initOther creates the callback and data invoker and starts the first refresh. onRefresh and
 * onLoadMore set the shared page counter and both go through getNewsComment, which requests that
 * page for the current user id. The nested callback reads the same counter to decide whether to
 * replace or append adapter data, and it switches between the list, loading and empty views. The
 * callback uses views and the adapter that initView sets up.
 */
package com.ixnevex.appfactory.fragment.collection;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.UserCommentitemAdapter;
import com.ixnevex.appfactory.utils.UserCommentListDataInvoker;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.model.UserCommentDataReciver;

public class UserCommentListFragment extends BaseNavigateFragment implements XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener {

    protected XRefreashListView mCommentListView;
    View mEmptyContent;
    protected UserCommentListDataInvoker commentListDataInvoker;
    UserCommentListCallBack commentListCallBack;
    protected View mLoadingView;
    protected TextView emptyTipsText;
    protected View lemesaylinly;

    private UserCommentitemAdapter commentItemAdaptor;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    @Override
    public void initView() {
        commentItemAdaptor = new UserCommentitemAdapter(getActivity());
        mLoadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        lemesaylinly = findViewById(R.id.lemesaylinly);
        // This view starts hidden and nothing in this class shows it again.
        lemesaylinly.setVisibility(View.GONE);

        emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        mCommentListView = Utility.findViewById(mRootView, R.id.mCommentListView);
        mCommentListView.setAdapter(commentItemAdaptor);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        // Pull-to-refresh is on from the start, but load-more stays off until a successful
        // response reports more pages.
        mCommentListView.setPullRefreshEnable(true);
        mCommentListView.setXListViewListener(this);
        mCommentListView.setPullLoadEnable(false);
        mCommentListView.setOnItemClickListener(this);
    }

    @Override
    protected void initOther() {
        commentListCallBack = new UserCommentListCallBack();
        commentListDataInvoker = new UserCommentListDataInvoker(commentListCallBack);
        // Must follow the invoker's creation, because onRefresh reaches commentListDataInvoker
        // through getNewsComment.
        onRefresh();
    }

    /**
     * Page number shared with the callback: 1 means the adapter's data is replaced, any higher
     * value means it is appended, and fault steps it back by one.
     */
    protected int page = 1;

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the whole list instead of appending.
        page = 1;
        getNewsComment();

    }

    @Override
    public void onLoadMore() {
        // For example 1 becomes 2; if that request fails, fault turns it back to 1, so the next
        // load-more asks for page 2 again.
        page++;
        getNewsComment();
    }

    protected void getNewsComment() {
        // Skips the request when the fragment has no activity or its activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mCommentListView.setRefreshTime(null);
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // The result arrives later through commentListCallBack.success or fault.
        commentListDataInvoker.getCommentList(userInfo.getUserid(), page);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker is null if initOther never ran.
        if (commentListDataInvoker != null) {
            commentListDataInvoker.destory();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected class UserCommentListCallBack implements DataInvokeCallBack<UserCommentDataReciver> {

        @Override
        public void success(UserCommentDataReciver data) {
            Log.i("msg", "*****************************************");
            Log.i("msg", "123 sd =" + data.toString());
            Log.i("msg", "" + data.state);
            if (data.state) {
                if (page == 1) {
                    if (commentItemAdaptor.getListContentData() != null) {
                        commentItemAdaptor.setListContentData(data.commentList);
                    }
                    commentItemAdaptor.setListContentData(data.commentList);
                } else {
                    // Later pages are added onto the list that page 1 set.
                    commentItemAdaptor.getListContentData().addAll(data.commentList);
                }
                commentItemAdaptor.notifyDataSetChanged();

                // The server's more flag decides whether the user can pull to load another page.
                mCommentListView.setPullLoadEnable(data.more);

                mLoadingView.setVisibility(View.GONE);
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                mCommentListView.setPullLoadEnable(data.more);

                // The empty view is chosen from the total item count after the merge, not from the
                // size of this page.
                if (commentItemAdaptor.getCount() > 0) {
                    mEmptyContent.setVisibility(View.GONE);
                } else {
                    mEmptyContent.setVisibility(View.VISIBLE);
                    emptyTipsText.setText(R.string.empty_comment);
                }

            } else {
                // A reply whose state is false takes the failure path, so the page is rolled back
                // and the list views are reset.
                fault(null);
            }
        }

        @Override
        public void fault(Object data) {
            page--;
            // The empty view is shown only when nothing is loaded, so a failed load-more keeps the
            // comments already on screen.
            if (commentItemAdaptor.getCount() == 0) {
                mEmptyContent.setVisibility(View.VISIBLE);
            }
            mLoadingView.setVisibility(View.GONE);
            emptyTipsText.setText(R.string.empty_comment);
            mCommentListView.stopLoadMore();
            mCommentListView.stopRefresh();
            // Load-more is turned off after a failure, and pull-to-refresh is the remaining way to
            // try again.
            mCommentListView.setPullLoadEnable(false);

        }

    }

}
