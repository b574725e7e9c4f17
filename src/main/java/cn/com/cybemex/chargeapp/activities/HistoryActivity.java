/*
 * Shows the signed-in user's charge history as a paged, scrollable list that supports
 * pull-to-refresh. onCreate reads the token and calls initView, which wires the views, starts the
 * first request for records from offset "0" and attaches the adapter. Three request paths feed
 * parse: the initial load, update (swipe refresh) and getMore (scrolled to the end). parse appends
 * records to the list that the adapter also holds, and it advances offset, which getMore sends as
 * the next offset.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.adapters.HistoryAdapter;
import cn.com.cybemex.chargeapp.bean.ChargeRecordListBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.L;

import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.history_recyclerView)
    RecyclerView historyRecyclerView;
    @BindView(R.id.history_swipe)
    SwipeRefreshLayout historySwipe;
    /**
     * Read once from mApp in onCreate; update and getMore send no request while it is null.
     */
    private String token;
    private HistoryAdapter historyAdapter;
    /**
     * Written by onScrolled and read when scrolling goes idle, so it always holds the position
     * from the most recent scroll event.
     */
    private int lastVisibleItem;
    /**
     * The same instance is handed to HistoryAdapter, so parse and update change the adapter's data
     * directly and only need a notify call afterwards.
     */
    private List<ChargeRecordListBean.DataBean.RecordListBean> list;
    /**
     * Grows by one per record, not per response, so it counts the records loaded. For example, a
     * first response of 10 records leaves it at 10, and getMore then asks from "10".
     */
    private int offset = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        token = mApp.getToken();
        // Without a token the user is sent to LoginActivity and this screen is finished.
        if (token == null) {
            toast(R.string.app_message_login);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        headTitle.setText(R.string.history_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops at the last item, unless a request is
                // still refreshing
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == historyAdapter.getItemCount()
                        && !historySwipe.isRefreshing()) {
                    getMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Loads the first page in descending order, starting from offset "0". bindUntilEvent(STOP)
        // drops the subscription once the activity stops, so a late response never reaches a
        // stopped screen. The full-screen loading indicator is used here, not the swipe spinner.
        Requests.get().api()
                .ChargeRecordList(token, String.valueOf(System.currentTimeMillis()), "desc", "0")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(this.bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoading())
                .subscribe(new Subscriber<ChargeRecordListBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        L.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(ChargeRecordListBean chargeRecordListBean) {
                        parse(chargeRecordListBean);
                    }
                });

        historySwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A swipe reloads from the start rather than appending.
        historySwipe.setOnRefreshListener(() -> {
            update();
        });

        // Delivery through observeOn(mainThread) is posted to the main thread, so parse runs after
        // initView returns and historyAdapter is already set.
        historyAdapter = new HistoryAdapter(mContext, list);
        historyRecyclerView.setAdapter(historyAdapter);
    }

    private void parse(ChargeRecordListBean chargeRecordListBean) {
        // A code of 0 means success. Any other code only shows the server message and leaves the
        // list and offset unchanged.
        if (chargeRecordListBean.getCode() == 0) {
            for (int i = 0; i < chargeRecordListBean.getData().getRecordList().size(); i++) {
                list.add(chargeRecordListBean.getData().getRecordList().get(i));
                offset++;
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            toast(chargeRecordListBean.getMessage());
        }
    }
    /**
     * Empties the list, tells the adapter, and resets offset before the request; if the token is
     * null nothing refills the list.
     */
    private void update() {
        list.clear();
        historyAdapter.notifyDataSetChanged();
        offset = 0;
        if (token != null) {
            Requests.get().api()
                    .ChargeRecordList(token,String.valueOf(System.currentTimeMillis()),"desc","0")
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        historySwipe.setRefreshing(true);
                    })
                    .subscribe(new Subscriber<ChargeRecordListBean>() {
                        @Override
                        public void onCompleted() {
                           historySwipe.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            historySwipe.setRefreshing(false);
                            L.e(TAG,e.toString());
                        }

                        @Override
                        public void onNext(ChargeRecordListBean chargeRecordListBean) {
                            parse(chargeRecordListBean);
                        }
                    });
        }
    }
    /**
     * Repeats the request from the current offset, and parse appends the new records after the
     * existing ones.
     */
    private void getMore() {
        if (token != null) {
            Requests.get().api()
                    .ChargeRecordList(token,String.valueOf(System.currentTimeMillis()),"desc", String.valueOf(offset))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        historySwipe.setRefreshing(true);
                    })
                    .subscribe(new Subscriber<ChargeRecordListBean>() {
                        @Override
                        public void onCompleted() {
                            historySwipe.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            historySwipe.setRefreshing(false);
                            // Every error, whatever its cause, is reported to the user as "no
                            // more" records.
                            toast(R.string.history_noMore);
                            L.e(TAG,e.toString());
                        }

                        @Override
                        public void onNext(ChargeRecordListBean chargeRecordListBean) {
                           parse(chargeRecordListBean);
                        }
                    });
        }
    }
}
