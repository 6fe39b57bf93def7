/*
 * Runs the top-left control row of the push screen, built from a view that is already inflated.
 * The constructor looks up the six controls and sets this holder as the click listener on every
 * direct child. onClick routes by id to finishing the Activity, the beauty popup, the camera
 * switch and the camera light. The ILivePublishWrapper is held only weakly, so each wrapper action
 * first checks that it is still reachable. dispose clears that reference and detaches the row.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.popwin.HqyBeautifulPop;
import com.pelrelia.live.sdk.interfaces.IDispose;

import java.lang.ref.WeakReference;

public class HqyLivePushTopLeftHolder extends RecyclerView.ViewHolder implements IDispose, View.OnClickListener, HqyBeautifulPop.SeekProgressChanged {
    /**
     * Held weakly so this holder does not keep the wrapper alive. dispose sets this field to null.
     */
    WeakReference<ILivePublishWrapper> publishWrapperWeakReference;
    View hqylive_topleft_back;
    View hqylive_topleft_beautiful;
    View hqylive_topleft_cameraswitch;
    View hqylive_topleft_cameralight;
    TextView hqylive_topleft_quality;
    View hqylive_topleft_more;
    ILiveShareListener liveShareListener;

    public HqyLivePushTopLeftHolder(View itemView, ILivePublishWrapper livePublishWrapper, ILiveShareListener liveShareListener) {
        super(itemView);
        this.liveShareListener = liveShareListener;
        publishWrapperWeakReference = new WeakReference<ILivePublishWrapper>(livePublishWrapper);
        hqylive_topleft_back = itemView.findViewById(R.id.hqylive_topleft_back);
        hqylive_topleft_beautiful = itemView.findViewById(R.id.hqylive_topleft_beautiful);
        hqylive_topleft_cameraswitch = itemView.findViewById(R.id.hqylive_topleft_cameraswitch);
        hqylive_topleft_cameralight = itemView.findViewById(R.id.hqylive_topleft_cameralight);
        hqylive_topleft_quality = (TextView) itemView.findViewById(R.id.hqylive_topleft_quality);
        hqylive_topleft_more = itemView.findViewById(R.id.hqylive_topleft_more);
        // itemView must be a ViewGroup or this cast throws. Every direct child gets this listener,
        // not only the six looked-up controls.
        ViewGroup vg = (ViewGroup) itemView;
        for (int i = 0; i < vg.getChildCount(); i++) {
            vg.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the weak reference once into a local, so that the camera branches test and use the
        // same object.
        ILivePublishWrapper livePublishWrapper = null;
        if (publishWrapperWeakReference != null) {
            livePublishWrapper = publishWrapperWeakReference.get();
        }
        // Taps on the quality and more controls match branches that do nothing. Any other child
        // matches no branch.
        if (v.getId() == R.id.hqylive_topleft_back) {
            //back to back action.
            ViewUtils.searchTintContextHostActivity(v.getContext()).finish();
        } else if (v.getId() == R.id.hqylive_topleft_beautiful) {
            //beautiful setting here.
            if (publishWrapperWeakReference.get() != null) {
                // The popup starts at the wrapper's beauty value and opens below the button. Later
                // slider moves reach onSeekProgressChanged.
                HqyBeautifulPop hqyBeautifulPop = new HqyBeautifulPop(v.getContext(), publishWrapperWeakReference.get().getBeautyValue());
                hqyBeautifulPop.show(v, HqyBeautifulPop.Direction.BOTTOM);
                hqyBeautifulPop.setSeekProgressChanged(this);
            }
        } else if (v.getId() == R.id.hqylive_topleft_cameraswitch) {
            //camera switch action
            if (livePublishWrapper != null) {
                livePublishWrapper.switchCamera();
            }
        } else if (v.getId() == R.id.hqylive_topleft_cameralight) {
            //camera light
            if (livePublishWrapper != null) {
                livePublishWrapper.toggleCameraLight();
            }
        } else if (v.getId() == R.id.hqylive_topleft_quality) {
        } else if (v.getId() == R.id.hqylive_topleft_more) {
        }
    }

    /**
     * Clears and drops the weak reference, so later onSeekProgressChanged calls return early. Then
     * it detaches itemView from its parent.
     */
    @Override
    public void dispose() {
        if (publishWrapperWeakReference != null) {
            publishWrapperWeakReference.clear();
        }
        publishWrapperWeakReference = null;
        //remove from group.
        if (itemView.getParent() != null) {
            ViewGroup parent = (ViewGroup) itemView.getParent();
            parent.removeView(itemView);
        }
    }

    /**
     * Returns silently once dispose has run or the wrapper has been collected. Otherwise the
     * progress value goes to setBeautyFilter unchanged.
     */
    @Override
    public void onSeekProgressChanged(int progress) {
        if (publishWrapperWeakReference == null || publishWrapperWeakReference.get() == null) {
            return;
        }
        publishWrapperWeakReference.get().setBeautyFilter(progress);
    }
}
