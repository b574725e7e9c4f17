/*
 * Stand-in for the WeChat SDK (billing and sharing service; the real one hands requests to the WeChat app, which is not here):
 * the answer to a PayReq.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;
}
