/*
 * Callback with a paid flag and the PaidMetas that go with that answer.
 */
package com.ixnevex.newsmodule.pay;

public interface PaidResult {
    void onResult(boolean paid, PaidMetas meta);
}
