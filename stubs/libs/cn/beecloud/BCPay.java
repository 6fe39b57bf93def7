// Stand-in for BeeCloud's payment request (not served): no payment is made; it answers unpaid ("FAIL") unless a test's own call to setTestResult says otherwise.
package cn.beecloud;

import android.os.Handler;
import android.os.Looper;

public class BCPay {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_FAIL = "FAIL";

    private static final BCPay INSTANCE = new BCPay();
    private static String testResult;

    public interface BCCallback {
        void done(String result, String errMsg);
    }

    public static BCPay getInstance() {
        return INSTANCE;
    }

    /** For tests only: the answer of the next payment requests (null: unpaid again). */
    public static void setTestResult(String result) {
        testResult = result;
    }

    /** Answers on the main thread, as the SDK does after the payment app returns. */
    public void reqPaymentAsync(String channel, String billNum, String totalFee, BCCallback callback) {
        // The channel, bill number and fee are ignored, unlike BeeCloud's SDK, which sends them
        // for a real payment. The answer depends only on testResult.
        final String result = testResult != null ? testResult : RESULT_FAIL;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(result,
                RESULT_SUCCESS.equals(result) ? "" : "Not paid: no payment service in this build"));
    }
}
