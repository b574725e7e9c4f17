/*
 * Fills StartActivity's start image field and routes its clicks to onClick() through a debouncing
 * listener. unbind() clears the field and removes the listener, and may run only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  private View viewStartImage;

  public StartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.start_image, "field 'startImage' and method 'onClick'");
    target.startImage = finder.castView(view, R.id.start_image, "field 'startImage'", ImageView.class);
    viewStartImage = view;
    // The debouncing listener drops a second tap that arrives in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startImage = null;

    viewStartImage.setOnClickListener(null);
    viewStartImage = null;

    this.target = null;
  }
}
