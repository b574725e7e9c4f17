/*
 * Looks up the six text views of a charge-history row in source through the Finder and assigns
 * them to the holder's fields. unbind nulls the same six fields and then the holder reference, so
 * each binding can be cleared only once.
 */
package cn.com.cybemex.chargeapp.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class HistoryAdapter$ViewHolder_ViewBinding<T extends HistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HistoryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent from source; the quoted text names the field in the
    // error.
    target.itemChargeHistoryTitle = finder.findRequiredViewAsType(source, R.id.item_charge_history_title, "field 'itemChargeHistoryTitle'", TextView.class);
    target.itemChargeHistoryAddress = finder.findRequiredViewAsType(source, R.id.item_charge_history_address, "field 'itemChargeHistoryAddress'", TextView.class);
    target.itemChargeHistoryMoney = finder.findRequiredViewAsType(source, R.id.item_charge_history_money, "field 'itemChargeHistoryMoney'", TextView.class);
    target.itemChargeHistoryType = finder.findRequiredViewAsType(source, R.id.item_charge_history_type, "field 'itemChargeHistoryType'", TextView.class);
    target.itemChargeHistoryTime = finder.findRequiredViewAsType(source, R.id.item_charge_history_time, "field 'itemChargeHistoryTime'", TextView.class);
    target.itemChargeHistoryPower = finder.findRequiredViewAsType(source, R.id.item_charge_history_power, "field 'itemChargeHistoryPower'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemChargeHistoryTitle = null;
    target.itemChargeHistoryAddress = null;
    target.itemChargeHistoryMoney = null;
    target.itemChargeHistoryType = null;
    target.itemChargeHistoryTime = null;
    target.itemChargeHistoryPower = null;

    // Dropping the reference lets the holder be collected even if the binding object is kept.
    this.target = null;
  }
}
