/*
 * Hands ButterKnife a DeployActivity_ViewBinding that fills the activity's view fields from the
 * given source.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeployActivity_ViewBinder implements ViewBinder<DeployActivity> {
  @Override
  public Unbinder bind(Finder finder, DeployActivity target, Object source) {
    return new DeployActivity_ViewBinding<>(target, finder, source);
  }
}
