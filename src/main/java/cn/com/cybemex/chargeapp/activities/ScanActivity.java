/*
 * Scans a QR code with the camera, sends it with the user's token through Tools.socketQuery, and
 * reports the reply as a toast. onCreate builds a QR-only scanner and sends users without a token
 * to LoginActivity. onResume and onPause start and stop the camera. handleResult queries on a
 * background thread and closes the screen without waiting.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.Tools;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private final String TAG = this.getClass().getName();
    private String code;
    private String token;
    private ZBarScannerView scannerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZBarScannerView(this);
        scannerView.setAutoFocus(true);
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.QRCODE);
        scannerView.setFormats(list);
        setContentView(scannerView);
        // A null token means the user is not logged in. The user is told, sent to LoginActivity,
        // and this activity finishes; finishing inside onCreate skips onResume, so the camera
        // never starts.
        token = mApp.getToken();
        if (token == null) {
            Toast.makeText(ScanActivity.this, R.string.app_message_login, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        code = result.getContents();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body has the single key qr_code; for example, a code reading ABC gives
            // {"qr_code":"ABC"}.
            jsonObject.put("qr_code", code);
            final String data = jsonObject.toString();
            Log.v(TAG, "data : " + data);

            // The query runs off the main thread. Its reply is parsed as a CodeBean and shown on
            // the UI thread: code 0 shows the success string, and anything else shows the server's
            // message.
            new Thread(() -> {
                try {
                    String json = Tools.socketQuery(Constants.Socket.SCAN_CODE_LOGIN, token, code, data);
                    L.v(TAG, json);
                    CodeBean codeBean = new GsonBuilder().create().fromJson(json, CodeBean.class);
                    runOnUiThread(() -> {
                        if (codeBean.getCode() == 0) {
                            toast(R.string.scan_message_ok);
                        } else {
                            toast(codeBean.getMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> toast(R.string.app_error));
                }
            }).start();

            // Finishes right after starting the thread, without waiting for the reply; the toast
            // is posted later from that thread.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the preview resumes so the user can scan again.
            scannerView.resumeCameraPreview(this);
        }
    }
}
