/*
 * Gives ButterKnife a UserActivity_ViewBinding for a UserActivity; the binding looks up the views
 * and also serves as the returned Unbinder.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserActivity_ViewBinder implements ViewBinder<UserActivity> {
  @Override public Unbinder bind(final Finder finder, final UserActivity target, Object source) {
    return new UserActivity_ViewBinding<>(target, finder, source);
  }
}
