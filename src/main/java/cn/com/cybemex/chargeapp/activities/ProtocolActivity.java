/*
 * Shows the user agreement. The text itself sits in the layout (protocol_text); this screen only
 * titles the header and lets its back arrow close the screen.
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

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headTitle.setText(R.string.protocol_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());
    }
}
