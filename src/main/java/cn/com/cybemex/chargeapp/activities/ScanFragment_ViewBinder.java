/*
 * Binds a ScanFragment by constructing a ScanFragment_ViewBinding, which looks up its views and is
 * returned for unbinding.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanFragment_ViewBinder implements ViewBinder<ScanFragment> {
  @Override
  public Unbinder bind(Finder finder, ScanFragment target, Object source) {
    return new ScanFragment_ViewBinding<>(target, finder, source);
  }
}
