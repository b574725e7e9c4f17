/*
 * Fills each @BindView field of a WalletActivity with its view, found by id in source and cast to
 * the field's type, and sets them back to null on unbind. The constructor does all lookups at
 * once. unbind works only once, because its first call clears target.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  public WalletActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, and the quoted
    // field name goes into that error.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.walletMoney = finder.findRequiredViewAsType(source, R.id.wallet_money, "field 'walletMoney'", TextView.class);
    target.walletEdit = finder.findRequiredViewAsType(source, R.id.wallet_edit, "field 'walletEdit'", EditText.class);
    target.walletButton = finder.findRequiredViewAsType(source, R.id.wallet_button, "field 'walletButton'", Button.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.walletZfb = finder.findRequiredViewAsType(source, R.id.wallet_zfb, "field 'walletZfb'", RadioButton.class);
    target.walletWx = finder.findRequiredViewAsType(source, R.id.wallet_wx, "field 'walletWx'", RadioButton.class);
    target.walletRadioGroup = finder.findRequiredViewAsType(source, R.id.wallet_radioGroup, "field 'walletRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.walletMoney = null;
    target.walletEdit = null;
    target.walletButton = null;
    target.headRight = null;
    target.walletZfb = null;
    target.walletWx = null;
    target.walletRadioGroup = null;

    // Dropping the reference ends the binding's hold on the activity and marks it as unbound.
    this.target = null;
  }
}
