package com.lanmelor.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.CSubscribeStyleAdapter;
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.xutils.common.Callback;

/**
 * The media accounts to subscribe to (the "more" of a subscribe component; extra "title"), for the
 * signed-in user through the spider CMS's token, else as a guest.
 */
public class SubscribeMoreActivity extends BaseBackActivity implements DataInvokeCallBack<SpiderFactoryReceiver> {

    static final int PAGE_SIZE = 100;
    CSubscribeStyleAdapter adapter;
    SpiderAttentionInvoker spiderAttentionInvoker;
    Callback.Cancelable cancelable;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_subscribe_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        RecyclerView list = findViewById(R.id.subscribeList);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CSubscribeStyleAdapter(this);
        list.setAdapter(adapter);
        spiderAttentionInvoker = new SpiderAttentionInvoker(this);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            spiderAttentionInvoker.spiderAuth(userInfo.getToken(), userInfo.getUserid());
        } else {
            fault(null);
        }
    }

    @Override
    public void success(SpiderFactoryReceiver data) {
        load(data.access_token);
    }

    @Override
    public void fault(Object data) {
        load(null);
    }

    private void load(String accessToken) {
        cancelable = DataInvokeUtil.guanzhuliebiao(1, PAGE_SIZE, accessToken, new Callback.CommonCallback<GuanZhuModel>() {
            @Override
            public void onSuccess(GuanZhuModel result) {
                if (result.getData() != null) {
                    adapter.setData(result.getData().getPageRecords());
                    adapter.notifyDataSetChanged();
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
        });
    }

    @Override
    protected void onDestroy() {
        spiderAttentionInvoker.destory();
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }
}
