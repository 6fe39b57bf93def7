/*
 * Picks the list adapter for a tab type: 0 gives the waiting-to-claim adapter, while 1 and every
 * other value give the received-envelope adapter.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context

import com.base.BaseAdapter
import com.ixnevex.appfactory.adaptor.MyRedEnvelopeAdapter
import com.ixnevex.appfactory.adaptor.MyWaitRedEnvelopeAdapter
import com.ixnevex.appfactory.model.RedEnvelopeData

class AdapterStrategy {
    companion object {
        fun createAdapter(context: Context,type : Int): BaseAdapter<RedEnvelopeData> {
            return when(type){
                0 ->MyWaitRedEnvelopeAdapter(context)
                1 ->MyRedEnvelopeAdapter(context)

                else -> MyRedEnvelopeAdapter(context)
            }
        }
    }
}
