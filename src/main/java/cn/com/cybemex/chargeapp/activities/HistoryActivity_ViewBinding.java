/*
 * Looks up the four required views of HistoryActivity by id and assigns them to its fields, then
 * clears those fields again in unbind. The target is held until unbind, so a second unbind call
 * fails.
 */
package cn.com.cybemex.chargeapp.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  public HistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, and the field
    // description names the field in that failure.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.historyRecyclerView = finder.findRequiredViewAsType(source, R.id.history_recyclerView, "field 'historyRecyclerView'", RecyclerView.class);
    target.historySwipe = finder.findRequiredViewAsType(source, R.id.history_swipe, "field 'historySwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.historyRecyclerView = null;
    target.historySwipe = null;

    // Dropping the reference lets the activity be released and marks the binding as cleared.
    this.target = null;
  }
}
