/*
 * Builds rows for the envelopes still to claim in the same item_red_envelope layout as the
 * received list. Binding and claiming are left to MyWaitRedEnvelopeViewHolder, which this adapter
 * only constructs.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.base.BaseAdapter;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.RedEnvelopeData;

/**
 * Rows of the envelopes still to claim; each row claims its envelope.
 */
public class MyWaitRedEnvelopeAdapter extends BaseAdapter<RedEnvelopeData> {

    public MyWaitRedEnvelopeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder<RedEnvelopeData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new MyWaitRedEnvelopeViewHolder(inflate(R.layout.item_red_envelope, parent));
    }
}
