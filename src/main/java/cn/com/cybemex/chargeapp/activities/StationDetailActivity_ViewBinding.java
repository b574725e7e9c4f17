/*
 * Looks up each view the activity uses by id in source and stores it in the matching field, then
 * clears all those fields again on unbind. The constructor does every lookup at once, so the
 * fields are ready as soon as binding returns. unbind may be called only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

import com.github.clans.fab.FloatingActionButton;

public class StationDetailActivity_ViewBinding<T extends StationDetailActivity> implements Unbinder {
  /**
   * Activity whose fields were filled; kept so unbind can clear them, and set to null afterwards
   * to mark the bindings as cleared.
   */
  protected T target;

  public StationDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes
    // findRequiredViewAsType fail, and the quoted text names the field in that error.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.stationDetailTitle = finder.findRequiredViewAsType(source, R.id.station_detail_title, "field 'stationDetailTitle'", TextView.class);
    target.stationDetailProviders = finder.findRequiredViewAsType(source, R.id.station_detail_providers, "field 'stationDetailProviders'", TextView.class);
    target.stationDetailPrice = finder.findRequiredViewAsType(source, R.id.station_detail_price, "field 'stationDetailPrice'", TextView.class);
    target.stationDetailPaying = finder.findRequiredViewAsType(source, R.id.station_detail_paying, "field 'stationDetailPaying'", TextView.class);
    target.stationDetailPark = finder.findRequiredViewAsType(source, R.id.station_detail_park, "field 'stationDetailPark'", TextView.class);
    target.stationDetailRemark = finder.findRequiredViewAsType(source, R.id.station_detail_remark, "field 'stationDetailRemark'", TextView.class);
    target.stationDetailRecyclerView = finder.findRequiredViewAsType(source, R.id.station_detail_recyclerView, "field 'stationDetailRecyclerView'", RecyclerView.class);
    target.stationDetailFab = finder.findRequiredViewAsType(source, R.id.station_detail_fab, "field 'stationDetailFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views.
    target.headLeft = null;
    target.headTitle = null;
    target.headRight = null;
    target.stationDetailTitle = null;
    target.stationDetailProviders = null;
    target.stationDetailPrice = null;
    target.stationDetailPaying = null;
    target.stationDetailPark = null;
    target.stationDetailRemark = null;
    target.stationDetailRecyclerView = null;
    target.stationDetailFab = null;

    this.target = null;
  }
}
