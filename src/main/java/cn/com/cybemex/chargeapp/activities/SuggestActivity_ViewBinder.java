/*
 * Connects ButterKnife to SuggestActivity: bind creates a SuggestActivity_ViewBinding that fills
 * the activity's view fields and returns it for unbinding.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuggestActivity_ViewBinder implements ViewBinder<SuggestActivity> {
  @Override public Unbinder bind(Finder finder, SuggestActivity target, Object source) {
    return new SuggestActivity_ViewBinding<>(target, finder, source);
  }
}
