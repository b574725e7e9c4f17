/*
 * Shows an about screen whose header title is set, whose left header icon closes the screen, and
 * whose version label reads a fixed prefix followed by the app's version name.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.utils.Tools;

public class AboutActivity extends BaseActivity  {


    @BindView(R.id.head_left) ImageView headLeft;
    @BindView(R.id.head_title) TextView headTitle;

    @BindView(R.id.about_version) TextView aboutVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout and initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headTitle.setText(R.string.about_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aboutVersion.setText(getString(R.string.unit_version)+Tools.getVersionName(this));
    }

}
