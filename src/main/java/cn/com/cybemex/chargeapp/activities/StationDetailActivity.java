/*
 * Shows one charging station's details and its device list, loaded by the id passed in the
 * starting Intent. onCreate inflates the layout, binds the views, reads the id and calls initView.
 * initView wires the back button and starts one request, whose subscriber fills the text fields,
 * builds the list and arms the map button only when the response code is 0. The request runs on an
 * I/O thread, results are handled on the main thread, and the subscription ends when the activity
 * stops.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.adapters.StationDetailAdapter;
import cn.com.cybemex.chargeapp.bean.StationDeviceListBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.CoordinateTransformUtil;
import cn.com.cybemex.chargeapp.utils.L;

import com.github.clans.fab.FloatingActionButton;
import com.trello.rxlifecycle.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StationDetailActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.station_detail_title)
    TextView stationDetailTitle;
    @BindView(R.id.station_detail_providers)
    TextView stationDetailProviders;
    @BindView(R.id.station_detail_price)
    TextView stationDetailPrice;
    @BindView(R.id.station_detail_paying)
    TextView stationDetailPaying;
    @BindView(R.id.station_detail_park)
    TextView stationDetailPark;
    @BindView(R.id.station_detail_remark)
    TextView stationDetailRemark;
    @BindView(R.id.station_detail_recyclerView)
    RecyclerView stationDetailRecyclerView;
    @BindView(R.id.station_detail_fab)
    FloatingActionButton stationDetailFab;

    /**
     * Station id from the Intent extra "id"; it is null when the extra is absent, and it is passed
     * as is to the request.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; before it every bound field is null.
        ButterKnife.bind(this);
        // The id is read before initView because the request built there uses it.
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {

        headTitle.setText(R.string.station_detail_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());

        // subscribeOn moves the request to an I/O thread and observeOn brings results back to the
        // main thread, so the views can be touched. bindUntilEvent(STOP) drops the subscription
        // when the activity stops, so no callback runs after that. doOnSubscribe sits below
        // subscribeOn, so showLoading runs on the subscribing main thread.
        Requests
                .get()
                .api()
                .GetStationDevice(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoading())
                .subscribe(new Subscriber<StationDeviceListBean>() {
                    @Override
                    public void onCompleted() {
                        // Either terminal callback hides the loading indicator; only one of them
                        // can run for a stream.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the screen keeps its empty fields and
                        // no message is shown.
                        hideLoading();
                        L.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(StationDeviceListBean stationDeviceListBean) {

                        // Only code 0 fills the screen; any other code leaves the fields empty and
                        // the map button without a listener.
                        if (stationDeviceListBean.getCode() == 0) {
                            stationDetailTitle.setText(stationDeviceListBean.getData().getStation().getTitle());
                            stationDetailProviders.setText(getString(R.string.station_detail_providers) + " " + stationDeviceListBean.getData().getStation().getProviders_title());
                            String paying = stationDeviceListBean.getData().getStation().getPaying();
                            // An empty paying string is replaced with the unknown text rather than
                            // leaving a bare label.
                            if (paying.isEmpty()) {
                                paying = getString(R.string.station_detail_unknown);
                            }
                            stationDetailPaying.setText(getString(R.string.station_detail_paying) + " " + paying);
                            String park = stationDeviceListBean.getData().getStation().getPark_price();
                            // The park price "-1" is shown as unknown; any other string is
                            // displayed as given.
                            if (park.equals("-1")) {
                                park = getString(R.string.station_detail_unknown);
                            }
                            stationDetailPark.setText(getString(R.string.station_detail_park) + " " + park);
                            stationDetailRemark.setText(getString(R.string.station_detail_remark) + " " +
                                    getString(R.string.station_detail_fast) + stationDeviceListBean.getData().getStation().getNum_fast() + " " +
                                    getString(R.string.station_detail_slow) + stationDeviceListBean.getData().getStation().getNum_slow());
                            // The cast makes the division by 100 fractional, and the value is
                            // shown with two decimals; for example, 150 gives 1.50, followed by
                            // the money and degree units.
                            double price = (float) stationDeviceListBean.getData().getStation().getPrice() / 100;
                            stationDetailPrice.setText(getString(R.string.station_detail_price) +
                                    String.format("%.2f", price) +
                                    getString(R.string.unit_money) + "/" +
                                    getString(R.string.unit_degree)
                            );
                            List<StationDeviceListBean.DataBean.DeviceListBean> itemList = stationDeviceListBean.getData().getDeviceList();
                            // A null device list skips the list setup, so the list stays empty;
                            // the divider and adapter are attached only here.
                            if (itemList != null) {
                                StationDetailAdapter adapter = new StationDetailAdapter(mContext, itemList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                                stationDetailRecyclerView.setLayoutManager(linearLayoutManager);
                                stationDetailRecyclerView.addItemDecoration(
                                        new HorizontalDividerItemDecoration
                                                .Builder(mContext)
                                                .size(1)
                                                .build()
                                );

                                stationDetailRecyclerView.setAdapter(adapter);

                            }

                            // The map button gets its listener only after a successful response,
                            // so taps before that do nothing. The returned array is read as
                            // longitude at index 0 and latitude at index 1, and the geo: URI takes
                            // latitude first, so the indices are swapped when building it.
                            stationDetailFab.setOnClickListener(v -> {
                                // convert the station's BD-09 coordinates to WGS-84 for the geo: URI
                                double[] geo = CoordinateTransformUtil.bd09towgs84(
                                        Double.valueOf(stationDeviceListBean.getData().getStation().getLongitude()),
                                        Double.valueOf(stationDeviceListBean.getData().getStation().getLatitude())
                                );
                                Uri uri = Uri.parse("geo:" + geo[1] + "," + geo[0]);
                                // ACTION_VIEW with a geo: URI lets the system pick an app that can
                                // show that point; with none, a toast says so.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    toast(R.string.navigation_message_noMap);
                                }
                            });
                        }
                    }
                });
    }

}
