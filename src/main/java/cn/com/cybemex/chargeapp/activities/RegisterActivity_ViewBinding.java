/*
 * Fills RegisterActivity's header and registration form fields from its layout, then clears them
 * on unbind. The constructor resolves every view by id at once, so the layout must be in place
 * before binding. unbind() clears the same fields and then target, so it can run only once.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The header's right element is a TextView, unlike the image view at left. The class passed to
    // each lookup must match the actual view in the layout, or the lookup throws.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    // Form fields: phone, get-code button, code, password, confirmation, agreement checkbox,
    // submit button and protocol text.
    target.registerPhone = finder.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerGetCode = finder.findRequiredViewAsType(source, R.id.register_getCode, "field 'registerGetCode'", Button.class);
    target.registerCode = finder.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    target.registerPassword = finder.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerConfirm = finder.findRequiredViewAsType(source, R.id.register_confirm, "field 'registerConfirm'", EditText.class);
    target.registerCheckBox = finder.findRequiredViewAsType(source, R.id.register_checkBox, "field 'registerCheckBox'", CheckBox.class);
    target.registerButton = finder.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.registerProtocol = finder.findRequiredViewAsType(source, R.id.register_protocol, "field 'registerProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.headRight = null;
    target.registerPhone = null;
    target.registerGetCode = null;
    target.registerCode = null;
    target.registerPassword = null;
    target.registerConfirm = null;
    target.registerCheckBox = null;
    target.registerButton = null;
    target.registerProtocol = null;

    // Set only after every field is cleared, so the guard above stays meaningful.
    this.target = null;
  }
}
