/*
 * Callback receiving a pay flag together with the uid and cid strings it concerns.
 */
package com.ixnevex.newsmodule.pay;

import org.jetbrains.annotations.NotNull;

public interface PayAmountListener {
    void amount(boolean pay, String uid, String cid);
}
