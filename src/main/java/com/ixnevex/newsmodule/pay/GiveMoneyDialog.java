/*
 * Full-screen dialog offering tip amounts in a three-column grid, loaded from MemberUtils' goods
 * list for the article's cps id. Picking an amount as a logged-in user copies that goods' id and
 * Android price onto the article, opens a PayDialog with its pay-method layout and dismisses
 * itself; a logged-out user is sent to login instead. The payment outcome is reported through the
 * optional GivenMoneyStatus listener.
 */
package com.ixnevex.newsmodule.pay;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;

public class GiveMoneyDialog extends Dialog implements View.OnClickListener, MemberUtils.VipGoodsCallback , BaseRecyclerAdapter.ItemClickListener {

    RecyclerView moneyList;
    GiveMoneyItemAdapter adapter;
    ArticleItem articleItem;
    Context mContext;


    /**
     * May stay null, in which case purchase results are not reported.
     */
    GivenMoneyStatus givenMoneyStatus;

    public void setGivenMoneyStatus(GivenMoneyStatus givenMoneyStatus) {
        this.givenMoneyStatus = givenMoneyStatus;
    }

    public interface GivenMoneyStatus {
        void givenMoneyStatus(boolean isSuccess);
    }

    public GiveMoneyDialog(@NonNull Context context, ArticleItem articleItem) {
        super(context, R.style.ProgressDialogStyle);
        setContentView(R.layout.give_money_dialog);

        this.articleItem = articleItem;
        this.mContext = context;
        String spu_id =  articleItem.getCps_id();

        findViewById(R.id.closeDiloag).setOnClickListener(this);

        moneyList = (RecyclerView)findViewById(R.id.moneyList);

        adapter = new GiveMoneyItemAdapter(context);
        moneyList.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(context, true, 3));
        moneyList.setAdapter(adapter);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        adapter.setItemClickListener(this);

        // A stored goods result is replayed through onSuccess; otherwise goods are fetched
        // asynchronously and arrive later through onSuccess or onFailed.
        if(messageReceiver == null)
            MemberUtils.getInstance(UserInfo.getUserInfo(context).getUserid()).getVipGoods(GiveMoneyDialog.this, spu_id);
        else
            onSuccess(messageReceiver);
    }

    @Override
    public void show() {
        super.show();
        // Done on every show, not only at construction, because the same dialog can be shown again
        // after a dismissal.
        adapter.setSelectIndex(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The close view is the only one registered with this listener.
        dismiss();
    }

    VipGoods messageReceiver;

    @Override
    public void onSuccess(VipGoods messageReceiver) {
        this.messageReceiver = messageReceiver;
        adapter.getData().clear();
        // A null goods list leaves the data empty.
        if(messageReceiver.getMeta() != null)
            adapter.getData().addAll(messageReceiver.getMeta());

        if(isShowing()){
            adapter.notifyDataSetChanged();

            if(messageReceiver.getMeta() != null && messageReceiver.getMeta().size() == 0)
                ToastUtil.showCustomView(mContext, "没有获取到打赏数据");
        }
    }

    @Override
    public void onFailed(Object error) {
        if(isShowing()){
            ToastUtil.showCustomView(mContext, ""+error);
        }
    }

    @Override
    public void onItemClick(int position, boolean ceilView, BaseRecyclerAdapter adapter) {

        UserInfo userInfo = UserInfo.getUserInfo(mContext);

        if(!userInfo.isLogin()){
            dismiss();
            LoginUtils.invokeLogin(mContext);
        }else{
            articleItem.setGoodsID(this.adapter.getItem(position).getGoods_id());
            // The Android price is set as both the vip price and the price.
            articleItem.setVip_price(this.adapter.getItem(position).getGoods_attr_info().getPrice().getAndroid());
            articleItem.setPrice(this.adapter.getItem(position).getGoods_attr_info().getPrice().getAndroid());
            PayDialog payDialog = new PayDialog(mContext,articleItem,userInfo.getUserid(), PayDialog.sourceJSONString(articleItem,"打赏",userInfo.getAvatar()),null);
            BuyStatusListener buyStatusListener = new BuyStatusListener() {
                @Override
                public void onBuySuccess() {
                    if(givenMoneyStatus!=null)
                        givenMoneyStatus.givenMoneyStatus(true);
                }

                @Override
                public void onBuyFail() {
                    if(givenMoneyStatus!=null)
                        givenMoneyStatus.givenMoneyStatus(false);
                }
            };

            payDialog.setBuyStatusListener(buyStatusListener);
            payDialog.show();
            // The pay dialog is shown before this one dismisses, and its listener passes success
            // or failure on to givenMoneyStatus when one is set.
            payDialog.showPayMethodLayout();
            dismiss();
        }
    }
}
