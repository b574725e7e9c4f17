/*
 * Runs the registration screen the way ForgetActivity runs the password reset: phone, get-code
 * button with a 60-second countdown (GetCode type "1"), code, password twice, an agreement
 * checkbox and a submit button. Text watchers feed combineLatest, which enables the submit button
 * while the fields look valid; the click checks the fields once more, requires the two passwords
 * to be equal and the agreement to be ticked, then calls Register and closes on code 0.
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
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.bean.RegisterBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.DownTime;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.VerificationUtils;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    /**
     * The header views are shared with the other screens' layouts: only the back arrow and title
     * are used here, and head_right is bound but left untouched.
     */
    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_getCode)
    Button registerGetCode;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_confirm)
    EditText registerConfirm;
    @BindView(R.id.register_checkBox)
    CheckBox registerCheckBox;
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.register_protocol)
    TextView registerProtocol;
    /** True while the get-code countdown runs; the phone watcher then leaves the button to it. */
    private boolean counting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        headTitle.setText(R.string.register_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());

        // 用户协议
        registerProtocol.setOnClickListener(v -> startActivity(new Intent(this, ProtocolActivity.class)));

        // The phone watcher also enables the get-code button for a valid number.
        Observable<String> phoneObservable = Observable.create(sub -> {
            // The watcher is added only when combineLatest subscribes below. Until then, typing
            // neither updates the get-code button nor reaches the submit check.
            registerPhone.addTextChangedListener(new Watcher(registerPhone, sub) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // A valid number outside a countdown enables the get-code button and restores
                    // its label. Any other non-empty text disables it. During the countdown
                    // (counting is true), a valid number also falls to the else branch, so further
                    // typing keeps the button off. An emptied field matches neither branch and
                    // leaves the button as it was.
                    if (VerificationUtils.matcherPhoneNum(s.toString()) && !counting) {
                        registerGetCode.setEnabled(true);
                        registerGetCode.setText(R.string.register_getCode);
                    } else if (s.length() > 0) {
                        registerGetCode.setEnabled(false);
                    }
                }
            });
        });
        // The code, password and confirm fields use the plain Watcher, which only marks empty text
        // and emits the field's text.
        Observable<String> codeObservable = Observable.create(sub ->
                registerCode.addTextChangedListener(new Watcher(registerCode, sub)));
        Observable<String> pwdObservable = Observable.create(sub ->
                registerPassword.addTextChangedListener(new Watcher(registerPassword, sub)));
        Observable<String> confirmObservable = Observable.create(sub ->
                registerConfirm.addTextChangedListener(new Watcher(registerConfirm, sub)));

        // As in ForgetActivity, nothing is emitted until every field has been edited once.
        Observable.combineLatest(phoneObservable, codeObservable, pwdObservable, confirmObservable,
                (phone, code, pwd, confirm) -> VerificationUtils.matcherPhoneNum(phone) && !code.isEmpty()
                        && VerificationUtils.matcherPassword(pwd) && VerificationUtils.matcherPassword(confirm)
        ).compose(this.bindToLifecycle())
                .subscribe(aBoolean -> registerButton.setEnabled(aBoolean));

        // The phone number is checked again on click, because the button's enabled state reflects
        // only the last edit that the phone watcher handled.
        registerGetCode.setOnClickListener(v -> {

            String phone = registerPhone.getText().toString();
            if (!VerificationUtils.matcherPhoneNum(phone)) {
                toast(R.string.register_message_phone);
                return;
            }
            // The countdown covers 60 000 ms in 1 000 ms steps, so it runs 60 ticks of one second
            // on the get-code button. Its callback clears counting, then re-enables the button and
            // puts back its label.
            DownTime downTime = new DownTime(60000, 1000, registerGetCode);
            downTime.setCallback(() -> {
                counting = false;
                registerGetCode.setEnabled(true);
                registerGetCode.setText(R.string.register_getCode);
            });

            // Type "1" marks the code as one for registration. The request runs on the io
            // scheduler, its results come back on the main thread, and bindUntilEvent(STOP) drops
            // the subscription once the activity stops.
            Requests.get().api().GetCode(phone, "1")
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        // Blocks a second tap while the countdown runs.
                        registerGetCode.setEnabled(false);
                        // counting has to be true before the countdown starts, so that the phone
                        // watcher stops turning the button back on during those 60 seconds.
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
                            hideLoading();
                            // A failed request ends the countdown at once, so the user can ask for
                            // a new code without waiting out the 60 seconds.
                            downTime.onFinish();
                            downTime.cancel();
                            RegisterActivity.this.toast(R.string.app_error);
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(CodeBean codeBean) {
                            // Code 0 means the code was sent and the countdown keeps running. Any
                            // other code ends the countdown early and shows the server's own
                            // message.
                            if (codeBean.getCode() == 0) {
                                RegisterActivity.this.toast(R.string.register_message_getCode);
                            } else {
                                downTime.onFinish();
                                downTime.cancel();
                                RegisterActivity.this.toast(codeBean.getMessage());
                            }
                        }
                    });
        });

        registerButton.setOnClickListener(v -> {

            // The fields are read again at click time. An enabled button only shows that the four
            // format checks passed at the last edit. The checks below stop at the first failure,
            // so the user sees one toast per tap.
            String phone = registerPhone.getText().toString();
            String code = registerCode.getText().toString();
            String pwd = registerPassword.getText().toString();
            String confirm = registerConfirm.getText().toString();

            // 校验输入
            if (!VerificationUtils.matcherPhoneNum(phone)) {
                toast(R.string.register_message_phone);
                return;
            }
            if (code.isEmpty()) {
                toast(R.string.register_message_code);
                return;
            }
            if (!VerificationUtils.matcherPassword(pwd)) {
                toast(R.string.register_message_password);
                return;
            }
            // Both passwords can pass matcherPassword and still differ, which combineLatest does
            // not test. Only this check catches that.
            if (!pwd.equals(confirm)) {
                toast(R.string.register_message_confirm);
                return;
            }
            // The agreement box is not part of the enable logic at all, so a registration without
            // it is refused only here.
            if (!registerCheckBox.isChecked()) {
                toast(R.string.register_message_agree);
                return;
            }

            // Both passwords go to Register together with the code. Code 0 toasts success and
            // closes the screen. Any other code shows the server's message and keeps the input for
            // another try.
            Requests.get().api().Register(phone, pwd, confirm, code)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showLoading())
                    .subscribe(new Subscriber<RegisterBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            RegisterActivity.this.toast(R.string.app_error);
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(RegisterBean registerBean) {
                            if (registerBean.getCode() == 0) {
                                RegisterActivity.this.toast(R.string.register_message_ok);
                                RegisterActivity.this.finish();
                            } else {
                                RegisterActivity.this.toast(registerBean.getMessage());
                            }
                        }
                    });
        });
    }

    /**
     * Marks an emptied field with an error and emits the field's full text after every edit.
     */
    private class Watcher implements TextWatcher {
        /**
         * The field being watched. Its error mark is set when the text becomes empty.
         */
        private final EditText editText;
        /**
         * The subscriber from Observable.create. Each edit of the field is emitted to it.
         */
        private final Subscriber<? super String> sub;

        Watcher(EditText editText, Subscriber<? super String> sub) {
            this.editText = editText;
            this.sub = sub;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied field gets an error mark and still emits "" in afterTextChanged. For the
            // code field, that empty text makes the combined check false and disables submit.
            if (s.length() == 0) {
                editText.setError(getString(R.string.register_emptyError));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emitting from afterTextChanged sends the text with the edit already applied. For
            // example, typing a fourth digit after "138" emits "1384", not the old value.
            sub.onNext(s.toString());
        }
    }
}
