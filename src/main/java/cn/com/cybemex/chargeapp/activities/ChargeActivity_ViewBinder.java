/*
 * Hands ButterKnife a binding for a ChargeActivity, whose constructor looks up the activity's
 * views from the given source.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeActivity_ViewBinder implements ViewBinder<ChargeActivity> {
  @Override public Unbinder bind(Finder finder, ChargeActivity target, Object source) {
    return new ChargeActivity_ViewBinding<>(target, finder, source);
  }
}
