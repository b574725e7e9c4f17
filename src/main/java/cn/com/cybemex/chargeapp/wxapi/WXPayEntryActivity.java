/*
 * Receives the answer of a WeChat payment. WeChat starts this activity (its name is fixed by the
 * SDK: <package>.wxapi.WXPayEntryActivity) with the answer in the Intent; handleIntent passes it to
 * onResp, which stores the errCode under wx_pay_result ("0" is success) for WalletActivity's
 * onResume to report, and closes. No layout.
 */
package cn.com.cybemex.chargeapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.cybemex.chargeapp.activities.BaseActivity;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // An Intent without a WeChat answer leaves nothing to do.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        L.i(TAG, "wx pay errCode = " + resp.errCode);
        ACache.get(this).put(Constants.CacheKey.WX_PAY_RESULT, String.valueOf(resp.errCode));
        finish();
    }
}
