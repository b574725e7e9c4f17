/*
 * Binds the sixteen views that ChargeSettingsFragment declares with @BindView by looking up each
 * id in the source view and storing it in the matching field, and clears them again on unbind. The
 * constructor needs the inflated layout as its source, which onCreateView supplies through
 * ButterKnife.bind. The target field ties the two steps together, and unbind can succeed only
 * once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class ChargeSettingsFragment_ViewBinding<T extends ChargeSettingsFragment> implements Unbinder {
  /**
   * The fragment being bound; null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  public ChargeSettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the source has no view with that id or the view is not of the given
    // class; the quoted text names the field in that error. Views are written straight into the
    // fragment's package-private fields, so those fields must stay visible to this class.
    target.chargeScanLoginTitle = finder.findRequiredViewAsType(source, R.id.charge_scan_login_title, "field 'chargeScanLoginTitle'", TextView.class);
    target.chargeScanLoginAddress = finder.findRequiredViewAsType(source, R.id.charge_scan_login_address, "field 'chargeScanLoginAddress'", TextView.class);
    target.chargeScanLoginPower = finder.findRequiredViewAsType(source, R.id.charge_scan_login_power, "field 'chargeScanLoginPower'", TextView.class);
    target.chargeScanLoginPrice = finder.findRequiredViewAsType(source, R.id.charge_scan_login_price, "field 'chargeScanLoginPrice'", TextView.class);
    target.chargeScanLoginMoney = finder.findRequiredViewAsType(source, R.id.charge_scan_login_money, "field 'chargeScanLoginMoney'", TextView.class);
    target.chargeSettingsModeText = finder.findRequiredViewAsType(source, R.id.charge_settings_mode_text, "field 'chargeSettingsModeText'", TextView.class);
    target.chargeSettingsModeMenu = finder.findRequiredViewAsType(source, R.id.charge_settings_mode_menu, "field 'chargeSettingsModeMenu'", ImageView.class);
    target.chargeSettingsMode = finder.findRequiredViewAsType(source, R.id.charge_settings_mode, "field 'chargeSettingsMode'", LinearLayout.class);
    target.chargeSettingsTitleText = finder.findRequiredViewAsType(source, R.id.charge_settings_title_text, "field 'chargeSettingsTitleText'", TextView.class);
    target.chargeSettingsTitleEdit = finder.findRequiredViewAsType(source, R.id.charge_settings_title_edit, "field 'chargeSettingsTitleEdit'", EditText.class);
    target.chargeSettingsTitleUnit = finder.findRequiredViewAsType(source, R.id.charge_settings_title_unit, "field 'chargeSettingsTitleUnit'", TextView.class);
    target.chargeSettingsTitle = finder.findRequiredViewAsType(source, R.id.charge_settings_title, "field 'chargeSettingsTitle'", LinearLayout.class);
    target.chargeSettingsMessage = finder.findRequiredViewAsType(source, R.id.charge_settings_message, "field 'chargeSettingsMessage'", TextView.class);
    target.chargeScanLoginCharging = finder.findRequiredViewAsType(source, R.id.charge_scan_login_charging, "field 'chargeScanLoginCharging'", Button.class);
    target.chargeScanLoginRecharge = finder.findRequiredViewAsType(source, R.id.charge_scan_login_recharge, "field 'chargeScanLoginRecharge'", Button.class);
    target.chargeScanLoginExit = finder.findRequiredViewAsType(source, R.id.charge_scan_login_exit, "field 'chargeScanLoginExit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to the views; code that uses them after
    // this sees null.
    target.chargeScanLoginTitle = null;
    target.chargeScanLoginAddress = null;
    target.chargeScanLoginPower = null;
    target.chargeScanLoginPrice = null;
    target.chargeScanLoginMoney = null;
    target.chargeSettingsModeText = null;
    target.chargeSettingsModeMenu = null;
    target.chargeSettingsMode = null;
    target.chargeSettingsTitleText = null;
    target.chargeSettingsTitleEdit = null;
    target.chargeSettingsTitleUnit = null;
    target.chargeSettingsTitle = null;
    target.chargeSettingsMessage = null;
    target.chargeScanLoginCharging = null;
    target.chargeScanLoginRecharge = null;
    target.chargeScanLoginExit = null;

    // Clearing target marks the binding as spent for the check above.
    this.target = null;
  }
}
