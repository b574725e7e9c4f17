/*
 * Hands ButterKnife a binding for an AboutActivity, whose constructor looks up the activity's
 * views from the given source.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
