/*
 * Callback handed the non-null PaidMetas of a bought article or audio.
 */
package com.ixnevex.newsmodule.pay;

import org.jetbrains.annotations.NotNull;

public interface PaidContentListener {
    void onPaidContent(@NotNull PaidMetas meta);
}
