/*
 * Shows the logged-in user's favourite stations in a list, where a tap opens NavigationActivity
 * for that station and a horizontal swipe removes it after a confirmation prompt. onCreate reads
 * the session token from the app and, if there is none, sends the user to LoginActivity. initView
 * sets up the header, the adapter and the swipe handler, then fetches the favourites on an IO
 * thread and adds them to itemList on the main thread. The tap handler, the swipe handler and the
 * adapter all work from itemList by position, so every change to it is followed by an adapter
 * notify call.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.adapters.FavoriteStationAdapter;
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.bean.DeviceFavoriteBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.L;

import com.trello.rxlifecycle.ActivityEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏的站点管理
 */

public class FavoriteStationActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.favorite_recyclerView)
    RecyclerView favoriteRecyclerView;

    /**
     * Session token read in onCreate and sent with both the favourites fetch and the remove
     * request.
     */
    String token;
    /**
     * Filled in place after the fetch and shrunk on removal; the tap and swipe handlers index it
     * by adapter position.
     */
    List<DeviceFavoriteBean.DataBean.FavoriteListBean> itemList;
    FavoriteStationAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_station);
        token = mApp.getToken();
        // With no token the user is told to log in, LoginActivity is opened and this activity
        // finishes.
        if (token == null) {
            toast(R.string.app_message_login);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Views must be bound here, before initView uses headTitle, headLeft and the RecyclerView.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        headTitle.setText(R.string.favorite_station_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(view -> finish());

        // Created empty before the adapter is built, so the adapter starts with no rows until the
        // fetch completes.
        itemList = new ArrayList<>();
        adapter = new FavoriteStationAdapter(mContext, itemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        favoriteRecyclerView.setLayoutManager(linearLayoutManager);
        favoriteRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .size(1).build());
        favoriteRecyclerView.setAdapter(adapter);

        // The clicked position indexes itemList directly, so the list and the adapter must hold
        // the same rows in the same order.
        adapter.setClick((view, position) -> {
            Intent intent = new Intent(mContext, NavigationActivity.class);
            intent.putExtra("id", itemList.get(position).getId());
            startActivity(intent);
        });

        // Drag flags of 0 turn off moving; a swipe either left or right starts the same removal
        // flow.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {

                // The Boolean from mMessageObservable picks the outcome: true turns it into a
                // remove request for the swiped row, false makes no request.
                mMessageObservable.flatMap(aBoolean -> {
                    Observable<CodeBean> observable = null;
                    if (aBoolean) {
                        observable = Requests.get().api().RemoveFavorite(token,
                                itemList.get(viewHolder.getAdapterPosition()).getId(),
                                "1").subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .compose(FavoriteStationActivity.this.<CodeBean>bindUntilEvent(ActivityEvent.STOP));
                    } else {
                        // Redraws the list so the swiped row is shown again instead of being left
                        // swiped out.
                        adapter.notifyDataSetChanged();
                    }
                    return observable;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the remove request shows a generic error and logs it; the
                        // row stays in itemList and is shown again.
                        toast(R.string.app_error);
                        adapter.notifyDataSetChanged();
                        L.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        // Any code other than 0 shows the server's message and the row again.
                        if (codeBean.getCode() != 0) {
                            toast(codeBean.getMessage());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        toast(R.string.favorite_station_remove_ok);
                        // The row is removed from itemList first and the adapter is told
                        // afterwards, keeping both in step.
                        itemList.remove(viewHolder.getAdapterPosition());
                        adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                    }
                });
                // The prompt is shown only after the subscription above is in place.
                showMessage(getString(R.string.favorite_station_remove_title),
                        getString(R.string.favorite_station_remove), null);
            }
        });
        itemTouchHelper.attachToRecyclerView(favoriteRecyclerView);


        Requests.get().api().GetDeviceFavorite(token).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(FavoriteStationActivity.this.<DeviceFavoriteBean>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    showLoading();
                })
                .subscribe(new Subscriber<DeviceFavoriteBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is hidden on both completion and error.
                        hideLoading();
                        toast(R.string.favorite_station_null);
                        L.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(DeviceFavoriteBean deviceFavoriteBean) {
                        // A code of 0 means the list was returned; any other code shows the
                        // server's message and leaves the list empty.
                        if (deviceFavoriteBean.getCode() == 0) {
                            for (DeviceFavoriteBean.DataBean.FavoriteListBean favorite :
                                    deviceFavoriteBean.getData().getFavoriteList()) {
                                itemList.add(favorite);
                            }
                            // One full refresh after all rows are added, rather than one notify
                            // per row.
                            adapter.notifyDataSetChanged();
                        } else {
                            toast(deviceFavoriteBean.getMessage());
                        }
                    }
                });
    }
}
