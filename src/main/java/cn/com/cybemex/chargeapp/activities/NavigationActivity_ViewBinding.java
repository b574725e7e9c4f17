/*
 * Connects the navigation screen's layout views to fields of a NavigationActivity, and later
 * disconnects them. The constructor looks up each view by id in source, checks its class and
 * stores it in the matching field. unbind() clears the same fields and then its own target
 * reference, so it may be called only once.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

import com.baidu.mapapi.map.MapView;
import com.github.clans.fab.FloatingActionButton;

public class NavigationActivity_ViewBinding<T extends NavigationActivity> implements Unbinder {
  /**
   * The activity being filled. It is null after unbind(), which is how a repeated unbind() is
   * detected.
   */
  protected T target;

  /**
   * All lookups happen here, so source must already contain every id below. Finder's required
   * lookup throws on a missing id or on a view of another class, and it names the failing field
   * using the quoted description.
   */
  public NavigationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Tab bar views: charge, navigation, deploy and my each have a container, an icon and a label,
    // bound across these lines in mixed order.
    target.navCharge = finder.findRequiredViewAsType(source, R.id.nav_charge, "field 'navCharge'", LinearLayout.class);
    target.navNavigationImage = finder.findRequiredViewAsType(source, R.id.nav_navigation_image, "field 'navNavigationImage'", ImageView.class);
    target.navNavigationText = finder.findRequiredViewAsType(source, R.id.nav_navigation_text, "field 'navNavigationText'", TextView.class);
    target.navNavigation = finder.findRequiredViewAsType(source, R.id.nav_navigation, "field 'navNavigation'", LinearLayout.class);
    target.navDeploy = finder.findRequiredViewAsType(source, R.id.nav_deploy, "field 'navDeploy'", LinearLayout.class);
    target.navMy = finder.findRequiredViewAsType(source, R.id.nav_my, "field 'navMy'", LinearLayout.class);
    // Any field added to the activity needs both a lookup here and a matching clear in unbind().
    target.navigationMapView = finder.findRequiredViewAsType(source, R.id.navigation_mapView, "field 'navigationMapView'", MapView.class);
    target.navigationFabLocation = finder.findRequiredViewAsType(source, R.id.navigation_fab_location, "field 'navigationFabLocation'", FloatingActionButton.class);
    target.navChargeImage = finder.findRequiredViewAsType(source, R.id.nav_charge_image, "field 'navChargeImage'", ImageView.class);
    target.navChargeText = finder.findRequiredViewAsType(source, R.id.nav_charge_text, "field 'navChargeText'", TextView.class);
    target.navDeployImage = finder.findRequiredViewAsType(source, R.id.nav_deploy_image, "field 'navDeployImage'", ImageView.class);
    target.navDeployText = finder.findRequiredViewAsType(source, R.id.nav_deploy_text, "field 'navDeployText'", TextView.class);
    target.navMyImage = finder.findRequiredViewAsType(source, R.id.nav_my_image, "field 'navMyImage'", ImageView.class);
    target.navMyText = finder.findRequiredViewAsType(source, R.id.nav_my_text, "field 'navMyText'", TextView.class);
    // Header row: left and right icons around an editable text field.
    target.headNavigationLeft = finder.findRequiredViewAsType(source, R.id.head_navigation_left, "field 'headNavigationLeft'", ImageView.class);
    target.headNavigationEdit = finder.findRequiredViewAsType(source, R.id.head_navigation_edit, "field 'headNavigationEdit'", EditText.class);
    target.headNavigationRight = finder.findRequiredViewAsType(source, R.id.head_navigation_right, "field 'headNavigationRight'", ImageView.class);
    // Detail panel: distance, collapsible container, address, detail text and section, action
    // button, star and share icons.
    target.navigationDistance = finder.findRequiredViewAsType(source, R.id.navigation_distance, "field 'navigationDistance'", TextView.class);
    target.navigationCollapse = finder.findRequiredViewAsType(source, R.id.navigation_collapse, "field 'navigationCollapse'", LinearLayout.class);
    target.navigationAddress = finder.findRequiredViewAsType(source, R.id.navigation_address, "field 'navigationAddress'", TextView.class);
    target.navigationDetailText = finder.findRequiredViewAsType(source, R.id.navigation_detail_text, "field 'navigationDetailText'", TextView.class);
    target.navigationDetail = finder.findRequiredViewAsType(source, R.id.navigation_detail, "field 'navigationDetail'", LinearLayout.class);
    target.navigationButton = finder.findRequiredViewAsType(source, R.id.navigation_button, "field 'navigationButton'", Button.class);
    target.navigationBarDetail = finder.findRequiredViewAsType(source, R.id.navigation_bar_detail, "field 'navigationBarDetail'", LinearLayout.class);
    target.navigationStar = finder.findRequiredViewAsType(source, R.id.navigation_star, "field 'navigationStar'", ImageView.class);
    target.navigationShare = finder.findRequiredViewAsType(source, R.id.navigation_share, "field 'navigationShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call nulls this.target at its end, so a repeat call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to these views after unbinding.
    target.navCharge = null;
    target.navNavigationImage = null;
    target.navNavigationText = null;
    target.navNavigation = null;
    target.navDeploy = null;
    target.navMy = null;
    target.navigationMapView = null;
    target.navigationFabLocation = null;
    target.navChargeImage = null;
    target.navChargeText = null;
    target.navDeployImage = null;
    target.navDeployText = null;
    target.navMyImage = null;
    target.navMyText = null;
    target.headNavigationLeft = null;
    target.headNavigationEdit = null;
    target.headNavigationRight = null;
    target.navigationDistance = null;
    target.navigationCollapse = null;
    target.navigationAddress = null;
    target.navigationDetailText = null;
    target.navigationDetail = null;
    target.navigationButton = null;
    target.navigationBarDetail = null;
    target.navigationStar = null;
    target.navigationShare = null;

    // Done last, after every field is cleared, which arms the check above.
    this.target = null;
  }
}
