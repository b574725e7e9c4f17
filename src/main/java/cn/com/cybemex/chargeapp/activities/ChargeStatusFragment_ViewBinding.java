/*
 * Binds the thirteen @BindView fields of ChargeStatusFragment to views found by id in a source,
 * and clears them again. The constructor assigns each field through the Finder, which requires the
 * view to exist and to have the given type. unbind sets the same fields to null and forgets the
 * target, so each instance can be unbound only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class ChargeStatusFragment_ViewBinding<T extends ChargeStatusFragment> implements Unbinder {
  /**
   * The fragment whose fields were bound; it becomes null once unbind has run, and that is how a
   * second unbind is detected.
   */
  protected T target;

  public ChargeStatusFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks the id up in source and casts the view; the quoted field name
    // is used only in the exception raised when the view is missing or of another type.
    target.chargeContentIsCharge = finder.findRequiredViewAsType(source, R.id.charge_content_isCharge, "field 'chargeContentIsCharge'", TextView.class);
    target.chargeContentImage = finder.findRequiredViewAsType(source, R.id.charge_content_image, "field 'chargeContentImage'", ImageView.class);
    target.chargeContentDeviceNumber = finder.findRequiredViewAsType(source, R.id.charge_content_device_number, "field 'chargeContentDeviceNumber'", TextView.class);
    target.chargeContentDeviceAddress = finder.findRequiredViewAsType(source, R.id.charge_content_device_address, "field 'chargeContentDeviceAddress'", TextView.class);
    target.chargeContentMessageCurrents = finder.findRequiredViewAsType(source, R.id.charge_content_message_currents, "field 'chargeContentMessageCurrents'", TextView.class);
    target.chargeContentMessageTime = finder.findRequiredViewAsType(source, R.id.charge_content_message_time, "field 'chargeContentMessageTime'", TextView.class);
    target.chargeContentMessageMode = finder.findRequiredViewAsType(source, R.id.charge_content_message_mode, "field 'chargeContentMessageMode'", TextView.class);
    target.chargeContentMessageParameter = finder.findRequiredViewAsType(source, R.id.charge_content_message_parameter, "field 'chargeContentMessageParameter'", TextView.class);
    target.chargeContentMessageMoney = finder.findRequiredViewAsType(source, R.id.charge_content_message_money, "field 'chargeContentMessageMoney'", TextView.class);
    target.chargeContentMessageBalance = finder.findRequiredViewAsType(source, R.id.charge_content_message_balance, "field 'chargeContentMessageBalance'", TextView.class);
    target.chargeButton = finder.findRequiredViewAsType(source, R.id.charge_button, "field 'chargeButton'", Button.class);
    target.chargeContentNestedScrollView = finder.findRequiredViewAsType(source, R.id.charge_content_nestedScrollView, "field 'chargeContentNestedScrollView'", NestedScrollView.class);
    target.chargeContentMessageDegree = finder.findRequiredViewAsType(source, R.id.charge_content_message_degree, "field 'chargeContentMessageDegree'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the references to the view tree; fragment code that touches one of
    // these views afterwards gets a NullPointerException.
    target.chargeContentIsCharge = null;
    target.chargeContentImage = null;
    target.chargeContentDeviceNumber = null;
    target.chargeContentDeviceAddress = null;
    target.chargeContentMessageCurrents = null;
    target.chargeContentMessageTime = null;
    target.chargeContentMessageMode = null;
    target.chargeContentMessageParameter = null;
    target.chargeContentMessageMoney = null;
    target.chargeContentMessageBalance = null;
    target.chargeButton = null;
    target.chargeContentNestedScrollView = null;
    target.chargeContentMessageDegree = null;

    // target is cleared last, which marks this instance as spent for the check above.
    this.target = null;
  }
}
