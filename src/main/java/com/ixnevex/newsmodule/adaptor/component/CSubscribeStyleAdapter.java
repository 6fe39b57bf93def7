/*
 * Adapter that shows a subscription component's PageRecords, choosing the row layout and holder
 * class from the component's widget value. For widget 999917, the last record slot is drawn as a
 * "more" tile that opens login or SubscribeMoreActivity. When other_field.is_roll is non-zero, the
 * item count becomes Integer.MAX_VALUE, and getItemViewType and onBindViewHolder wrap positions
 * onto the data by modulo. While component is null, rows use the style-16 holder and are left
 * unbound.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.guanzhu.PageRecords;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.lanmelor.activity.SubscribeMoreActivity;

import java.util.List;

import org.json.JSONObject;

public class CSubscribeStyleAdapter extends BaseRecyclerAdapter<PageRecords> {

    /**
     * Supplies the widget value and the orginDataObject JSON that decide layout, count and the
     * more tile.
     */
    public ComponentItem component;
    /**
     * Attached to each non-more row view when it is created, so it should be assigned before rows
     * are created.
     */
    View.OnClickListener onItemClickListener;
    final int MoreType = 10010;

    public CSubscribeStyleAdapter(Context context) {
        super(context);
    }

    public CSubscribeStyleAdapter(List<PageRecords> data, Context context) {
        super(data, context);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Empty data goes to the base adapter before the modulo, which would otherwise divide by
        // zero.
        if (getData().size() == 0) {
            return super.getItemViewType(position);
        }
        // Example with 5 records: position 12 maps to 2, and position 9 maps to 4, the last index,
        // so it becomes MoreType. In rolling mode every fifth position is a more tile.
        int pos = position % getData().size();
        if (component != null && component.getWidget() == 999917) { //订阅17样式
            if (pos == getData().size() - 1) { //倒数第一个
                viewType = MoreType;
            } else {
                viewType = super.getItemViewType(pos);
            }
        } else {
            viewType = super.getItemViewType(pos);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layout = R.layout.ctype16_adapter;
        if (component != null && component.getWidget() == 999917) { //订阅17样式
            if (viewType == MoreType) {
                layout = R.layout.ctype17_more_adapter;
                View view = LayoutInflater.from(context).inflate(layout, parent, false);
                Sub17MoreHolder sub17MoreHolder = new Sub17MoreHolder(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login state is read on each click, so a later login takes effect without
                        // rebinding. The intent carries the component title under "title".
                        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
                        if(!userInfo.isLogin()){
                            LoginUtils.invokeLogin(v.getContext());
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("title",component.getTitle());
                            intent.setClass(v.getContext(),SubscribeMoreActivity.class);
                            v.getContext().startActivity(intent);
                        }
                    }
                });
                return sub17MoreHolder;
            } else {
                layout = R.layout.ctype17_adapter;
                View view = LayoutInflater.from(context).inflate(layout, parent, false);
                Subscribe17StyleHolder subscribe17StyleHolder = new Subscribe17StyleHolder(view);
                view.setOnClickListener(onItemClickListener);
                return subscribe17StyleHolder;
            }
        } else {
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            Subscribe16StyleHolder subscribe16StyleHolder = new Subscribe16StyleHolder(view);
            view.setOnClickListener(onItemClickListener);
            return subscribe16StyleHolder;
        }

    }

    @Override
    public int getItemCount() {
        if (component != null && component.getWidget() == 999917) { //订阅17样式
            int is_roll = 0;
            try {
                // Any failure here, such as a missing other_field object, is swallowed and leaves
                // is_roll at 0, which gives the finite base count.
                JSONObject other_field = component.orginDataObject.optJSONObject("other_field");
                is_roll = other_field.optInt("is_roll", 0);
            } catch (Exception e) {
            }
            if (is_roll == 0) {
                return super.getItemCount();
            } else {
                // In rolling mode the count is effectively endless, and records repeat through the
                // modulo mapping.
                return Integer.MAX_VALUE;
            }
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped on empty data so the modulo below never divides by zero.
        if (getData().size() == 0) {
            return;
        }
        int i = position % getData().size();
        // The more tile binds no record. It only loads other_field.icon and passes the sb17c_more
        // drawable to GlideUtils; an empty icon string is passed through unchanged.
        if (holder instanceof Sub17MoreHolder) {
            JSONObject other_field;
            try {
                other_field = component.orginDataObject.optJSONObject("other_field");
                if (other_field != null) {
                    String icon = other_field.optString("icon", "");
                    GlideUtils.loadUrl(icon,((Sub17MoreHolder) holder).getItemIcon(), null, ContextCompat.getDrawable(context,R.drawable.sb17c_more));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The casts rely on onCreateViewHolder having chosen the holder class from the same
            // widget value. If component's widget changes after holders exist, the casts can throw
            // ClassCastException. Subscribe17StyleHolder also receives the wrapped index.
            if (component != null) {
                if (component.getWidget() == 999917) { //订阅17样式
                    ((Subscribe17StyleHolder) holder).setData(i, getItem(i));
                } else {
                    ((Subscribe16StyleHolder) holder).setData(getItem(i));
                }
            }
        }
    }
}
