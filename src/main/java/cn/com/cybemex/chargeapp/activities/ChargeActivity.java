/*
 * Hosts the charging flow in one fragment container, choosing among a scan page, a waiting page, a
 * settings page and a charging status page. Each resume marks the charge tab, shows the scan page,
 * and, if a token exists, starts a poll that maps the server's charge status to a page and swaps
 * the container only when the page changes. Request errors put the scan page back and retry after
 * a delay, and closing the screen takes two back presses within two seconds.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.ChargeSyncBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.L;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChargeActivity extends BaseActivity {


    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.nav_charge_image)
    ImageView navChargeImage;
    @BindView(R.id.nav_charge_text)
    TextView navChargeText;
    @BindView(R.id.nav_charge)
    LinearLayout navCharge;
    @BindView(R.id.nav_navigation_image)
    ImageView navNavigationImage;
    @BindView(R.id.nav_navigation_text)
    TextView navNavigationText;
    @BindView(R.id.nav_navigation)
    LinearLayout navNavigation;
    @BindView(R.id.nav_deploy_image)
    ImageView navDeployImage;
    @BindView(R.id.nav_deploy_text)
    TextView navDeployText;
    @BindView(R.id.nav_deploy)
    LinearLayout navDeploy;
    @BindView(R.id.nav_my_image)
    ImageView navMyImage;
    @BindView(R.id.nav_my_text)
    TextView navMyText;
    @BindView(R.id.nav_my)
    LinearLayout navMy;
    @BindView(R.id.charge_fragmentLayout)
    FrameLayout chargeFragmentLayout;

    /**
     * Record data from the latest response whose code was 0; failed or non-zero responses leave it
     * unchanged, and it is public so it can be read outside this class.
     */
    public ChargeSyncBean.DataBean dataBean;

    /**
     * Time of the last back press that only showed a toast; starting at 0 makes the first press
     * always toast.
     */
    private long exitTime;

    private ScanFragment scanFragment;

    private ChargeStatusFragment chargeStatusFragment;
    private ChargeSettingsFragment chargeSettingsFragment;
    private ChargeWaitFragment chargeWaitFragment;

    /**
     * Page the poll last put in the container, compared against each new result so the same page
     * is not replaced on every poll.
     */
    private Fragment nowFragment;

    private String token;

    /**
     * The four pages are built once per activity instance and reused by every transaction, so the
     * poll can compare them by reference.
     */
    public ChargeActivity() {
        scanFragment = new ScanFragment();
        chargeStatusFragment = new ChargeStatusFragment();
        chargeSettingsFragment = new ChargeSettingsFragment();
        chargeWaitFragment = new ChargeWaitFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so returning here resets the tab, shows the
        // scan page and calls sync again.
        initView();
    }

    private void initView() {
        headTitle.setText(R.string.charge_title);

        navChargeImage.setImageResource(R.mipmap.icon_tab_chongdian_press);
        // Context.getColor exists from API 23; older versions use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navChargeText.setTextColor(getColor(R.color.colorAccent));
        } else {
            navChargeText.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        navCharge.setOnClickListener(this);
        navDeploy.setOnClickListener(this);
        navNavigation.setOnClickListener(this);
        navMy.setOnClickListener(this);

        // The scan page stays only when there is no token; sync otherwise replaces it with the
        // waiting page.
        // commitNow: a waiting page this removes is gone before sync adds it back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.charge_fragmentLayout, scanFragment)
                .commitNow();

        sync();
    }

    // Polls the charge state every 3 seconds; on errors the scan page is shown and the poll retried.
    private void sync() {
        token = mApp.getToken();
        // Without a token nothing is polled.
        if (token != null) {
            nowFragment=chargeWaitFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.charge_fragmentLayout, chargeWaitFragment)
                    .commit();

            // The retry and repeat operators below resubscribe to this observable to poll again.
            Observable<ChargeSyncBean> observable = Requests.get().api().ChargeSync(token);
            // The request runs on the io scheduler and its answers and errors come to the main
            // thread; bindToLifecycle, after the retry and repeat, ends the whole poll at the pause
            // that matches this resume.
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Throwable> errObservable) {
                            // Each error becomes a 3 second timer; when the timer emits, retryWhen
                            // resubscribes, so failures are retried without limit.
                            return errObservable.flatMap(new Func1<Throwable, Observable<?>>() {
                                @Override
                                public Observable<?> call(Throwable throwable) {
                                    // A failing fragment transaction is only logged, so the timer
                                    // is still returned and polling continues.
                                    try {
                                        nowFragment=scanFragment;
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.charge_fragmentLayout, scanFragment)
                                                .commit();
                                    }catch (Exception e){
                                        L.e(TAG,e.toString());
                                    }
                                    return Observable.timer(3, TimeUnit.SECONDS);
                                }
                            });
                        }
                    })
                    .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Void> voidObservable) {
                            // After each successful completion, the 3 second timer's emission
                            // triggers a resubscription, giving one fetch every 3 seconds plus
                            // request time.
                            return voidObservable.flatMap(new Func1<Void, Observable<?>>() {
                                @Override
                                public Observable<?> call(Void aVoid) {
                                    return Observable.timer(3, TimeUnit.SECONDS);
                                }
                            });
                        }
                    })
                    .compose(bindToLifecycle())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            ChargeSyncBean chargeSyncBean = (ChargeSyncBean) o;
                            // Defaults to the waiting page, which is also the result for any
                            // non-zero code.
                            Fragment fragment=chargeWaitFragment;
                            if (chargeSyncBean.getCode()==0){
                                dataBean=chargeSyncBean.getData();
                                // Status 21-33 selects the settings page, 41-53 the charging status page.
                                int charge_status=Integer.valueOf(chargeSyncBean.getData().getRecord().getCharge_status());
                                if(charge_status>20&&charge_status<34){
                                    fragment=chargeSettingsFragment;
                                }
                                else if(charge_status>40&&charge_status<54){
                                    fragment=chargeStatusFragment;
                                }
                                else{
                                    fragment=chargeWaitFragment;
                                }

                            }

                            try {
                                // Replacing only on change keeps an unchanged page from being
                                // rebuilt every 3 seconds.
                                if(nowFragment!=fragment){
                                nowFragment=fragment;
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.charge_fragmentLayout, nowFragment)
                                        .commit();
                                }
                            }catch (Exception e){
                                L.e(TAG,e.toString());
                            }
                        }
                    });
        }
    }


    @Override
    public void onBackPressed() {
        // Example: a press at t toasts and stores t; a press at t+1500 ms is within 2000 ms and
        // finishes, while one at t+2500 ms toasts again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            toast(R.string.app_exit);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
