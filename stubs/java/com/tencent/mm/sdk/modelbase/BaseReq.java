/*
 * Stand-in for the WeChat SDK (billing and sharing service; the real one hands requests to the WeChat app, which is not here):
 * base of the requests sent through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller's tag, echoed in the answer. */
    public String transaction;

    /** True when the request holds what it needs to be sent. */
    public abstract boolean checkArgs();
}
