/*
 * Runs the password-reset screen: the user types a phone number, requests a verification code,
 * enters the code and a new password twice, then submits. Four text watchers each feed an
 * Observable, and combineLatest turns their latest values into the enabled state of the submit
 * button. The get-code click starts a 60-second countdown and calls GetCode, while the submit
 * click calls Forget and closes the screen when the reply code is 0. All of this works on the
 * views that ButterKnife binds in onCreate, so binding must come before initView.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.bean.ForgetBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.DownTime;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.VerificationUtils;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    /**
     * The phone text is checked twice: directly in its watcher to enable the get-code button, and
     * again in the combined check for the submit button.
     */
    @BindView(R.id.forget_phone)
    EditText forgetPhone;
    @BindView(R.id.forget_getCode)
    Button forgetGetCode;
    @BindView(R.id.forget_code)
    EditText forgetCode;
    @BindView(R.id.forget_password)
    EditText forgetPassword;
    @BindView(R.id.forget_confirm)
    EditText forgetConfirm;
    @BindView(R.id.forget_button)
    Button forgetButton;
    /** True while the get-code countdown runs; the phone watcher then leaves the button to it. */
    private boolean counting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // initView dereferences every bound field, so it would throw a NullPointerException if it
        // ran before this bind.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){

        headTitle.setText(R.string.forget_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());

        // Observable.create is lazy: the watcher is only attached when combineLatest subscribes
        // below, so edits made before that subscription emit nothing.
        Observable<String> phoneObservable = Observable.create(sub -> {
            forgetPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field only sets an error; the get-code button keeps whatever
                    // enabled state it already had.
                    if (s.length() == 0) {
                        forgetPhone.setError(getString(R.string.forget_emptyError));
                    } else if (VerificationUtils.matcherPhoneNum(s.toString()) && !counting) {
                        forgetGetCode.setEnabled(true);
                        forgetGetCode.setText(R.string.forget_getCode);
                    } else {
                        forgetGetCode.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The full text is emitted after every edit, and this string is the value the
                    // combined check reads.
                    sub.onNext(s.toString());
                }
            });

        });

        // For the code field only emptiness is flagged here; the combined check below also treats
        // an empty code as invalid.
        Observable<String> codeObservable = Observable.create(sub -> {
            forgetCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        forgetCode.setError(getString(R.string.forget_emptyError));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    sub.onNext(s.toString());
                }
            });
        });

        // The password and confirmation watchers mirror the code watcher; their format is judged
        // only later by matcherPassword.
        Observable<String> pwdObservable = Observable.create(sub -> {
            forgetPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        forgetPassword.setError(getString(R.string.forget_emptyError));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    sub.onNext(s.toString());
                }
            });
        });

        Observable<String> confirmObservable = Observable.create(sub -> {
            forgetConfirm.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        forgetConfirm.setError(getString(R.string.forget_emptyError));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    sub.onNext(s.toString());
                }
            });
        });

        // combineLatest emits nothing until each of the four fields has been edited at least once,
        // so the submit button keeps its layout state until then. After that, every edit re-runs
        // the check. For example, if the code is "" the result is false whatever the other fields
        // hold. The two passwords are checked separately; whether they are equal is not tested
        // here.
        Observable.combineLatest(phoneObservable, codeObservable, pwdObservable, confirmObservable,
                (phone, code, pwd, confirm) -> {
                    if (!VerificationUtils.matcherPhoneNum(phone) || code.isEmpty() ||
                            !VerificationUtils.matcherPassword(pwd) ||
                            !VerificationUtils.matcherPassword(confirm)){
                        return false;
                    }else {
                        return true;
                    }
                }
        ).compose(this.bindToLifecycle())
        .subscribe(aBoolean -> {
            if (aBoolean){
                forgetButton.setEnabled(true);
            }else {
                forgetButton.setEnabled(false);
            }
        });

        forgetGetCode.setOnClickListener(v -> {

            // The phone is read at click time; the button is only enabled after matcherPhoneNum
            // accepted the text.
            String phone = forgetPhone.getText().toString();
            // A new countdown is created on each click: 60000 ms in total with a 1000 ms tick, and
            // it is given the get-code button. Its callback re-enables the button and restores its
            // label.
            DownTime downTime = new DownTime(60000, 1000, forgetGetCode);
            downTime.setCallback(() -> {
                counting = false;
                forgetGetCode.setEnabled(true);
                forgetGetCode.setText(R.string.forget_getCode);
            });

            // The network call runs on the io scheduler and results arrive on the main thread.
            // bindUntilEvent(STOP) unsubscribes when the activity stops, so no callback touches
            // the views after onStop.
            Requests.get().api().GetCode(phone, "2")
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        // doOnSubscribe runs on the clicking main thread before the request is
                        // sent. Disabling the button here blocks a second tap while the countdown
                        // runs.
                        forgetGetCode.setEnabled(false);
                        counting = true;
                        showLoading();
                        downTime.start();
                    })
                    .subscribe(new Subscriber<CodeBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onCompleted is not called after an error, so the loading indicator
                            // must be hidden here as well.
                            hideLoading();
                            // The countdown started in doOnSubscribe is stopped here instead of
                            // being left to run its full 60 seconds.
                            downTime.onFinish();
                            downTime.cancel();
                            ForgetActivity.this.toast(R.string.app_error);
                            L.e(TAG,e.toString());
                        }

                        @Override
                        public void onNext(CodeBean codeBean) {
                            // A reply code of 0 counts as success. Any other code stops the
                            // countdown the same way onError does and shows the server's message.
                            if (codeBean.getCode() == 0){
                                ForgetActivity.this.toast(R.string.forget_message_getCode);
                            }else {
                                downTime.onFinish();
                                downTime.cancel();
                                ForgetActivity.this.toast(codeBean.getMessage());
                            }
                        }
                    });

        });

        forgetButton.setOnClickListener(v -> {

            // All four fields are read at click time. The button is only enabled while the
            // combined check last returned true.
            String phone = forgetPhone.getText().toString();
            String code = forgetCode.getText().toString();
            String pwd = forgetPassword.getText().toString();
            String confirm = forgetConfirm.getText().toString();

            // The arguments go in the order phone, pwd, confirm, code, which is not the order of
            // the fields on screen.
            Requests.get().api().Forget(phone, pwd, confirm, code)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        showLoading();
                    })
                    .subscribe(new Subscriber<ForgetBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // As with GetCode, onCompleted does not follow an error, so loading is
                            // hidden here.
                            hideLoading();
                            ForgetActivity.this.toast(R.string.app_error);
                            L.e(TAG,e.toString());
                        }

                        @Override
                        public void onNext(ForgetBean forgetBean) {
                            // On success the screen closes. On any other code the message is shown
                            // and the entered values stay so the user can correct them.
                            if (forgetBean.getCode() == 0){
                                ForgetActivity.this.toast(R.string.forget_message_ok);
                                ForgetActivity.this.finish();
                            }else {
                                ForgetActivity.this.toast(forgetBean.getMessage());
                            }
                        }
                    });

        });
    }

}
