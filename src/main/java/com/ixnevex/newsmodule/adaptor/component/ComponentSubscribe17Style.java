/*
 * Loads the user's followed media accounts into a horizontal list titled with the item's own
 * title, optionally auto-scrolling. setViewHolderData hides and collapses the row when
 * other_field's trigger is 2 and isTodayFirst is false. Otherwise it shows the row and, for a
 * logged-in user, requests a token exchange through SpiderAttentionInvoker; guests go straight to
 * fault. Both paths fetch page 1 of the follow list. onSuccess then rebuilds the adapter with
 * range notifications, can append one empty record for widget 999917, and calls updateScroll to
 * start or stop auto-scrolling. Login events rebind the row while it still has a parent.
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
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.newsmodule.view.AutoPollRecyclerView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * Like the 16 style, but with its own title text. It can also auto-scroll when the list is an
 * AutoPollRecyclerView. It is registered with EventBus while its view is attached, and unregisters
 * when its view is detached or from loginState once its view has lost its parent.
 */
public class ComponentSubscribe17Style extends RecyclerView.ViewHolder implements View.OnClickListener, DataInvokeCallBack<SpiderFactoryReceiver>, Callback.CommonCallback<GuanZhuModel> {
    public RecyclerView attentionList;
    public CSubscribeStyleAdapter subscribeStyleAdapter;
    public CatalogItem catalogItem;
    ComponentItem componentItem;
    SpiderAttentionInvoker spiderAttentionInvoker;
    Callback.Cancelable cancelable;
    View progressBar;
    /**
     * Title view filled from the bound item's getTitle on every bind.
     */
    TextView titleNameText;
    /**
     * Records per request; starts at 3 and is replaced by the item's getPage() on each bind before
     * any request is sent.
     */
    int perPageSize = 3;

    public ComponentSubscribe17Style(View itemView) {
        super(itemView);
        titleNameText = (TextView)itemView.findViewById(R.id.titleNameText);
        progressBar = itemView.findViewById(R.id.progressBar);
        spiderAttentionInvoker = new SpiderAttentionInvoker(this);
        attentionList = (RecyclerView) itemView.findViewById(R.id.attentionList);
        attentionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        attentionList.addItemDecoration(new HAMMERDivider(itemView.getResources().getDimensionPixelSize(R.dimen.dimen13)));
        // With no item animator, the full remove-then-insert done in onSuccess redraws at once
        // instead of running the default change animations.
        attentionList.setItemAnimator(null);
        subscribeStyleAdapter = new CSubscribeStyleAdapter(itemView.getContext());
        subscribeStyleAdapter.onItemClickListener = this;
        attentionList.setAdapter(subscribeStyleAdapter);
        // A view that is already attached gets no attach event; any other registers when it is
        // attached, so a holder whose view never is stays unregistered.
        if (itemView.isAttachedToWindow())
            EventBus.getDefault().register(this);
        itemView.addOnAttachStateChangeListener(new EventBusWhileAttached(this));
    }

    /**
     * Main-thread login handler. While the view has a parent, the current item is bound again so
     * the list reloads for the new login state. Without a parent it stops the token exchange and
     * the open list request, then unregisters.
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
     * Example: other_field {"trigger":2} with isTodayFirst false makes the row GONE with a height
     * of 1 pixel and returns with no request. Any other trigger, a missing other_field or a caught
     * exception continues to the normal bind.
     */
    public void setViewHolderData(ComponentItem viewHolderData) {
        this.componentItem = viewHolderData;
        try {
            int trigger = 1;
            if (componentItem.orginDataObject.optJSONObject("other_field") != null) {
                trigger = componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger", 1);
            }
            if (trigger == 2) {
                if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                    // Both GONE and the 1-pixel height are undone further down when the holder is
                    // later bound to an item that should show.
                    itemView.setVisibility(View.GONE);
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
        // A reused holder may carry the collapsed height and GONE state from an earlier bind, so
        // both are restored here.
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        itemView.setVisibility(View.VISIBLE);
        titleNameText.setText(viewHolderData.getTitle());
        subscribeStyleAdapter.component = componentItem;
        //调用接口
        UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
        // Set before either request path, since success and fault both read it.
        perPageSize = viewHolderData.getPage();
        // Logged-in users get their list after the token exchange answers in success; guests
        // request it at once through fault without a token.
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
     * Views outside the RecyclerView, such as the more control, open SubscribeMoreActivity with
     * this item's title; list cells open the author detail page for their record.
     */
    @Override
    public void onClick(View v) {
        //点击更多事件
        if (!(v.getParent() instanceof RecyclerView)) {
            Intent intent = new Intent();
            intent.putExtra("title", this.componentItem.getTitle());
            intent.setClass(attentionList.getContext(), SubscribeMoreActivity.class);
            attentionList.getContext().startActivity(intent);
        }
        //点击元素本身
        else {
            int position = attentionList.getChildAdapterPosition(v);
            // Folds a position beyond the data size back onto a record; with 4 records, position 9
            // becomes 1. A position of -1 stays -1 under Java's remainder and returns without
            // opening anything.
            position = position % subscribeStyleAdapter.getData().size();
            if (position < 0)
                return;
            PageRecords pageRecords = (PageRecords) subscribeStyleAdapter.getData().get(position);
            if (pageRecords != null) {
                Intent intent = new Intent(attentionList.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", pageRecords.getUserId());
                attentionList.getContext().startActivity(intent);

            }
        }

    }

    /**
     * Callback from SpiderAttentionInvoker. A true state with a non-empty token is saved to shared
     * preferences and the user info, then used to request the list. Otherwise fault requests the
     * list without a token.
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
     * Token-less request for page 1, shared by guests and failed token exchanges.
     */
    @Override
    public void fault(Object data) {
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this);
    }

    /**
     * Sends explicit range notifications instead of one data-set change. Example: 3 old items and
     * 5 new records give a removal of 0 to 3, then an insertion of 0 to 5. With widget 999917 and
     * its extra empty record, the insertion covers 0 to 6 instead.
     */
    @Override
    public void onSuccess(GuanZhuModel result) {
        try {
            // Taken before clearing so the removal range covers every old item.
            int lastsize = subscribeStyleAdapter.getItemCount();
            subscribeStyleAdapter.getData().clear();
            subscribeStyleAdapter.notifyItemRangeRemoved(0, lastsize);
            subscribeStyleAdapter.setData(result.getData().getPageRecords());
            // For widget 999917, the first item decoration is dropped and an empty PageRecords is
            // added as one extra cell at the end. A later response finds no decoration left to
            // remove.
            if (componentItem != null && componentItem.getWidget() == 999917) {
                if (attentionList.getItemDecorationCount() > 0)
                    attentionList.removeItemDecorationAt(0);
                subscribeStyleAdapter.getData().add(new PageRecords());
            }
            lastsize = subscribeStyleAdapter.getItemCount();
            subscribeStyleAdapter.notifyItemRangeInserted(0, lastsize);
            progressBar.setVisibility(View.GONE);
            // Run after the new data is in place, because the record count decides whether
            // auto-scrolling starts.
            updateScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Reads is_roll from other_field. A missing other_field throws inside the try and leaves
     * is_roll at 0, so nothing changes. Otherwise max is how many dimen128-wide cells fit across
     * the screen; for example, 1080 pixels over 320 gives 3. In that case, 4 or more records,
     * counting any appended empty one, start the AutoPollRecyclerView, while 3 or fewer clear
     * canRun and stop it.
     */
    protected void updateScroll() {
        int is_roll = 0;
        try {
            is_roll = componentItem.orginDataObject.optJSONObject("other_field").optInt("is_roll", 0);
        } catch (Exception e) {
        }
        if (is_roll == 0) {
            //不滚动处理
            return;
        }
        int dimen128 = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen128);
        int max = itemView.getContext().getResources().getDisplayMetrics().widthPixels / dimen128;
        if (attentionList instanceof AutoPollRecyclerView) {//无线轮播

            if (subscribeStyleAdapter.getData().size() > max) {
                ((AutoPollRecyclerView) attentionList).start();
            } else {
                ((AutoPollRecyclerView) attentionList).canRun = false;
                ((AutoPollRecyclerView) attentionList).stop();
            }

        }
    }
}
