/*
 * Binds a ProtocolActivity by constructing its ProtocolActivity_ViewBinding, which does all
 * lookups and is returned for later unbinding.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProtocolActivity_ViewBinder implements ViewBinder<ProtocolActivity> {
  @Override
  public Unbinder bind(Finder finder, ProtocolActivity target, Object source) {
    return new ProtocolActivity_ViewBinding<>(target, finder, source);
  }
}
