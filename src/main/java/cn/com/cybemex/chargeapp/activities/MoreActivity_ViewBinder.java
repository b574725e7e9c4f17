/*
 * Lets ButterKnife bind a MoreActivity by creating a MoreActivity_ViewBinding that looks up its
 * views through the given Finder.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreActivity_ViewBinder implements ViewBinder<cn.com.cybemex.chargeapp.activities.MoreActivity> {
  @Override
  public Unbinder bind(Finder finder, cn.com.cybemex.chargeapp.activities.MoreActivity target, Object source) {
    return new MoreActivity_ViewBinding<>(target, finder, source);
  }
}
