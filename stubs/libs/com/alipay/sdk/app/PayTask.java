// Stand-in for the Alipay SDK (com.alipay.sdk.app), which is not served: billing. No payment
// happens here, so every payment answers unpaid (resultStatus "6001", cancelled), unless a test
// has called answerForTest to get another status, e.g. "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status later payments answer; null goes back to unpaid. */
    public static void answerForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Both arguments are ignored, while the real SDK sends orderInfo to Alipay and blocks
        // until the user finishes paying.
        String status = testResultStatus != null ? testResultStatus : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }
}
