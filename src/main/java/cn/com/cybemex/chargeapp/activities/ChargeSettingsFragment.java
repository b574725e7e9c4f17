/*
 * Shows the charge setup screen for one device and starts or stops a charge with socket requests.
 * On each resume it takes the session data from the hosting ChargeActivity, resets the chosen
 * mode, wires the buttons and fetches device info, whose price feeds the live estimate under the
 * entry field. Picking an item in the popup sets mode (0 auto, 1 amount, 2 degree) and shows or
 * hides the entry field. startCharge then checks the entry against that mode and sends mode and
 * param. SN and token are shared by both socket calls.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.ChargeSyncBean;
import cn.com.cybemex.chargeapp.bean.DeviceInfoBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.Tools;

import com.trello.rxlifecycle.FragmentEvent;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeSettingsFragment extends BaseFragment {
    @BindView(R.id.charge_scan_login_title)
    TextView chargeScanLoginTitle;
    @BindView(R.id.charge_scan_login_address)
    TextView chargeScanLoginAddress;
    @BindView(R.id.charge_scan_login_power)
    TextView chargeScanLoginPower;
    @BindView(R.id.charge_scan_login_price)
    TextView chargeScanLoginPrice;
    @BindView(R.id.charge_scan_login_money)
    TextView chargeScanLoginMoney;
    @BindView(R.id.charge_settings_mode_text)
    TextView chargeSettingsModeText;
    @BindView(R.id.charge_settings_mode_menu)
    ImageView chargeSettingsModeMenu;
    @BindView(R.id.charge_settings_mode)
    LinearLayout chargeSettingsMode;
    @BindView(R.id.charge_settings_title_text)
    TextView chargeSettingsTitleText;
    @BindView(R.id.charge_settings_title_edit)
    EditText chargeSettingsTitleEdit;
    @BindView(R.id.charge_settings_title_unit)
    TextView chargeSettingsTitleUnit;
    @BindView(R.id.charge_settings_title)
    LinearLayout chargeSettingsTitle;
    @BindView(R.id.charge_settings_message)
    TextView chargeSettingsMessage;
    @BindView(R.id.charge_scan_login_charging)
    Button chargeScanLoginCharging;
    @BindView(R.id.charge_scan_login_recharge)
    Button chargeScanLoginRecharge;
    @BindView(R.id.charge_scan_login_exit)
    Button chargeScanLoginExit;
    /**
     * Device serial taken from the charge record on resume; exitCharge sends nothing while it is
     * null.
     */
    private String SN;
    /**
     * Login token read from ACache when the view is created and passed with every socket query.
     */
    private String token;
    private ChargeSyncBean.DataBean dataBean;
    /**
     * -1 until a mode is picked, then 0 auto, 1 amount or 2 degree; onResume puts it back to -1.
     */
    private int mode = -1;
    /**
     * Unit price per degree in money units, set from device info and read by the entry estimate; 0
     * until that arrives.
     */
    private double price = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_settings, container, false);
        ButterKnife.bind(this, view);
        token = ACache.get(getContext()).getAsString(Constants.CacheKey.TOKEN);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be ChargeActivity; dataBean is read again on every resume
        // so changes made by the activity are picked up.
        ChargeActivity chargeActivity = (ChargeActivity) getActivity();
        dataBean = chargeActivity.dataBean;

        // 按键事件
        chargeScanLoginExit.setOnClickListener(v -> exitCharge());
        chargeScanLoginRecharge.setOnClickListener(v -> startActivity(new Intent(getContext(), WalletActivity.class)));
        chargeScanLoginCharging.setOnClickListener(v -> startCharge());

        // Without session data SN keeps its earlier value and the balance label is not filled.
        if (dataBean != null) {
            SN = dataBean.getRecord().getSn();
            chargeScanLoginMoney.setText(dataBean.getUser().getMoney() + getString(R.string.unit_money));
        }

        chargeSettingsMode.setOnClickListener(v -> showModeList());
        // Each resume clears the previous choice and entry, so the user must pick a mode again
        // before starting.
        mode = -1;
        chargeSettingsModeText.setText("");
        chargeSettingsTitle.setVisibility(View.GONE);
        chargeSettingsMessage.setVisibility(View.GONE);
        chargeSettingsTitleEdit.setText("");
        chargeSettingsTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-numeric text makes Double.valueOf throw before setText, so the
                // message keeps its last text; auto mode, or amount mode with no price yet, shows
                // an empty message.
                String text = "";
                try {
                    // Amount mode divides the entered amount by the unit price. With an amount of
                    // 20 and a price of 1.50 this gives 13 degrees. While the price is still 0 no
                    // estimate is shown.
                    if (mode == 1 && price > 0)
                        text = String.format("%.0f", (Double.valueOf(s.toString()) / price)) + getContext().getString(R.string.unit_degree);
                    // Degree mode multiplies degrees by price: 10 degrees at 1.50 shows 15.00 in
                    // money units.
                    if (mode == 2)
                        text = String.format("%.2f", Double.valueOf(s.toString()) * price) + getContext().getString(R.string.unit_money);
                    chargeSettingsMessage.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The request runs on the io scheduler and results come back on the main thread; binding
        // until PAUSE drops results that arrive after the fragment pauses.
        try {
            if (dataBean.getRecord().getSn() != null) {
                Requests.get().api().GetDeviceInfo(dataBean.getRecord().getSn())
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(FragmentEvent.PAUSE))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DeviceInfoBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged; the labels keep their earlier text and
                                // price keeps its earlier value.
                                L.e(TAG, e.toString());
                            }

                            @Override
                            public void onNext(DeviceInfoBean deviceInfoBean) {
                                // Only a code of 0 is applied; any other code leaves the labels
                                // and price unchanged.
                                if (deviceInfoBean.getCode() == 0) {
                                    chargeScanLoginTitle.setText(getContext().getString(R.string.charge_scan_login_title) + " " + deviceInfoBean.getData().getStation_title());
                                    chargeScanLoginAddress.setText(getContext().getString(R.string.charge_scan_login_address) + " " + deviceInfoBean.getData().getStation_address());
                                    chargeScanLoginPower.setText(getContext().getString(R.string.charge_scan_login_power) + " " + deviceInfoBean.getData().getPower() + " KW");
                                    // Dividing by a float 100 turns a reported 150 into 1.50 per
                                    // degree.
                                    price = (deviceInfoBean.getData().getPrice() / (float) 100);
                                    chargeScanLoginPrice.setText(getContext().getString(R.string.charge_scan_login_price) + " " + String.format("%.2f", price) + getContext().getString(R.string.unit_money) +"/"+ getContext().getString(R.string.unit_degree));
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startCharge() {
        String title = chargeSettingsTitleEdit.getText().toString();
        // Only param is sent. The money and degree values are used only for the minimum and
        // balance checks below.
        int param, money = 0, degree = 0;
        // With no mode picked the toast is the only effect and nothing is sent.
        if (mode == -1) {
            Toast.makeText(getContext(), R.string.charge_message_mode, Toast.LENGTH_SHORT).show();
        } else {
            if (mode == 0) {  // 自动模式
                // Auto mode sends param 0 and skips the entry checks, so text left in the hidden
                // field is ignored.
                param = 0;
            } else {
                // Amount and degree modes need a whole-number entry; any other entry is refused on
                // the field.
                if (title.isEmpty()) {
                    chargeSettingsTitleEdit.setError(getString(R.string.charge_emptyError));
                    return;
                } else {
                    try {
                        param = Integer.valueOf(title);
                    } catch (NumberFormatException e) {
                        chargeSettingsTitleEdit.setError("请输入正确的数值");
                        return;
                    }
                }
            }

            // Checks stop at the first failure: in amount mode 4 fails the minimum of 5, and 30
            // against a balance of 25.5 fails the balance check.
            if (mode == 1) {   // 金额模式
                money = Integer.valueOf(title);
                if(money < 5){
                    chargeSettingsTitleEdit.setError("不能小于5");
                    return;
                }
                // The balance is parsed as a double, so a whole-number entry can be compared with
                // a fractional balance.
                if (Double.valueOf(title) > Double.valueOf(dataBean.getUser().getMoney())) {
                    chargeSettingsTitleEdit.setError(getString(R.string.charge_balanceError));
                    return;
                }
            } else if (mode == 2) {  // 度数模式
                degree = Integer.valueOf(title);
                if(degree < 5){
                    chargeSettingsTitleEdit.setError("不能小于5");
                    return;
                }
            }

            // For amount mode with entry 20 the body is {"mode":1,"param":20}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mode", mode);
                jsonObject.put("param", param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String body = jsonObject.toString();
            // The query runs on a new thread off the main thread; its reply is only logged, so the
            // screen shows no result of the request.
            new Thread(() -> {
                try {
                    // DEVICE_CHARGE_START starts a charge. SN may still be null here if dataBean
                    // was null on resume.
                    String resJSON = Tools.socketQuery(Constants.Socket.DEVICE_CHARGE_START, token, SN, body);
                    L.v(TAG, resJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    private void exitCharge() {
        // Nothing is sent until SN is known; as in startCharge, the reply is only logged.
        if (SN != null) {
            new Thread(() -> {
                try {
                    // RESET_DEVICE stops a charge and has no body.
                    String resJSON = Tools.socketQuery(Constants.Socket.RESET_DEVICE, token, SN, null);
                    L.v(TAG, resJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    private void showModeList() {
        // The menu is anchored to the mode arrow icon.
        PopupMenu popup = new PopupMenu(getContext(), chargeSettingsModeMenu);
        popup.getMenuInflater().inflate(R.menu.menu_charge_mode, popup.getMenu());
        popup.setOnMenuItemClickListener((item) -> {
            // Each choice sets mode and the labels; amount and degree show the entry field with a
            // matching unit and title, auto hides it. The entry text is not cleared and the
            // estimate is not recomputed here, so it updates only on the next edit.
            switch (item.getItemId()) {
                case R.id.menu_charge_mode_auto:
                    chargeSettingsModeText.setText(R.string.menu_charge_mode_auto);
                    chargeSettingsTitle.setVisibility(View.GONE);
                    chargeSettingsMessage.setVisibility(View.GONE);
                    mode = 0;
                    break;
                case R.id.menu_charge_mode_money:
                    chargeSettingsModeText.setText(R.string.menu_charge_mode_money);
                    chargeSettingsTitle.setVisibility(View.VISIBLE);
                    chargeSettingsMessage.setVisibility(View.VISIBLE);
                    chargeSettingsTitleUnit.setText(R.string.unit_money);
                    chargeSettingsTitleText.setText(R.string.charge_settings_money);
                    mode = 1;
                    break;
                case R.id.menu_charge_mode_degree:
                    chargeSettingsModeText.setText(R.string.menu_charge_mode_degree);
                    chargeSettingsTitle.setVisibility(View.VISIBLE);
                    chargeSettingsMessage.setVisibility(View.VISIBLE);
                    chargeSettingsTitleUnit.setText(R.string.unit_degree);
                    chargeSettingsTitleText.setText(R.string.charge_settings_degree);
                    mode = 2;
                    break;
            }
            return false;
        });
        popup.show();
    }
}
