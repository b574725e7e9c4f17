/*
 * Butter Knife binder for FavoriteStationActivity: bind hands the target, finder and source to a
 * new FavoriteStationActivity_ViewBinding and returns it as the Unbinder.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoriteStationActivity_ViewBinder implements ViewBinder<FavoriteStationActivity> {
  @Override
  public Unbinder bind(Finder finder, FavoriteStationActivity target, Object source) {
    return new FavoriteStationActivity_ViewBinding<>(target, finder, source);
  }
}
