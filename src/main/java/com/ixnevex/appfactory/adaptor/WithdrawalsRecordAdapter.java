/*
 * Binds withdrawal records into item_withdrawal. RecordHolder shows the amount, the formatted time
 * and a state label. The state label depends only on the status value.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.BaseAdapter;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.WithdrawData;

/**
 * Rows of the withdrawal records: amount, time and state.
 */
public class WithdrawalsRecordAdapter extends BaseAdapter<WithdrawData> {

    public WithdrawalsRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder<WithdrawData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same RecordHolder.
        return new RecordHolder(inflate(R.layout.item_withdrawal, parent));
    }

    static class RecordHolder extends BaseViewHolder<WithdrawData> {

        RecordHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position, WithdrawData data, BaseAdapter<WithdrawData> adapter) {
            // Views are looked up on every bind rather than cached.
            super.onBindViewHolder(position, data, adapter);
            ((TextView) itemView.findViewById(R.id.tv_money)).setText(data.getPrice());
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(data.getCreate_time_format());
            ((TextView) itemView.findViewById(R.id.tv_state)).setText(data.getStatus() == 1
                    ? R.string.withdrawal_done : R.string.withdrawal_in_progress);
        }
    }
}
