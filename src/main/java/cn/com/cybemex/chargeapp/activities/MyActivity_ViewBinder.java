/*
 * Factory ButterKnife calls for MyActivity; bind hands the target, finder and source to a new
 * MyActivity_ViewBinding.
 */
package cn.com.cybemex.chargeapp.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyActivity_ViewBinder implements ViewBinder<MyActivity> {
  @Override
  public Unbinder bind(Finder finder, MyActivity target, Object source) {
    return new MyActivity_ViewBinding<>(target, finder, source);
  }
}
