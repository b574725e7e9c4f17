/*
 * Looks up each of LoginActivity's view fields by id in the source, assigns it, and releases all
 * of them again on unbind. The target field doubles as the bound flag: null means the bindings are
 * already cleared.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class makes
    // findRequiredViewAsType fail, and the quoted field name identifies which one.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.loginPhone = finder.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginPassword = finder.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.loginCheckBox = finder.findRequiredViewAsType(source, R.id.login_checkBox, "field 'loginCheckBox'", CheckBox.class);
    target.loginForget = finder.findRequiredViewAsType(source, R.id.login_forget, "field 'loginForget'", TextView.class);
    target.loginButton = finder.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views.
    target.headLeft = null;
    target.headTitle = null;
    target.headRight = null;
    target.loginPhone = null;
    target.loginPassword = null;
    target.loginCheckBox = null;
    target.loginForget = null;
    target.loginButton = null;

    // Setting target to null last marks the bindings cleared and releases the reference to the
    // activity.
    this.target = null;
  }
}
