/*
 * Carries one page of withdrawals in meta. getMeta hands that list back as held.
 */
package com.ixnevex.appfactory.model;

import java.util.List;

/**
 * One page of withdrawal records ("data" of the list reply).
 */
public class WithdrawListData {

    private List<WithdrawData> meta;

    public List<WithdrawData> getMeta() {
        return meta;
    }
}
