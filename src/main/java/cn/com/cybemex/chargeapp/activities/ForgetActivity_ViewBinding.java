/*
 * Fills ForgetActivity's nine view fields by resource id when it is constructed, and sets them
 * back to null in unbind. Each lookup requires the view to exist and to have the stated class; the
 * quoted field text names the field in the failure message.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  protected T target;

  public ForgetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // headRight is bound here even though ForgetActivity never uses it.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.forgetPhone = finder.findRequiredViewAsType(source, R.id.forget_phone, "field 'forgetPhone'", EditText.class);
    target.forgetGetCode = finder.findRequiredViewAsType(source, R.id.forget_getCode, "field 'forgetGetCode'", Button.class);
    target.forgetCode = finder.findRequiredViewAsType(source, R.id.forget_code, "field 'forgetCode'", EditText.class);
    target.forgetPassword = finder.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", EditText.class);
    target.forgetConfirm = finder.findRequiredViewAsType(source, R.id.forget_confirm, "field 'forgetConfirm'", EditText.class);
    target.forgetButton = finder.findRequiredViewAsType(source, R.id.forget_button, "field 'forgetButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.headRight = null;
    target.forgetPhone = null;
    target.forgetGetCode = null;
    target.forgetCode = null;
    target.forgetPassword = null;
    target.forgetConfirm = null;
    target.forgetButton = null;

    // Dropping the reference lets the activity be garbage-collected even while this binding object
    // is still held.
    this.target = null;
  }
}
