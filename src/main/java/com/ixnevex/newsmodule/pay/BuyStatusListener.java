/*
 * Callbacks that PayDialog calls with the outcome of a purchase.
 */
package com.ixnevex.newsmodule.pay;

/**
 * How a payment ended.
 */
public interface BuyStatusListener {
    void onBuySuccess();

    void onBuyFail();
}
