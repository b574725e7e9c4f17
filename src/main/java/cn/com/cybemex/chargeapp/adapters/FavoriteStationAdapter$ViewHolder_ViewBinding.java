/*
 * Looks up the three text views of a favorite-station row in source through the Finder and stores
 * them on the holder. unbind later clears those fields and drops the holder reference.
 */
package cn.com.cybemex.chargeapp.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class FavoriteStationAdapter$ViewHolder_ViewBinding<T extends FavoriteStationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FavoriteStationAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id; the quoted text names the
    // field in that error.
    target.itemFavoriteStationTitle = finder.findRequiredViewAsType(source, R.id.item_favorite_station_title, "field 'itemFavoriteStationTitle'", TextView.class);
    target.itemFavoriteStationAddress = finder.findRequiredViewAsType(source, R.id.item_favorite_station_address, "field 'itemFavoriteStationAddress'", TextView.class);
    target.itemFavoriteStationRemark = finder.findRequiredViewAsType(source, R.id.item_favorite_station_remark, "field 'itemFavoriteStationRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFavoriteStationTitle = null;
    target.itemFavoriteStationAddress = null;
    target.itemFavoriteStationRemark = null;

    this.target = null;
  }
}
