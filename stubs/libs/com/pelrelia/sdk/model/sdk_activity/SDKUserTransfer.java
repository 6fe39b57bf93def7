// Stand-in for the MoFun SDK's user bridge (not served): the app holds no MoFun session, so logging out of it has nothing to end.
package com.pelrelia.sdk.model.sdk_activity;

public class SDKUserTransfer {

    public static void mofunLoginOut() {
    }
}
