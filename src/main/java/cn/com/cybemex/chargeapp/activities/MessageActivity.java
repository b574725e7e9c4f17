/*
 * Shows the message screen with a titled header whose back arrow closes it. The list and
 * swipe-refresh views are bound, but initView configures neither of them, so they keep the
 * layout's defaults.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.message_swipe)
    SwipeRefreshLayout messageSwipe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding runs after setContentView because initView uses the bound header views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headTitle.setText(R.string.message_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());
    }
}
