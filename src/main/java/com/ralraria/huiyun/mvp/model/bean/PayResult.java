/*
 * Copies three string entries out of the payment SDK's result map into read-only fields.
 */
package com.ralraria.huiyun.mvp.model.bean;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answers; resultStatus "9000" is the only paid outcome.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null; a missing key does too, as Map.get returns null for
        // it.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
