/*
 * Fills MessageActivity's header, list and swipe-refresh fields from its layout, and clears them
 * in unbind(), which may run only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

/**
 * Binding object for MessageActivity. The constructor writes the header, list and swipe views
 * straight into the target's fields, so those fields need the exact names used here and must be
 * reachable from this package.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType stops the constructor if any of the four ids is missing from source or
   * is another view type. The quoted text names the field in that failure.
   */
  public MessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.messageRecyclerView = finder.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.messageSwipe = finder.findRequiredViewAsType(source, R.id.message_swipe, "field 'messageSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local once. A null target means unbind already ran, so a second
    // call throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.messageRecyclerView = null;
    target.messageSwipe = null;

    // Dropping the target here is what makes the check above fail on any later unbind() call.
    this.target = null;
  }
}
