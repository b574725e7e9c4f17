/*
 * Shows a form that collects a gender choice, a contact number, an address, a type picked from a
 * popup menu and a remark, and posts them in one request. onCreate binds the views, then initView
 * wires the bottom navigation, the type menu and the submit button. The submit handler checks the
 * inputs in a fixed order and stops at the first empty one. Only when all pass does it copy them
 * into the fields and start the request. The reply is handled on the main thread, and a successful
 * reply clears the form.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.bean.ReplyBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.L;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The navigation rows are passed this as their click listener, so the click handling for them
 * lives in BaseActivity.
 */
public class DeployActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView headLeft;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.deploy_name_woman)
    RadioButton deployNameWoman;
    @BindView(R.id.deploy_name_man)
    RadioButton deployNameMan;
    @BindView(R.id.deploy_name_radioGroup)
    RadioGroup deployNameRadioGroup;
    @BindView(R.id.deploy_name)
    LinearLayout deployName;
    @BindView(R.id.deploy_contact_edit)
    EditText deployContactEdit;
    @BindView(R.id.deploy_contact)
    LinearLayout deployContact;
    @BindView(R.id.deploy_address_edit)
    EditText deployAddressEdit;
    @BindView(R.id.deploy_address)
    LinearLayout deployAddress;
    @BindView(R.id.deploy_type_text)
    TextView deployTypeText;
    @BindView(R.id.deploy_type_menu)
    ImageView deployTypeMenu;
    @BindView(R.id.deploy_type)
    LinearLayout deployType;
    @BindView(R.id.deploy_button)
    Button deployButton;
    @BindView(R.id.deploy_edit)
    EditText deployEdit;
    @BindView(R.id.nav_deploy_image)
    ImageView navDeployImage;
    @BindView(R.id.nav_deploy_text)
    TextView navDeployText;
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
    @BindView(R.id.nav_deploy)
    LinearLayout navDeploy;
    @BindView(R.id.nav_my_image)
    ImageView navMyImage;
    @BindView(R.id.nav_my_text)
    TextView navMyText;
    @BindView(R.id.nav_my)
    LinearLayout navMy;

    /**
     * These five fields are filled from the form just before the request and sent as its
     * arguments.
     */
    private String gender;
    private String phone;
    private String address;
    /**
     * Starts as an empty string rather than null, so the submit check can call isEmpty before any
     * menu item has been chosen.
     */
    private String type = "";
    private String remark;
    /**
     * Holds the time of the last back press that showed the exit toast; 0 until then.
     */
    private long exitTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deploy);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms finishes the activity. For example, with exitTime 0 a
        // press at 10000 shows the toast and stores 10000; a press at 11500 gives 1500, which is
        // not over 2000, so it finishes. A gap of exactly 2000 also finishes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, R.string.app_exit, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void initView(){
        headTitle.setText(R.string.deploy_title);
        navDeployImage.setImageResource(R.mipmap.icon_tab_jianzhuang_press);
        // Context.getColor(int) exists only from API 23 (M), so older devices fall back to the
        // Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navDeployText.setTextColor(getColor(R.color.colorAccent));
        } else {
            navDeployText.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        navCharge.setOnClickListener(this);
        navDeploy.setOnClickListener(this);
        navNavigation.setOnClickListener(this);
        navMy.setOnClickListener(this);

        // The menu is anchored to the arrow icon but shown on a click of the whole type row, and
        // again by the submit check when no type is set.
        final PopupMenu popupMenu = new PopupMenu(this,deployTypeMenu);
        popupMenu.getMenuInflater().inflate(R.menu.menu_property,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            deployTypeText.setText(item.getTitle());
            // The chosen item's resource id is stored as a decimal string; only this value is
            // sent, not the title shown in the text view.
            type = item.getItemId()+"";
            return false;
        });

        deployType.setOnClickListener(view -> popupMenu.show());
        deployButton.setOnClickListener(view -> {
            // Any state other than the man button being checked, including neither button checked,
            // sends "2".
            if (deployNameMan.isChecked())gender = "1";
            else gender = "2";
            phone = deployContactEdit.getText().toString();
            // setError marks the empty field and ends the handler, so the later fields are not
            // read on this press.
            if (phone.isEmpty())deployContactEdit.setError(getString(R.string.deploy_emptyError));
            else{
                address = deployAddressEdit.getText().toString();
                if (address.isEmpty())deployAddressEdit.setError(getString(R.string.deploy_emptyError));
                else if (type.isEmpty()){
                    Toast.makeText(this, R.string.deploy_message_type, Toast.LENGTH_SHORT).show();
                    popupMenu.show();
                }else {
                    remark = deployEdit.getText().toString();
                    if (remark.isEmpty())deployEdit.setError(getString(R.string.deploy_emptyError));
                    else{
                        // Work runs on the io scheduler and results come back on the main thread,
                        // so the callbacks can touch views. bindUntilEvent(STOP) drops the
                        // subscription when the activity stops. The loading indicator is shown as
                        // the subscription starts and hidden in both onCompleted and onError.
                        Requests.get().api().PostDeploy(gender,phone,address,type,remark)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.STOP))
                                .doOnSubscribe(this::showLoading)
                                .subscribe(new Subscriber<ReplyBean>() {
                                    @Override
                                    public void onCompleted() {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideLoading();
                                        toast(R.string.app_error);
                                        L.e(TAG,e.toString());
                                    }

                                    @Override
                                    public void onNext(ReplyBean replyBean) {
                                        // Code 0 counts as success. Any other code shows the
                                        // server's message, and the form is kept so it can be sent
                                        // again.
                                        if (replyBean.getCode()==0){
                                            deployContactEdit.setText("");
                                            deployAddressEdit.setText("");
                                            deployEdit.setText("");
                                            deployTypeText.setText("");
                                            // type is reset as well as its label, so the next
                                            // submit asks for a type again. The gender buttons are
                                            // left as they were.
                                            type = "";
                                            toast(R.string.deploy_message_ok);
                                        }else {
                                            toast(replyBean.getMessage());
                                        }
                                    }
                                });
                    }
                }
            }

        });
    }
}
