/*
 * Stand-in for the WeChat SDK (billing and sharing service; the real one hands requests to the WeChat app, which is not here):
 * the IWXAPI behind WXAPIFactory. A PayReq is answered as WeChat would answer a user who backs
 * out: <package>.wxapi.WXPayEntryActivity is started with the answer in its Intent (errCode -2),
 * and handleIntent there hands it to the app's handler. Nothing is paid. Tests may set paid to
 * true to get errCode 0 instead; no app code sets it. A share request is checked and accepted
 * (true) but goes nowhere.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class StandInWXAPI implements IWXAPI {

    /** Test switch: true makes every payment answer "paid" (errCode 0). Default: unpaid. */
    public static volatile boolean paid = false;

    private static final String EXTRA_COMMAND = "standin_wx_command";
    private static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    private static final String EXTRA_ERR_STR = "standin_wx_err_str";
    private static final String EXTRA_TRANSACTION = "standin_wx_transaction";
    private static final String EXTRA_PREPAY_ID = "standin_wx_prepay_id";
    private static final String EXTRA_EXT_DATA = "standin_wx_ext_data";
    private static final String COMMAND_PAY = "pay";

    // Kept as given: the field initialiser of an activity passes itself before it is attached.
    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.isEmpty()) return false;
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Like WeChat, nothing is taken from an app that has no app id.
        if (appId == null || req == null || !req.checkArgs()) return false;
        if (req instanceof PayReq) {
            answerPay((PayReq) req);
            return true;
        }
        return req instanceof SendMessageToWX.Req;
    }

    private void answerPay(PayReq req) {
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COMMAND, COMMAND_PAY);
        intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        intent.putExtra(EXTRA_ERR_STR, paid ? null : "用户取消");
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        intent.putExtra(EXTRA_PREPAY_ID, req.prepayId);
        intent.putExtra(EXTRA_EXT_DATA, req.extData);
        context.startActivity(intent);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !COMMAND_PAY.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
        handler.onResp(resp);
        return true;
    }
}
