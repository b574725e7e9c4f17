/*
 * Connects ButterKnife to StationDetailActivity: bind creates a StationDetailActivity_ViewBinding
 * that fills the activity's view fields from source and returns it for unbinding.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StationDetailActivity_ViewBinder implements ViewBinder<StationDetailActivity> {
  @Override public Unbinder bind(Finder finder, StationDetailActivity target, Object source) {
    return new StationDetailActivity_ViewBinding<>(target, finder, source);
  }
}
