/* Stand-in for the Alipay SDK (com.alipay.sdk.app): a billing stand-in written for this project; no payment service is reachable. */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every payment as not paid: resultStatus 6001 (cancelled), in the SDK's result form
 * {@code resultStatus={..};memo={..};result={..}}.
 */
public class PayTask {
    /**
     * Test-only: the resultStatus the next payments answer. Only test code sets it (by
     * reflection); the app never does, so it stays "6001", not paid.
     */
    static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK does, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = answer;
        String memo = "6001".equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
