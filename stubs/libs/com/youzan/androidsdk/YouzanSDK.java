// Stand-in for the Youzan shop SDK, not served by Maven: no Youzan session is ever opened here, so logging out has nothing to clear.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    public static void userLogout(Context context) {
    }
}
