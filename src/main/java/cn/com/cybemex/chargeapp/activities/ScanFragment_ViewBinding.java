/*
 * Fills ScanFragment's scan icon and label fields by id when constructed, and clears them in
 * unbind(), which may run only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class ScanFragment_ViewBinding<T extends ScanFragment> implements Unbinder {
  protected T target;

  public ScanFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups throw if the id is missing from source.
    target.chargeScan = finder.findRequiredViewAsType(source, R.id.charge_scan, "field 'chargeScan'", ImageView.class);
    target.chargeScanText = finder.findRequiredViewAsType(source, R.id.charge_scan_text, "field 'chargeScanText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargeScan = null;
    target.chargeScanText = null;

    // Nulling target last makes any later unbind() call fail at the check above.
    this.target = null;
  }
}
