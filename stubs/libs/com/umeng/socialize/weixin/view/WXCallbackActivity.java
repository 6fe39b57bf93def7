// Stand-in for the Umeng share SDK's WeChat callback screen, not served by Maven: no WeChat app answers here, so it closes at once with no login or share result.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
