/*
 * Connects UserActivity's annotated view fields to the views in its layout and clears them again
 * later. The constructor looks up each id in source through finder and stores the typed view in
 * the matching field, while unbind sets every one of those fields back to null. The binding keeps
 * its target so that unbind can reach it, and unbind works only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binding serve UserActivity and any subclass of it.
 */
public class UserActivity_ViewBinding<T extends UserActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, and the description string names the field in the error raised when
   * an id is missing or its view has another type. The layout must therefore contain all fifteen
   * ids.
   */
  public UserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.userImage = finder.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", LinearLayout.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", LinearLayout.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", LinearLayout.class);
    target.userPhone = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", LinearLayout.class);
    target.userAddress = finder.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", LinearLayout.class);
    target.userNameWoman = finder.findRequiredViewAsType(source, R.id.user_name_woman, "field 'userNameWoman'", RadioButton.class);
    target.userNameMan = finder.findRequiredViewAsType(source, R.id.user_name_man, "field 'userNameMan'", RadioButton.class);
    target.userNameRadioGroup = finder.findRequiredViewAsType(source, R.id.user_name_radioGroup, "field 'userNameRadioGroup'", RadioGroup.class);
    target.userNicknameEdit = finder.findRequiredViewAsType(source, R.id.user_nickname_edit, "field 'userNicknameEdit'", EditText.class);
    target.userAddressEdit = finder.findRequiredViewAsType(source, R.id.user_address_edit, "field 'userAddressEdit'", EditText.class);
    target.userImageCircleImageView = finder.findRequiredViewAsType(source, R.id.user_image_circleImageView, "field 'userImageCircleImageView'", CircleImageView.class);
    target.userButton = finder.findRequiredViewAsType(source, R.id.user_button, "field 'userButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call finds it null and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.headRight = null;
    target.userImage = null;
    target.userName = null;
    target.userNickname = null;
    target.userPhone = null;
    target.userAddress = null;
    target.userNameWoman = null;
    target.userNameMan = null;
    target.userNameRadioGroup = null;
    target.userNicknameEdit = null;
    target.userAddressEdit = null;
    target.userImageCircleImageView = null;
    target.userButton = null;

    // Dropping the reference also releases this binding's hold on the activity.
    this.target = null;
  }
}
