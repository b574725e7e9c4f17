/*
 * Shows a full-screen start image and moves to ChargeActivity after three seconds or as soon as
 * the image is tapped, whichever comes first. The shared timer field lets a tap cancel the pending
 * automatic move.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.cybemex.chargeapp.R;

public class StartActivity extends BaseActivity {

    private CountDownTimer mCountDownTimer;
    @BindView(R.id.start_image)
    ImageView startImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs 3000 ms in total with 1000 ms ticks. The ticks do nothing; only onFinish matters.
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                jumpActivity();
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A screen left before the three seconds pass opens nothing later.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.start_image)
    public void onClick() {
        // Cancelling first keeps the timer from launching ChargeActivity a second time after the
        // tap.
        mCountDownTimer.cancel();
        jumpActivity();
    }

    // 跳转主界面
    private void jumpActivity() {
        startActivity(new Intent(this, ChargeActivity.class));
        finish();
    }
}
