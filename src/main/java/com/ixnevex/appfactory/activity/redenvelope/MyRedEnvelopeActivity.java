/*
 * Switches three tab fragments in one container by hiding and showing them rather than replacing
 * them, so a list keeps its loaded rows when its tab is left. The radio ids in TABS and the slots
 * of fragments share an index, and choose keeps current pointing at the slot being shown. Each
 * switch tells the old fragment unChosoed and the new one choosed, the latter after the
 * transaction has run.
 */
package com.ixnevex.appfactory.activity.redenvelope;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.base.BaseRefreshFragment;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.redenvelope.MyReceivedRedEnvelopeFragment;
import com.ixnevex.appfactory.fragment.redenvelope.WithdrawalsRecordFragment;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * My red envelopes: tabs of the envelopes to claim, those received, and the withdrawal records.
 * Opens on "to claim" when the extra "status_wait" is true, otherwise on "received". A tab's list
 * is made when the tab is first chosen.
 */
public class MyRedEnvelopeActivity extends BaseBackActivity {

    /**
     * The order matters: indexes 0 and 1 map to the status arguments in create, and index 2 to the
     * withdrawal records.
     */
    private static final int[] TABS = {R.id.red_envelope_tab_wait, R.id.red_envelope_tab_received,
            R.id.red_envelope_tab_withdrawals};

    private final BaseRefreshFragment<?, ?, ?>[] fragments = new BaseRefreshFragment<?, ?, ?>[TABS.length];
    /**
     * Stays -1 until the first choice, so the first switch hides nothing.
     */
    private int current = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_red_envelope;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.my_red_envelopes);
        super.onCreate(savedInstanceState);
    }

    /**
     * The first tab is chosen once the fragments can make their views (after onStart).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RadioGroup tabs = findViewById(R.id.red_envelope_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked radio id back to its index; an id not in TABS chooses nothing.
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == checkedId) {
                    choose(i);
                }
            }
        });
        // Checking a tab that is not yet checked fires the listener above, which builds the first
        // fragment; for example, status_wait true selects index 0.
        tabs.check(getIntent().getBooleanExtra("status_wait", false) ? TABS[0] : TABS[1]);
    }

    private void choose(int index) {
        // Choosing the shown tab again does nothing, so choosed is not called twice.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            fragments[current].unChosoed();
        }
        if (fragments[index] == null) {
            fragments[index] = create(index);
            transaction.add(R.id.red_envelope_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow runs the transaction at once, so the fragment is added or shown before choosed
        // is called on it.
        transaction.commitNow();
        // Set only after the commit, so the next choose hides the fragment that is actually shown.
        current = index;
        fragments[index].choosed();
    }

    /**
     * The list fragments take the envelope status in their "status" argument: 0 to claim, 1
     * received.
     */
    private BaseRefreshFragment<?, ?, ?> create(int index) {
        if (index == 2) {
            return new WithdrawalsRecordFragment();
        }
        MyReceivedRedEnvelopeFragment fragment = new MyReceivedRedEnvelopeFragment();
        Bundle args = new Bundle();
        // Only indexes 0 and 1 reach this line; index 0 puts status 0 and index 1 (received) puts
        // status 1.
        args.putInt("status", index == 0 ? 0 : 1);
        fragment.setArguments(args);
        return fragment;
    }
}
