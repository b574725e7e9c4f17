/*
 * Scan page of the charge tab, shown while there is no token or the charge poll fails. Tapping the
 * scan icon or its label opens ScanActivity, which itself sends users without a token to login.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;

public class ScanFragment extends BaseFragment {
    @BindView(R.id.charge_scan)
    ImageView chargeScan;
    @BindView(R.id.charge_scan_text)
    TextView chargeScanText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        ButterKnife.bind(this, view);
        // 扫码充电
        chargeScan.setOnClickListener(v -> openScan());
        chargeScanText.setOnClickListener(v -> openScan());
        return view;
    }

    private void openScan() {
        startActivity(new Intent(getContext(), ScanActivity.class));
    }
}
