/*
 * Butter Knife binder for ChargeStatusFragment: bind creates a ChargeStatusFragment_ViewBinding,
 * whose constructor performs every view lookup.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeStatusFragment_ViewBinder implements ViewBinder<ChargeStatusFragment> {
  @Override public Unbinder bind(Finder finder, ChargeStatusFragment target, Object source) {
    return new ChargeStatusFragment_ViewBinding<>(target, finder, source);
  }
}
