/*
 * Waiting page of the charge tab: a logged-in user without a charge in the settings or status
 * range sees a short note and a button that opens ScanActivity, so a new charge can still be
 * started from this tab. The page has no ViewBinding, so its views are looked up by id.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cybemex.chargeapp.R;

public class ChargeWaitFragment extends BaseFragment {

    private TextView chargeWaitText;
    private Button chargeWaitScan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_wait, container, false);
        chargeWaitText = view.findViewById(R.id.charge_wait_text);
        chargeWaitScan = view.findViewById(R.id.charge_wait_scan);
        chargeWaitText.setText(R.string.charge_wait_message);
        // 扫码开始新的充电
        chargeWaitScan.setOnClickListener(v -> startActivity(new Intent(getContext(), ScanActivity.class)));
        return view;
    }
}
