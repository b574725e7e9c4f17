/*
 * Shows the signed-in user's balance and starts a top-up through one of two payment providers.
 * onCreate needs a login token, then initView wires up the back arrow and the pay button. The pay
 * button posts the amount and chosen type to ChargeMoney. Depending on the type the server
 * returns, it either runs a blocking Alipay PayTask on a new thread or sends a WeChat PayReq.
 * Payment outcomes come back through the ACache keys zfb_pay_result and wx_pay_result, which
 * onResume reads, reports with a toast and deletes. The balance is refreshed from UserInfo on
 * every resume and cached under user.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.RechargeBean;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;

import com.alipay.sdk.app.PayTask;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;

import java.math.BigDecimal;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.wallet_money)
    TextView walletMoney;
    @BindView(R.id.wallet_edit)
    EditText walletEdit;
    @BindView(R.id.wallet_button)
    Button walletButton;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.wallet_zfb)
    RadioButton walletZfb;
    @BindView(R.id.wallet_wx)
    RadioButton walletWx;
    @BindView(R.id.wallet_radioGroup)
    RadioGroup walletRadioGroup;

    /**
     * Recreated and registered for each WeChat payment in the pay handler, separately from msgApi.
     */
    IWXAPI api;
    /**
     * Read once in onCreate from mApp; onResume and the pay request both reuse this copy rather
     * than asking mApp again.
     */
    private  String token;
    /**
     * Built during construction with a null app id and registered in onCreate.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        token = mApp.getToken();
        // Without a token the user is sent to LoginActivity and this screen is finished.
        if (token == null) {
            toast(R.string.app_message_login);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The refresh runs on the io scheduler, delivers on the main thread and is dropped when
        // the activity stops. Its result therefore arrives after the cached balance below has
        // already been shown, and overwrites it.
        if(mApp.getToken()!=null) {
            Requests.get().api().UserInfo(token).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.STOP)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(UserBean userBean) {

                            // Only a code of 0 updates the label and replaces the cached user; any
                            // other code leaves both unchanged.
                            if (userBean.getCode() == 0) {
                                walletMoney.setText(userBean.getData().getUser().getMoney() + getString(R.string.unit_money));
                               ACache.get(mContext).put(Constants.CacheKey.USER,userBean);
                            }

                        }
                    });
        }

        // Shows the last cached user at once; with no cached user the screen closes.
        UserBean userBean = (UserBean) ACache.get(this).getAsObject(Constants.CacheKey.USER);
        if(userBean!=null){
            walletMoney.setText(userBean.getData().getUser().getMoney()+getString(R.string.unit_money));
        }else {
            finish();
        }


        // Both checks run on every resume, including the one caused by the Alipay thread starting
        // this activity. Each check removes its cache entry, so a result is reported only once.
        wxPayResult();
        zfbPayResult();

    }

    private void initView() {
        headTitle.setText(R.string.wallet_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        walletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount is passed to ChargeMoney as typed; only the empty case is caught
                // here.
                final String money = walletEdit.getText().toString();
                if (money.isEmpty()) {
                    walletEdit.setError(getString(R.string.wallet_emptyError));
                } else {

                    // "1002" is Alipay, "1001" is WeChat Pay
                    String type = "";
                    if(walletZfb.isChecked()){
                        type = "1002";
                    }
                    // If both buttons were checked, this later assignment makes 1001 win. With
                    // neither checked, type stays empty and a toast asks for a choice.
                    if(walletWx.isChecked()){
                        type = "1001";
                    }

                    if(type.isEmpty()){
                        Toast.makeText(WalletActivity.this,R.string.wallet_message_pay,Toast.LENGTH_SHORT ).show();
                    }else {

                    Requests.get().api().ChargeMoney(token, money,type)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                            .compose(bindUntilEvent(ActivityEvent.STOP)).observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // Loading shows when the request is subscribed. hideLoading
                                    // then runs from onCompleted, which follows onNext, or from
                                    // onError.
                                    showLoading();
                                }
                            }).subscribe(new Subscriber<RechargeBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            toast(R.string.app_error);
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(RechargeBean rechargeBean) {

                            if (rechargeBean.getCode() == 0) {

                                // The branch follows the type in the server's reply, not the radio
                                // choice; any other value matches no case and nothing happens.
                                switch (rechargeBean.getData().getType()){
                                    case "1002":
                                        try {
                                            // For this type, param must be a String; otherwise the
                                            // cast throws and the exception is only logged.
                                            final String param = (String) rechargeBean.getData().getParam();
                                            // Alipay blocks, so it runs off the main thread and reopens this screen with the result
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(WalletActivity.this);
                                                    String result = alipay.pay(param,false);
                                                    L.i(TAG,"result = "+result);
                                                    // The raw result is cached before the activity is
                                                    // started, so that zfbPayResult in onResume finds
                                                    // it.
                                                    ACache.get(mContext).put(Constants.CacheKey.ZFB_PAY_RESULT,result);
                                                    startActivity(new Intent(mContext,WalletActivity.class));

                                                }
                                            };

                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();

                                        }catch (Exception e){
                                            L.e(TAG,e.toString());
                                        }
                                        break;
                                    case "1001":

                                        api= WXAPIFactory.createWXAPI(mContext,"WX_APP_ID_PLACEHOLDER");
                                        api.registerApp("WX_APP_ID_PLACEHOLDER");
                                        try {

                                            // For this type, Gson gives param as a LinkedTreeMap,
                                            // so each field is looked up by its JSON key.
                                            LinkedTreeMap map = (LinkedTreeMap) rechargeBean.getData().getParam();
                                            PayReq request = new PayReq();
                                            request.appId = (String) map.get("appid");
                                            request.partnerId = (String) map.get("partnerid");
                                            request.prepayId= (String)map.get("prepayid");
                                            request.nonceStr = (String) map.get("noncestr");
                                            // Gson reads JSON numbers here as Double. A timestamp
                                            // of 1500000000 becomes 1.5E9, String.valueOf gives
                                            // "1.5E9", and BigDecimal.toPlainString turns it back
                                            // into "1500000000".
                                            request.timeStamp= new BigDecimal(String.valueOf(map.get("timestamp"))).toPlainString();
                                            request.packageValue =(String)map.get("package");
                                            request.sign= (String)map.get("sign");
                                            request.extData	= "app data";
                                            toast(R.string.wallet_message_wx);

                                            // sendReq only hands the request over; the outcome is
                                            // reported later by wxPayResult once a wx_pay_result
                                            // entry exists.
                                            api.sendReq(request);

                                        }catch (Exception e){
                                            L.e(TAG,e.toString());
                                        }

                                        break;
                                }
                            } else {
                                // A non-zero code shows the server's own message.
                                toast(rechargeBean.getMessage());
                            }

                        }


                    });


                    }
                }
            }
        });
    }
    private void wxPayResult(){

        String result =  ACache.get(this).getAsString(Constants.CacheKey.WX_PAY_RESULT);

        if(result!=null) {
            // Only the exact string "0" counts as success; any other stored value is reported as a
            // failure.
            if (result.equals("0")) {
                toast(R.string.wallet_message_ok);
            } else {
                toast(R.string.wallet_message_error);
            }
            // Removing the entry makes the toast show once, not on every resume.
            ACache.get(mContext).remove(Constants.CacheKey.WX_PAY_RESULT);
        }
    }


    private void zfbPayResult(){

        String result = ACache.get(this).getAsString(Constants.CacheKey.ZFB_PAY_RESULT);

        if(result!=null){
            // Success is judged only by the substring resultStatus={9000} in the raw result text;
            // anything else is reported as a failure.
            if(result.contains("resultStatus={9000}")){
                toast(R.string.wallet_message_ok);
            }else {
                toast(R.string.wallet_message_error);
            }
            ACache.get(mContext).remove(Constants.CacheKey.ZFB_PAY_RESULT);
        }
    }
}
