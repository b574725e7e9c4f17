/*
 * Shows the live state of a charging session and lets the user end, retry or leave it. While
 * resumed, a one-second Rx interval reads the record that the host ChargeActivity keeps in its
 * dataBean field. On the main thread it then sets the status text, image and button from the
 * record's charge status and refreshes the device, mode and meter lines. Each tick also stores the
 * SN, the record and the charge parameter in fields, which endCharge, exitCharge and startCharge
 * later send through Tools.socketQuery on their own threads. Questions go through the activity's
 * showMessage, with answers read from its mMessageObservable; polling and any open dialog stop at
 * pause.
 */
package cn.com.cybemex.chargeapp.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.ChargeSyncBean;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;
import cn.com.cybemex.chargeapp.utils.Tools;

import com.trello.rxlifecycle.FragmentEvent;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChargeStatusFragment extends BaseFragment {

    /**
     * Each view field is package-visible because ChargeStatusFragment_ViewBinding, in the same
     * package, assigns it directly.
     */
    @BindView(R.id.charge_content_isCharge)
    TextView chargeContentIsCharge;
    @BindView(R.id.charge_content_image)
    ImageView chargeContentImage;
    @BindView(R.id.charge_content_device_number)
    TextView chargeContentDeviceNumber;
    @BindView(R.id.charge_content_device_address)
    TextView chargeContentDeviceAddress;
    @BindView(R.id.charge_content_message_currents)
    TextView chargeContentMessageCurrents;
    @BindView(R.id.charge_content_message_time)
    TextView chargeContentMessageTime;
    @BindView(R.id.charge_content_message_mode)
    TextView chargeContentMessageMode;
    @BindView(R.id.charge_content_message_parameter)
    TextView chargeContentMessageParameter;
    @BindView(R.id.charge_content_message_money)
    TextView chargeContentMessageMoney;
    @BindView(R.id.charge_content_message_balance)
    TextView chargeContentMessageBalance;
    @BindView(R.id.charge_button)
    Button chargeButton;
    @BindView(R.id.charge_content_nestedScrollView)
    NestedScrollView chargeContentNestedScrollView;
    @BindView(R.id.charge_content_message_degree)
    TextView chargeContentMessageDegree;

    /**
     * Charge parameter that startCharge sends: 0 for type "0" or any unknown type, otherwise the
     * record's money (type "1") or quantity (type "2") as an int; it is rewritten on every tick.
     */
    int param;
    private String token;
    AnimationDrawable animationDrawable;
    /**
     * Device serial from the latest tick; it is null until the first tick, and endCharge and
     * exitCharge do nothing while it is null.
     */
    String SN;
    /**
     * Snapshot of activity.dataBean taken at the start of each tick; startCharge reads the type
     * from it.
     */
    ChargeSyncBean.DataBean dataBean;
    /**
     * Host activity, cast in onCreateView; it supplies the polled data and the message dialog.
     */
    ChargeActivity activity;
    /**
     * True while the error dialog waits for its answer, and the record that was current when it
     * was answered: the error is asked about again only on a newer poll result.
     */
    private boolean asking;
    private ChargeSyncBean.DataBean answered;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_status, container, false);
        ButterKnife.bind(this, view);
        // Read once per view creation; every socket query this fragment makes sends this token.
        token = ACache.get(getContext()).getAsString(Constants.CacheKey.TOKEN);
        // The fragment must be hosted by a ChargeActivity; any other host fails this cast with a
        // ClassCastException.
        activity = (ChargeActivity) getActivity();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any dialog this fragment opened, since the polling that reacts to its result
        // stops at PAUSE; the next resume asks again.
        activity.hideMessage();
        asking = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation is reloaded on every resume, so a session that has already finished shows
        // the charging animation until the first tick, one second later, puts in the success
        // image.
        chargeContentImage.setImageResource(R.drawable.animation_charger);
        animationDrawable = (AnimationDrawable) chargeContentImage.getDrawable();
        animationDrawable.start();
        // interval emits one value per second on a background scheduler, the first after one
        // second, and the values are ignored. observeOn moves each tick to the main thread because
        // onNext touches views. bindUntilEvent(PAUSE) ends the subscription at pause, so each
        // onResume starts one new interval.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside onNext, such as a non-numeric money or
                        // quantity passed to Integer.valueOf, arrives here; it is only logged, and
                        // polling stays stopped until the next resume.
                        L.v(TAG, e.toString());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        dataBean = activity.dataBean;
                        // Statuses other than "52", "43" and "42" change neither the status text
                        // nor the button; the detail lines below are still refreshed.
                        switch (dataBean.getRecord().getCharge_status()) {
                            // Finished: stop the animation and turn the button into "exit", which
                            // sends RESET_DEVICE.
                            case "52":
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                }
                                chargeContentIsCharge.setText(R.string.charge_content_endCharge);
                                chargeContentImage.setImageResource(R.mipmap.charge_success);
                                chargeButton.setText(R.string.charge_content_exitCharge);
                                chargeButton.setOnClickListener(v -> exitCharge());
                                break;
                            case "43":
                                String error = (String) dataBean.getRecord().getError();
                                if (!error.isEmpty() && !asking && dataBean != answered) {
                                    // One dialog at a time, and none on the record it was
                                    // answered on, though this branch runs on every tick.
                                    asking = true;
                                    // The answer subscriber is attached before showMessage, so it
                                    // is already in place when the dialog appears.
                                    activity.mMessageObservable
                                            .subscribe(new Subscriber<Boolean>() {
                                                @Override
                                                public void onCompleted() {
                                                    activity.hideMessage();
                                                    unsubscribe();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    activity.hideMessage();
                                                }

                                                @Override
                                                public void onNext(Boolean aBoolean) {
                                                    // answered holds activity.dataBean as it is at
                                                    // answer time, which may be newer than the record
                                                    // the question was raised on. Yes retries with the
                                                    // record's mode and the param from the last tick; no
                                                    // resets the device.
                                                    asking = false;
                                                    answered = activity.dataBean;
                                                    if (aBoolean)
                                                        startCharge();
                                                    else exitCharge();
                                                }
                                            });
                                    activity.showMessage(getString(R.string.charge_error), error, null);
                                }
                                break;
                            case "42":
                                chargeContentIsCharge.setText(R.string.charge_content_isCharge);
                                chargeButton.setText(R.string.charge_content_endCharge);
                                // While the status stays "42" the listener is replaced on every
                                // tick. Each tap attaches a new answer subscriber and opens a
                                // confirmation, and only a yes sends DEVICE_CHARGE_END.
                                chargeButton.setOnClickListener(v -> {
                                    activity.mMessageObservable.subscribe(new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {
                                            activity.hideMessage();
                                            unsubscribe();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            activity.hideMessage();
                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            // A no leaves the session running and changes nothing.
                                            if (aBoolean)
                                                endCharge();
                                        }
                                    });
                                    activity.showMessage(getString(R.string.charge_message_end_title), getString(R.string.charge_message_end), null);
                                });
                                break;
                        }
                        // Kept in a field because the socket calls run after this tick and read
                        // SN, not the record.
                        SN = dataBean.getRecord().getSn();
                        // getText returns a CharSequence; joining it with + gives a plain String,
                        // so any styling in the string resource is not kept.
                        chargeContentDeviceNumber.setText(getText(R.string.charge_content_device_number) + dataBean.getRecord().getSn());
                        chargeContentDeviceAddress.setText(getText(R.string.charge_content_device_address) + dataBean.getRecord().getAddress());
                        chargeContentMessageCurrents.setText(getText(R.string.charge_content_message_currents) + dataBean.getRecord().getAmp() + getText(R.string.unit_currents));
                        chargeContentMessageTime.setText(getText(R.string.charge_content_message_time) + dataBean.getRecord().getDuration() + getText(R.string.unit_minute));
                        // The type sets both the displayed mode and param. Example: type "1" with
                        // money "20" shows mode1, a parameter of 20 plus the money unit, and sets
                        // param to 20; type "2" does the same with quantity and the degree unit.
                        switch (dataBean.getRecord().getType()) {
                            case "0":
                                chargeContentMessageMode.setText(getString(R.string.charge_content_message_mode) + getText(R.string.charge_mode0));
                                chargeContentMessageParameter.setText(getString(R.string.charge_content_message_parameter) + getText(R.string.charge_auto));
                                param = 0;
                                break;
                            case "1":
                                chargeContentMessageMode.setText(getString(R.string.charge_content_message_mode) + getText(R.string.charge_mode1));
                                chargeContentMessageParameter.setText(getText(R.string.charge_content_message_parameter) + dataBean.getRecord().getMoney() + getText(R.string.unit_money));
                                param = Integer.valueOf(dataBean.getRecord().getMoney());
                                break;
                            case "2":
                                chargeContentMessageMode.setText(getString(R.string.charge_content_message_mode) + getText(R.string.charge_mode2));
                                chargeContentMessageParameter.setText(getText(R.string.charge_content_message_parameter) + dataBean.getRecord().getQuantity() + getText(R.string.unit_degree));
                                param = Integer.valueOf(dataBean.getRecord().getQuantity());
                                break;
                            // Unknown types are shown and sent like type "0": auto mode with param
                            // 0.
                            default:
                                chargeContentMessageMode.setText(getString(R.string.charge_content_message_mode) + getText(R.string.charge_mode0));
                                chargeContentMessageParameter.setText(getString(R.string.charge_content_message_parameter) + getText(R.string.charge_auto));
                                param = 0;
                                break;
                        }
                        // Deducted quantity and money come from the record, while the balance
                        // comes from the user part of the same bean.
                        chargeContentMessageDegree.setText(getText(R.string.charge_content_message_degree) + dataBean.getRecord().getDeducted_quantity() + getString(R.string.unit_degree));
                        chargeContentMessageMoney.setText(getText(R.string.charge_content_message_money) + dataBean.getRecord().getDeducted_money() + getText(R.string.unit_money));
                        chargeContentMessageBalance.setText(getText(R.string.charge_content_message_balance) + dataBean.getUser().getMoney() + getText(R.string.unit_money));
                    }
                });
    }

    /**
     * Sends DEVICE_CHARGE_END for the current SN. The reply is only logged; the screen changes only
     * when a later tick reads a new status.
     */
    final void endCharge() {
        if (SN != null) {
            // socketQuery blocks, so it runs on a new thread; each call starts another thread and
            // touches no view.
            new Thread(() -> {
                try {
                    String result = Tools.socketQuery(Constants.Socket.DEVICE_CHARGE_END, token, SN, null);
                    L.v(TAG, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Sends RESET_DEVICE for the current SN. It is a no-op while SN is null.
     */
    final void exitCharge() {
        if (SN != null) {
            // As in endCharge, each call starts its own thread and the reply only goes to the log.
            new Thread(() -> {
                try {
                    String result = Tools.socketQuery(Constants.Socket.RESET_DEVICE, token, SN, null);
                    L.v(TAG, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Sends DEVICE_CHARGE_START for SN with a JSON body holding mode and param. Example: type "1"
     * and param 20 give a body with mode 1 and param 20.
     */
    final void startCharge() {
        JSONObject j = new JSONObject();
        try {
            // If the type does not parse as an int, the exception is printed and neither key is
            // put, so the body sent is {}.
            int mode = Integer.parseInt(dataBean.getRecord().getType());
            j.put("mode", mode);
            j.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is built on the calling thread and captured as a final String for the worker
        // thread.
        final String data = j.toString();
        new Thread(() -> {
            try {
                String result = Tools.socketQuery(Constants.Socket.DEVICE_CHARGE_START, token, SN, data);
                L.v(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
