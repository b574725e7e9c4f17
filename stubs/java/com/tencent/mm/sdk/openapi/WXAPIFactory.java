/*
 * Stand-in for the WeChat SDK (billing and sharing service; the real one hands requests to the WeChat app, which is not here):
 * gives the stand-in IWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }
}
