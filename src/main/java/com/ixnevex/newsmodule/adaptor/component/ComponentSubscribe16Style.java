/*
 * Loads the user's followed media accounts into a horizontal list under a plain title.
 * setViewHolderData checks the item's other_field trigger and may collapse the row to 1 pixel.
 * Otherwise it styles the title and, for a logged-in user, asks SpiderAttentionInvoker to exchange
 * the login token. The exchange answers through success or fault, and both request page 1 of the
 * follow list through DataInvokeUtil. The request handle goes in cancelable, and onSuccess
 * replaces the adapter's data. Login events rerun the whole bind while the view still has a
 * parent; taps open either the subscribe-more screen or an author's detail screen.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.newsdetail_component.comment.DetailCommentTitleHolder;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * Shows a horizontal strip of followed media accounts under a plain title. It registers itself
 * with EventBus whenever its view is attached, and unregisters when its view is
 * detached from the window or from loginState once its view has lost its parent.
 */
public class ComponentSubscribe16Style extends RecyclerView.ViewHolder implements View.OnClickListener, DataInvokeCallBack<SpiderFactoryReceiver>, Callback.CommonCallback<GuanZhuModel> {
    public RecyclerView attentionList;
    public CSubscribeStyleAdapter subscribeStyleAdapter;
    public CatalogItem catalogItem;
    /**
     * Title row reused from the comment-detail header. The subclass below hides its extra
     * decorations, keeps the more control in layout but invisible, and makes the title plain and
     * not clickable.
     */
    DetailCommentTitleHolder titleHolder;
    ComponentItem componentItem;
    SpiderAttentionInvoker spiderAttentionInvoker;
    /**
     * Handle of the latest follow-list request, replaced by each success or fault call and
     * cancelled in loginState once the view has no parent.
     */
    Callback.Cancelable cancelable;
    View progressBar;
    Map<Integer, GuanZhuModel> dataBuffer = new HashMap<>();
    /**
     * Number of records asked for per request; it starts at 3, but every bind overwrites it with
     * the item's getPage() before any request goes out.
     */
    int perPageSize = 3;

    public ComponentSubscribe16Style(View itemView) {
        super(itemView);
        this.titleHolder = new DetailCommentTitleHolder(itemView) {
            @Override
            public void setStyles(ComponentItem componentItem) {
                super.setStyles(componentItem);
                qingdao_separate.setVisibility(View.GONE);
                titleRect.setVisibility(View.GONE);
                moreText.setVisibility(View.INVISIBLE);
                dividerLine.setVisibility(View.GONE);
                titleNameText.getPaint().setFakeBoldText(false);
                titleNameText.setTextColor(0xff333333);
                titleNameText.setOnClickListener(null);
            }
        };
        progressBar = itemView.findViewById(R.id.progressBar);
        spiderAttentionInvoker = new SpiderAttentionInvoker(this);
        attentionList = (RecyclerView) itemView.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        attentionList.addItemDecoration(new HAMMERDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        subscribeStyleAdapter = new CSubscribeStyleAdapter(itemView.getContext());
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);
        // A view that is already attached gets no attach event; any other registers when it is
        // attached, so a holder whose view never is stays unregistered.
        if (itemView.isAttachedToWindow())
            EventBus.getDefault().register(this);
        itemView.addOnAttachStateChangeListener(new EventBusWhileAttached(this));
        // Sends taps on the title's more control to onClick, which treats any view whose parent is
        // not a RecyclerView as the more action.
        this.titleHolder.moreListener = this;

    }

    /**
     * Runs on the main thread for every login change. While the view sits in a parent, the same
     * item is bound again, so the list reloads under the new login state. Once the view has no
     * parent, the token exchange and the pending list request are stopped and the holder
     * unregisters, because no row is left to show a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(final LoginEvent loginEvent) {
        if (itemView != null) {
            if (itemView.getParent() == null) {
                if (spiderAttentionInvoker != null)
                    spiderAttentionInvoker.destory();
                if (cancelable != null && !cancelable.isCancelled())
                    cancelable.cancel();
                EventBus.getDefault().unregister(this);
            } else {
                setViewHolderData(this.componentItem);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Example: other_field {"trigger":2} with isTodayFirst false shrinks the row to 1 pixel and
     * returns before any request. A trigger of 1, a missing other_field or an exception caught
     * here all fall through to the normal bind.
     */
    public void setViewHolderData(ComponentItem viewHolderData) {
        this.componentItem = viewHolderData;
        try {
            int trigger = 1;
            // optJSONObject gives null when other_field is absent or not an object, so trigger
            // keeps its default of 1.
            if (componentItem.orginDataObject.optJSONObject("other_field") != null) {
                trigger = componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            if (trigger == 2) {
                if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                    if (itemView.getLayoutParams() != null) {
                        itemView.getLayoutParams().height = 1;
                        itemView.requestLayout();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores natural height. A recycled holder may still carry the 1-pixel height from an
        // earlier collapsed bind.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        subscribeStyleAdapter.component = this.componentItem;
        titleHolder.setStyles(this.componentItem);
        //调用接口
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        perPageSize = viewHolderData.getPage();
        // Logged-in users first trade their token for an access token, and the list request
        // follows in success. Guests go straight to fault, which asks for the list with no token.
        if (userInfo.isLogin()) {
            spiderAttentionInvoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
        } else {
            fault(null);
        }
    }

    private void removeSelf() {
        ValueAnimator animator = ValueAnimator.ofFloat(255, 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                itemView.setAlpha(value);
                if (value == 0f) {
                    if (itemView.getParent() != null) {
                        ((ViewGroup) itemView.getParent()).removeView(itemView);
                        if (spiderAttentionInvoker != null)
                            spiderAttentionInvoker.destory();
                        if (cancelable != null && !cancelable.isCancelled())
                            cancelable.cancel();
                    }
                }
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Adapter item views have the RecyclerView as their direct parent. Any other view opens
     * SubscribeMoreActivity with this item's title, while an item view is mapped through its
     * adapter position to a PageRecords whose user id opens MediaAuthorDetailActivity.
     */
    @Override
    public void onClick(View v) {
        //跳到点订阅更多页面
        if (!(v.getParent() instanceof RecyclerView)) {
            Intent intent = new Intent();
            intent.putExtra("title", this.componentItem.getTitle());
            intent.setClass(attentionList.getContext(), SubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
        }
        //跳转到媒体详情
        else {
            int position = attentionList.getChildAdapterPosition(v);
            PageRecords pageRecords = subscribeStyleAdapter.getItem(position);
            if (pageRecords != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecords.getUserId());
                attentionList.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Called by SpiderAttentionInvoker. A true state with a non-empty token is stored both in
     * shared preferences and in the saved user info, then used for the list request. Any other
     * answer falls back to fault, so a list request follows either way.
     */
    @Override
    public void success(SpiderFactoryReceiver data) {
        if (data.state && !TextUtils.isEmpty(data.access_token)) {
            ConfiguRation sharedPreferences = new ConfiguRation(itemView.getContext());
            sharedPreferences.shardString("access_token", data.access_token);
            UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
            userInfo.setCmsAccessToken(data.access_token);
            userInfo.saveUserInfo(itemView.getContext());
            cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, data.access_token, this);
        } else {
            fault(null);
        }
    }


    /**
     * Asks for page 1 without a token; used for guests and for a failed token exchange.
     */
    @Override
    public void fault(Object data) {
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this);
    }

    /**
     * Replaces the whole list with the first page and redraws it with one data-set change. An
     * exception, such as a result without a data section, is only printed, and the progress bar
     * then stays visible.
     */
    @Override
    public void onSuccess(GuanZhuModel result) {
        try {
            subscribeStyleAdapter.getData().clear();
            subscribeStyleAdapter.setData(result.getData().getPageRecords());
            subscribeStyleAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors, cancellation and completion are ignored, so a failed request leaves the progress bar
     * showing and the list unchanged.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
