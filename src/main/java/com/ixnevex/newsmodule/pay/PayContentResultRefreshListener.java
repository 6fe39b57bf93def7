/*
 * PayDialog calls this with the paid content it loads after a successful purchase.
 */
package com.ixnevex.newsmodule.pay;

import org.jetbrains.annotations.NotNull;

public interface PayContentResultRefreshListener {
    void refreshNewPayResultContent(@NotNull PaidMetas paidMetas);
}
