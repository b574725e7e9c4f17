/*
 * Shows the login screen, wires header taps to registration, back and forgot-password screens, and
 * enables the login button only while both inputs pass validation. Text changes in the phone and
 * password fields become two streams, and their latest values are combined into one validity flag.
 * Pressing login sends the credentials off the main thread and shows loading until the request
 * ends. On a success code it caches the user, the token and the remember-me choice, then closes.
 * Lifecycle binding drops both subscriptions when the activity ends.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.VerificationUtils;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_checkBox)
    CheckBox loginCheckBox;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_button)
    Button loginButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout, and it must precede initView, which dereferences them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headTitle.setText(R.string.login_title);
        headRight.setVisibility(View.VISIBLE);
        headRight.setText(R.string.login_right);
        headRight.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        });
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());
        loginForget.setOnClickListener(v -> {
            Intent intent = new Intent(this, ForgetActivity.class);
            startActivity(intent);
        });
        // Remember-me starts checked, and its state is read only when a login succeeds.
        loginCheckBox.setChecked(true);

        // Each emission is the whole field text after a change, so this stream emits nothing until
        // the user first edits the field.
        final Observable<String> observablePhone = Observable.create(subscriber ->
                loginPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An emptied field only gets an inline error here; whether the button is
                        // enabled is decided by the combined stream below.
                        if (s.length() == 0) {
                            loginPhone.setError(getString(R.string.login_emptyError));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        subscriber.onNext(s.toString());
                    }
                }));
        final Observable<String> observablePassword = Observable.create(subscriber ->
                loginPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() == 0) {
                            loginPassword.setError(getString(R.string.login_emptyError));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        subscriber.onNext(s.toString());
                    }
                }));

        // combineLatest emits only after both fields have changed at least once, then re-evaluates
        // on every edit to either field. For example, a valid phone with a password failing
        // matcherPassword yields false and disables the button. Before the first joint emission,
        // the button keeps whatever enabled state the layout gives it.
        Observable.combineLatest(observablePhone, observablePassword, (phone, password) -> VerificationUtils.matcherPhoneNum(phone) && VerificationUtils.matcherPassword(password)).compose(this.bindToLifecycle()).subscribe(aBoolean -> {
            if (aBoolean) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        });

        loginButton.setOnClickListener(v -> {
            // The fields are read again at click time rather than reusing the values last seen by
            // the validation stream.
            String phone = loginPhone.getText().toString();
            String password = loginPassword.getText().toString();
            // The call runs on the IO scheduler and results arrive on the main thread, so the
            // callbacks may touch views. bindToLifecycle ends the subscription with the activity,
            // so the callbacks stop with it.
            Requests.get().api().Login(phone, password).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showLoading())
                    .subscribe(new Observer<UserBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error ends the stream without onCompleted, so loading has to be
                            // hidden here as well.
                            toast(R.string.app_error);
                            hideLoading();
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(UserBean userBean) {
                            // Code 0 means success; any other code shows the server's message and
                            // keeps the screen open for another try.
                            if (userBean.getCode() == 0) {
                                toast(R.string.login_message_ok);
                                // "login_record" is stored as "true" when remember-me is ticked
                                // and removed otherwise, so its presence alone records the choice.
                                if (loginCheckBox.isChecked())
                                    ACache.get(mContext).put(Constants.CacheKey.LOGIN_RECORD, "true");
                                else
                                    ACache.get(mContext).remove(Constants.CacheKey.LOGIN_RECORD);
                                ACache.get(mContext).put(Constants.CacheKey.USER, userBean);
                                // The same token string is written to the cache and set on the
                                // application object, keeping both copies in step.
                                ACache.get(mContext).put(Constants.CacheKey.TOKEN, userBean.getData().getToken().getToken());
                                mApp.setToken(userBean.getData().getToken().getToken());
                                finish();
                            } else {
                                toast(userBean.getMessage());
                            }
                        }
                    });
        });
    }
}
