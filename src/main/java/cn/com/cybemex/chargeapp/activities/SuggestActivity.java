/*
 * Lets a logged-in user send a text suggestion. onCreate binds the views and reads the token from
 * the application; when there is none, it sends the user to LoginActivity and finishes. initView
 * then wires the back button, a watcher that disables sending while the text is empty, and a click
 * that posts the text with the token. On a successful reply the activity closes; otherwise a toast
 * shows the server's message or a generic error.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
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
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.L;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.suggest_edit)
    EditText suggestEdit;
    @BindView(R.id.suggest_button)
    Button suggestButton;
    /**
     * Login token from the application, sent with each suggestion; null means no user is logged
     * in.
     */
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        token = mApp.getToken();
        if (token == null) {
            toast(R.string.app_message_login);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        initView();
    }

    private void initView() {

        headTitle.setText(R.string.suggest_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());

        suggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the text to empty shows an error on the field and disables sending; any
                // text enables it again.
                if (charSequence.length() == 0) {
                    suggestEdit.setError(getString(R.string.suggest_emptyError));
                    suggestButton.setEnabled(false);
                } else {
                    suggestButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The text is read at click time. The request runs on an I/O thread, reports on the main
        // thread, and is dropped when the activity stops.
        suggestButton.setOnClickListener(v -> {
            String content = suggestEdit.getText().toString();

            Requests
                    .get()
                    .api()
                    .PostSuggestion(token, content)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showLoading())
                    .subscribe(new Subscriber<CodeBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request is logged and gets a generic error toast, unlike a
                            // reply with a non-zero code.
                            hideLoading();
                            L.e(TAG, e.toString());
                            toast(R.string.app_error);
                        }

                        @Override
                        public void onNext(CodeBean codeBean) {
                            // Code 0 means the suggestion was accepted, so the activity closes;
                            // any other code shows the message sent back with it.
                            if (codeBean.getCode() == 0) {
                                toast(R.string.suggest_message_ok);
                                finish();
                            } else {
                                toast(codeBean.getMessage());
                            }
                        }
                    });
        });

    }
}
