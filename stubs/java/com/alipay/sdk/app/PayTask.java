/*
 * Stand-in for the Alipay SDK's PayTask (billing service; the real one pays through the Alipay app
 * or its web cashier, which are not here). pay answers in Alipay's result text form
 * resultStatus={..};memo={..};result={..}: by default as for a user who backs out (6001), nothing
 * paid. Tests may set paid to true to get 9000 instead; no app code sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

public class PayTask {

    /** Test switch: true makes every payment answer "paid" (resultStatus 9000). Default: unpaid. */
    public static volatile boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order string; blocks like the real call, so not on the main thread.
     */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("PayTask.pay must not run on the main thread");
        }
        if (activity == null || orderInfo == null || orderInfo.isEmpty()) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
