/*
 * Supplies ButterKnife's binder for the charge-history row holder by returning a new binding that
 * fills it from source.
 */
package cn.com.cybemex.chargeapp.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryAdapter$ViewHolder_ViewBinder implements ViewBinder<HistoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HistoryAdapter.ViewHolder target, Object source) {
    return new HistoryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
