// Stand-in for the BeeCloud payment SDK's WeChat Pay result screen, not served by Maven: no payment is made here, so it closes at once and nothing is reported paid.
package cn.beecloud;

import android.app.Activity;
import android.os.Bundle;

public class BCWechatPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
