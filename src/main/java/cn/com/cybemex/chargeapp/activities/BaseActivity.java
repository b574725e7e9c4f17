/*
 * Base of every screen: lifecycle-bound Rx streams, the app and context fields, toasts, a loading
 * dialog and a yes/no message dialog whose answer arrives through mMessageObservable. It also routes
 * the four tabs of the bottom bar, which the tab screens wire to this listener.
 */
package cn.com.cybemex.chargeapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.R;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();

    protected App mApp;
    protected Context mContext;

    /**
     * Answer of the next message dialog: true for yes, false for no, then completed. Subscribe
     * before showMessage; each dialog gets a new one.
     */
    protected Observable<Boolean> mMessageObservable;
    private PublishSubject<Boolean> mMessageSubject;

    private ProgressDialog mLoadingDialog;
    private AlertDialog mMessageDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (App) getApplication();
        mContext = this;
        newMessageSubject();
    }

    private void newMessageSubject() {
        mMessageSubject = PublishSubject.create();
        mMessageObservable = mMessageSubject;
    }

    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.app_loading));
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shows a yes/no dialog; the answer goes to the subscribers of mMessageObservable.
     *
     * @param view content shown under the message, or null
     */
    protected void showMessage(String title, String message, View view) {
        hideMessage(); // one dialog at a time: a newer message replaces a shown one
        final PublishSubject<Boolean> subject = mMessageSubject;
        newMessageSubject();
        mMessageDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.app_ok, (dialog, which) -> answer(subject, true))
                .setNegativeButton(R.string.app_cancel, (dialog, which) -> answer(subject, false))
                .show();
    }

    private void answer(PublishSubject<Boolean> subject, boolean yes) {
        subject.onNext(yes);
        subject.onCompleted();
    }

    protected void hideMessage() {
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
    }

    // 底部导航栏
    @Override
    public void onClick(View v) {
        Class<?> tab;
        switch (v.getId()) {
            case R.id.nav_charge:
                tab = ChargeActivity.class;
                break;
            case R.id.nav_navigation:
                tab = NavigationActivity.class;
                break;
            case R.id.nav_deploy:
                tab = DeployActivity.class;
                break;
            case R.id.nav_my:
                tab = MyActivity.class;
                break;
            default:
                return;
        }
        if (tab != getClass()) {
            startActivity(new Intent(this, tab));
            finish();
        }
    }
}
