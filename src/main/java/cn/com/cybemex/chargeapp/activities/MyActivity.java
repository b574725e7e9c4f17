/*
 * Shows the user's profile tab. onCreate inflates the layout, binds the views with ButterKnife,
 * then initView highlights the "my" tab and wires every entry to open another activity. Each
 * onResume first draws the user and avatar cached in ACache. If a token is held, it also asks the
 * server for current user info, and a reply with code 0 overwrites the views and refreshes the
 * cache. Back presses use exitTime so the activity closes only on two presses within two seconds.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate; these fields are null before that call and again
     * after the binding's unbind runs.
     */
    @BindView(R.id.nav_charge_image)
    ImageView navChargeImage;
    @BindView(R.id.nav_charge_text)
    TextView navChargeText;
    @BindView(R.id.nav_navigation_image)
    ImageView navNavigationImage;
    @BindView(R.id.nav_navigation_text)
    TextView navNavigationText;
    @BindView(R.id.nav_deploy_image)
    ImageView navDeployImage;
    @BindView(R.id.nav_deploy_text)
    TextView navDeployText;
    @BindView(R.id.nav_charge)
    LinearLayout navCharge;
    @BindView(R.id.nav_deploy)
    LinearLayout navDeploy;
    @BindView(R.id.nav_navigation)
    LinearLayout navNavigation;
    @BindView(R.id.nav_my_image)
    ImageView navMyImage;
    @BindView(R.id.nav_my_text)
    TextView navMyText;
    @BindView(R.id.nav_my)
    LinearLayout navMy;
    @BindView(R.id.my_more)
    LinearLayout myMore;
    @BindView(R.id.my_image)
    CircleImageView myImage;
    @BindView(R.id.my_login)
    Button myLogin;
    @BindView(R.id.my_register)
    Button myRegister;
    @BindView(R.id.my_wallet)
    LinearLayout myWallet;
    @BindView(R.id.my_history)
    LinearLayout myHistory;
    @BindView(R.id.my_message)
    LinearLayout myMessage;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.my_favorite_station)
    LinearLayout myFavoriteStation;

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long exitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // Must come after setContentView, because the views are looked up in the inflated layout.
        // It must also precede initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared by the network path and the cache path. On a successful load it stores the shown
        // drawable under "user_avatar", so the next resume can draw it before Picasso finishes. On
        // failure it falls back to the default avatar.
        Callback picassoCallback = new Callback() {
            @Override
            public void onSuccess() {
                ACache.get(mContext).put(Constants.CacheKey.USER_AVATAR, myImage.getDrawable());
            }

            @Override
            public void onError() {
                myImage.setImageResource(R.mipmap.person_avatar);
            }
        };
        // 如果本地 token 存在，尝试从网络获取最新用户信息

            if (mApp.getToken() != null)
            Requests.get().api().UserInfo(mApp.getToken())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(this.<UserBean>bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, so the views keep whatever the cache path
                            // below set.
                            L.e(TAG, e.toString());
                        }

                        // Delivered on the main thread after the synchronous cache rendering has
                        // already run, so these values replace it. bindUntilEvent(STOP) drops the
                        // reply if the activity stops first.
                        @Override
                        public void onNext(UserBean userBean) {
                            // Only code 0 counts as success; any other code leaves the views as
                            // the cache path drew them.
                            if (userBean.getCode() == 0) {
                                myLogin.setVisibility(View.GONE);
                                myRegister.setVisibility(View.GONE);
                                myName.setVisibility(View.VISIBLE);
                                if (userBean.getData().getUser().getAvatar() != null) {
                                    // Picasso loads asynchronously and scales the image to 200x200
                                    // before showing it in the circular view.
                                    Picasso.with(mContext)
                                            .load(userBean.getData().getUser().getAvatar())
                                            .resize(200, 200)
                                            .into(myImage, picassoCallback);
                                } else {
                                    myImage.setImageResource(R.mipmap.person_avatar);
                                }
                                if (userBean.getData().getUser().getNick() != null) {
                                    myName.setText(userBean.getData().getUser().getNick());
                                } else {
                                    myName.setText(R.string.my_name);
                                }
                                // Caching the whole bean lets the next resume show these values at
                                // once, even without a network reply.
                                ACache.get(mContext).put(Constants.CacheKey.USER, userBean);
                            }
                        }
                    });
        // This runs right after the request is subscribed, not after it answers, so cached data is
        // what appears first.
        UserBean userBean = (UserBean) ACache.get(this).getAsObject(Constants.CacheKey.USER);
        if (userBean != null) {
            myLogin.setVisibility(View.GONE);
            myRegister.setVisibility(View.GONE);
            myName.setVisibility(View.VISIBLE);
            // The cached drawable fills the view immediately; the Picasso reload below still
            // replaces it with the current image from the URL.
            Drawable image = ACache.get(mContext).getAsDrawable(Constants.CacheKey.USER_AVATAR);
            if (image != null) {
                myImage.setImageDrawable(image);
                L.v(TAG, "缓存命中!");
            }
            if (userBean.getData().getUser().getAvatar() != null) {
                Picasso.with(mContext)
                        .load(userBean.getData().getUser().getAvatar())
                        .resize(200, 200)
                        .into(myImage, picassoCallback);
            } else {
                myImage.setImageResource(R.mipmap.person_avatar);
            }
            if (userBean.getData().getUser().getNick() != null) {
                myName.setText(userBean.getData().getUser().getNick());
            } else {
                myName.setText(R.string.my_name);
            }
        } else {
            // No cached user is the logged-out state. Every view is reset because an earlier
            // resume may have filled it with a previous user's data.
            myLogin.setVisibility(View.VISIBLE);
            myRegister.setVisibility(View.VISIBLE);
            myName.setVisibility(View.GONE);
            myImage.setImageResource(R.mipmap.person_avatar);
            myName.setText(R.string.my_name);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with exitTime 0, a press at 10000 shows the toast and sets exitTime to 10000. A
        // press at 11500 differs by 1500, which is not over 2000, so it finishes. A press at 12500
        // instead differs by 2500, so it shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, R.string.app_exit, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void initView() {
        navMyImage.setImageResource(R.mipmap.icon_tab_wode_press);
        // Context.getColor(int) exists only from API 23 (M); older devices go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navMyText.setTextColor(getColor(R.color.colorAccent));
        } else {
            navMyText.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        // The four bottom tabs pass the activity itself as their listener, which compiles only
        // because it is an OnClickListener. The other entries each start their own activity
        // through a lambda.
        navCharge.setOnClickListener(this);
        navDeploy.setOnClickListener(this);
        navNavigation.setOnClickListener(this);
        navMy.setOnClickListener(this);
        myLogin.setOnClickListener(view -> startActivity(new Intent(this, LoginActivity.class)));
        myRegister.setOnClickListener(view -> startActivity(new Intent(this, RegisterActivity.class)));
        // Avatar and name both open the same UserActivity.
        myImage.setOnClickListener(view -> startActivity(new Intent(this, UserActivity.class)));
        myName.setOnClickListener(view -> startActivity(new Intent(this, UserActivity.class)));
        myWallet.setOnClickListener(view -> startActivity(new Intent(this, WalletActivity.class)));
        myHistory.setOnClickListener(view -> startActivity(new Intent(this, HistoryActivity.class)));
        myMessage.setOnClickListener(view -> startActivity(new Intent(this, MessageActivity.class)));
        myFavoriteStation.setOnClickListener(view -> startActivity(new Intent(this, FavoriteStationActivity.class)));
        myMore.setOnClickListener(view -> startActivity(new Intent(this, MoreActivity.class)));
    }
}
