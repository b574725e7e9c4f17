/*
 * Finds the activity's header image, header title and RecyclerView in the given source and stores
 * them in the activity's fields; unbind sets those fields back to null.
 */
package cn.com.cybemex.chargeapp.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class FavoriteStationActivity_ViewBinding<T extends FavoriteStationActivity> implements Unbinder {
  protected T target;

  public FavoriteStationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field name is passed so a missing or wrongly typed view can be named in the error that
    // Butter Knife raises.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.favoriteRecyclerView = finder.findRequiredViewAsType(source, R.id.favorite_recyclerView, "field 'favoriteRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.favoriteRecyclerView = null;

    this.target = null;
  }
}
