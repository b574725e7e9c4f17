/*
 * Supplies ButterKnife's binder for the favorite-station row holder: bind builds a binding that
 * fills the holder's views from source and returns it as the Unbinder.
 */
package cn.com.cybemex.chargeapp.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoriteStationAdapter$ViewHolder_ViewBinder implements ViewBinder<FavoriteStationAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FavoriteStationAdapter.ViewHolder target, Object source) {
    return new FavoriteStationAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
