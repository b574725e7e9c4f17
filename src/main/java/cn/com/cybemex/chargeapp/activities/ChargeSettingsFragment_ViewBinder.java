/*
 * Gives ButterKnife the entry point for ChargeSettingsFragment: each bind call returns a new
 * ChargeSettingsFragment_ViewBinding for the given target and source.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeSettingsFragment_ViewBinder implements ViewBinder<ChargeSettingsFragment> {
  @Override public Unbinder bind(final Finder finder, final ChargeSettingsFragment target, Object source) {
    return new ChargeSettingsFragment_ViewBinding<>(target, finder, source);
  }
}
