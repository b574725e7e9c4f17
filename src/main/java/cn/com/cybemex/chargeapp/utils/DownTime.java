/*
 * Runs a CountDownTimer that, when given a TextView, writes the remaining seconds into it on each
 * tick. When time runs out it resets that text to 60 seconds and calls the optional Callback. Set
 * the callback with setCallback before the timer finishes, or it is not called. The countdown
 * begins with the base class start().
 */
package cn.com.cybemex.chargeapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.com.cybemex.chargeapp.R;

/**
 * 倒计时器
 */

public class DownTime extends CountDownTimer {

    /**
     * 获取到文本框对象
     */
    private TextView mTextView;

    public interface Callback {
        /**
         * 读秒结束
         */
        void onTimeUp();
    }

    private Callback mCallback;


    public DownTime(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    /**
     * Without a TextView, onTick and onFinish skip all text updates and only the callback fires.
     */
    public DownTime(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            mTextView.setText(msecToString(millisUntilFinished));
        }
    }

    @Override
    public void onFinish() {
        if (mTextView != null) {
            // The text resets to a fixed "60" whatever duration was passed to the constructor.
            mTextView.setText("60" + mTextView.getContext().getString(R.string.unit_second));
        }

        if (mCallback != null) {
            mCallback.onTimeUp();
        }
    }

    /**
     * 毫秒转时间
     *
     * @param mss 毫秒数，只显示其中的秒数部分（00秒）
     * @return 返回格式化后的时间
     */
    private String msecToString(long mss) {

        // Only the seconds within the current minute are kept. For example, 45300 ms gives 45, but
        // 75000 ms gives 75 % 60 = 15.
        long seconds = mss / 1000;
        seconds = seconds % 60;

        return String.format("%02d %s", seconds, mTextView.getContext().getString(R.string.unit_second));
    }

}
