/*
 * Binds each received red envelope into item_red_envelope. ReceivedHolder fills in the scene name,
 * end time and amount, plus a fixed received label. The rows come through the BaseAdapter base,
 * which hands each row's data to onBindViewHolder.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.BaseAdapter;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.RedEnvelopeData;

/**
 * Rows of the envelopes already received.
 */
public class MyRedEnvelopeAdapter extends BaseAdapter<RedEnvelopeData> {

    public MyRedEnvelopeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder<RedEnvelopeData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the waiting list; only the state label tells the two lists
        // apart.
        return new ReceivedHolder(inflate(R.layout.item_red_envelope, parent));
    }

    /**
     * Finds each view again on every bind instead of caching it. The state label is always the
     * received text, whatever the data says.
     */
    static class ReceivedHolder extends BaseViewHolder<RedEnvelopeData> {

        ReceivedHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position, RedEnvelopeData data, BaseAdapter<RedEnvelopeData> adapter) {
            super.onBindViewHolder(position, data, adapter);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getScene_name());
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(data.getEnd_time_format());
            ((TextView) itemView.findViewById(R.id.tv_money)).setText(data.getReceive_price());
            ((TextView) itemView.findViewById(R.id.tv_red_envelope_state)).setText(R.string.red_envelope_received);
        }
    }
}
