/*
 * Shows the signed-in user's profile and lets them edit nickname, address, gender and avatar.
 * onCreate binds the views and reads the token from mApp, sending the user to LoginActivity when
 * there is none. initView fetches the profile on an IO thread, fills the form on the main thread
 * and caches the result, then wires the save button to an update request. The avatar flow runs
 * through onActivityResult in two rounds: a picked image is first sent to a square crop, and the
 * crop output is then shown and uploaded. Every request carries the token held in the shared
 * field.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.CodeBean;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.L;

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.user_image)
    LinearLayout userImage;
    @BindView(R.id.user_name)
    LinearLayout userName;
    @BindView(R.id.user_nickname)
    LinearLayout userNickname;
    @BindView(R.id.user_phone)
    LinearLayout userPhone;
    @BindView(R.id.user_address)
    LinearLayout userAddress;
    @BindView(R.id.user_name_man)
    RadioButton userNameMan;
    @BindView(R.id.user_nickname_edit)
    EditText userNicknameEdit;
    @BindView(R.id.user_address_edit)
    EditText userAddressEdit;
    @BindView(R.id.user_image_circleImageView)
    CircleImageView userImageCircleImageView;
    @BindView(R.id.user_button)
    Button userButton;
    @BindView(R.id.user_name_woman)
    RadioButton userNameWoman;
    @BindView(R.id.user_name_radioGroup)
    RadioGroup userNameRadioGroup;
    /**
     * Session token read once in onCreate and passed to every request; null means the user is not
     * logged in.
     */
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        token = mApp.getToken();
        // With no token the login screen opens and this one finishes, but finish() does not
        // end onCreate, so initView still runs; it skips the profile request on its own null check
        // and only wires the listeners.
        if (token == null) {
            toast(R.string.app_message_login);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        initView();
    }

    private void initView() {
        //设置TitleBar
        headTitle.setText(R.string.user_title);
        headLeft.setVisibility(View.VISIBLE);
        headLeft.setOnClickListener(v -> finish());
        //设置用户信息
        if (token != null) {
            // Network work runs on the IO scheduler and results arrive on the main thread, where
            // the views can be touched; the subscription is dropped at onStop, so a response
            // arriving after the screen stops is never applied.
            Requests.get()
                    .api()
                    .UserInfo(token)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.STOP))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(UserBean userBean) {
                            // Only code 0 fills the form; any other code leaves the fields as laid
                            // out and caches nothing. getNick, getAddress and getGender are called
                            // without null checks, so each must be non-null whenever the code is
                            // 0.
                            if (userBean.getCode() == 0) {
                                if (userBean.getData().getUser().getAvatar() != null) {
                                    // The avatar is scaled to 60 by 60 pixels before it goes into
                                    // the round image view.
                                    Picasso.with(mContext)
                                            .load(userBean.getData().getUser().getAvatar())
                                            .resize(60, 60)
                                            .into(userImageCircleImageView);
                                }
                                if (!userBean.getData().getUser().getNick().isEmpty())
                                    userNicknameEdit.setText(userBean.getData().getUser().getNick());
                                if (!userBean.getData().getUser().getAddress().isEmpty())
                                    userAddressEdit.setText(userBean.getData().getUser().getAddress());
                                if (!userBean.getData().getUser().getGender().isEmpty()) {
                                    // Gender "1" checks the man button and "2" the woman button;
                                    // any other non-empty value leaves both buttons as they are.
                                    if (userBean.getData().getUser().getGender().equals("1"))
                                        userNameMan.setChecked(true);
                                    else if (userBean.getData().getUser().getGender().equals("2"))
                                        userNameWoman.setChecked(true);
                                }
                                // The whole response is stored in ACache under the key user.
                                ACache.get(mContext).put(Constants.CacheKey.USER, userBean);
                            }
                        }
                    });
        }
        //设置头像
        userImage.setOnClickListener(v -> Crop.pickImage(this));
        //设置保存基本信息
        userButton.setOnClickListener(v -> {
            // Nickname is checked before address, and the first empty one gets an inline error
            // with nothing sent; a form with both fields empty therefore flags only the nickname.
            String nickname = userNicknameEdit.getText().toString();
            if (nickname.isEmpty()) {
                userNicknameEdit.setError(getString(R.string.user_emptyError));
            } else {
                String address = userAddressEdit.getText().toString();
                if (address.isEmpty()) {
                    userAddressEdit.setError(getString(R.string.user_emptyError));
                } else {
                    String gender;
                    // Gender is "1" only when the man button is checked; anything else, including
                    // neither button checked, sends "2".
                    if (userNameMan.isChecked()) {
                        gender = "1";
                    } else {
                        gender = "2";
                    }
                    // showLoading runs at subscribe time, and hideLoading is called from both
                    // onCompleted and onError, so the spinner clears on either outcome. Like the
                    // profile load, this request is dropped at onStop.
                    Requests.get()
                            .api()
                            .UpdateUser(token, gender, address, nickname)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .compose(bindUntilEvent(ActivityEvent.STOP))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(this::showLoading)
                            .subscribe(new Subscriber<CodeBean>() {
                                @Override
                                public void onCompleted() {
                                    hideLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    toast(R.string.app_error);
                                    L.e(TAG, e.toString());
                                }

                                @Override
                                public void onNext(CodeBean codeBean) {
                                    // Code 0 means the profile was saved and closes the screen;
                                    // otherwise the server's message is shown and the form stays
                                    // open for another try.
                                    if (codeBean.getCode() == 0) {
                                        toast(R.string.user_message_ok);
                                        finish();
                                    } else {
                                        toast(codeBean.getMessage());
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First round: the picked image is cropped square into the file named cropped in the cache
        // directory, and Crop's start brings the result back here with REQUEST_CROP.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(data.getData(), destination).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            //保存头像
            final Uri image = Crop.getOutput(data);
            // The placeholder replaces the current image before the cropped file is shown; every
            // crop writes the same cache file, so the URI is the same each time.
            userImageCircleImageView.setImageResource(R.mipmap.person_avatar);
            userImageCircleImageView.setImageURI(image);
            // The cropped file itself is sent as the request body, labelled image/png.
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
            RequestBody requestBody =
                    RequestBody.create(MEDIA_TYPE_PNG, new File(image.getPath()));
            // Bound until DESTROY rather than STOP, so the upload keeps running if the screen is
            // stopped and is cancelled only when the activity is destroyed.
            Requests.get()
                    .api()
                    .SaveAvatar(token, requestBody)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .subscribe(new Subscriber<CodeBean>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            toast(R.string.app_error);
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(CodeBean codeBean) {
                            // Unlike the profile save, success here only shows a toast and the
                            // screen stays open.
                            if (codeBean.getCode() == 0) {
                                toast(R.string.user_message_ok);
                            } else {
                                toast(codeBean.getMessage());
                            }
                        }
                    });
        }
    }
}
