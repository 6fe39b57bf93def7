/*
 * Holds one tip record, with the giver's avatar nested in BillSource.
 */
package com.ixnevex.newsmodule.pay;

/**
 * One tip given: who gave it (user_id) and the avatar they had (bill_source.avatar).
 */
public class GivenMoneyItem {

    public String user_id;
    public BillSource bill_source;

    public static class BillSource {
        public String avatar;
    }
}
