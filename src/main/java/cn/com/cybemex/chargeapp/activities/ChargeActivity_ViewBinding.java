/*
 * Fills ChargeActivity's header, its four navigation tabs with their icons and labels, and its
 * fragment container from the given source; unbind then clears them all and drops the activity
 * reference.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  protected T target;

  public ChargeActivity_ViewBinding(T target, Finder finder, Object source) {
    // Stored so unbind can find the fields to clear.
    this.target = target;

    // Each lookup puts the field name in its message and fails if the view is absent or of another
    // type, so the layout must contain every id listed here.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.navChargeImage = finder.findRequiredViewAsType(source, R.id.nav_charge_image, "field 'navChargeImage'", ImageView.class);
    target.navChargeText = finder.findRequiredViewAsType(source, R.id.nav_charge_text, "field 'navChargeText'", TextView.class);
    target.navCharge = finder.findRequiredViewAsType(source, R.id.nav_charge, "field 'navCharge'", LinearLayout.class);
    target.navNavigationImage = finder.findRequiredViewAsType(source, R.id.nav_navigation_image, "field 'navNavigationImage'", ImageView.class);
    target.navNavigationText = finder.findRequiredViewAsType(source, R.id.nav_navigation_text, "field 'navNavigationText'", TextView.class);
    target.navNavigation = finder.findRequiredViewAsType(source, R.id.nav_navigation, "field 'navNavigation'", LinearLayout.class);
    target.navDeployImage = finder.findRequiredViewAsType(source, R.id.nav_deploy_image, "field 'navDeployImage'", ImageView.class);
    target.navDeployText = finder.findRequiredViewAsType(source, R.id.nav_deploy_text, "field 'navDeployText'", TextView.class);
    target.navDeploy = finder.findRequiredViewAsType(source, R.id.nav_deploy, "field 'navDeploy'", LinearLayout.class);
    target.navMyImage = finder.findRequiredViewAsType(source, R.id.nav_my_image, "field 'navMyImage'", ImageView.class);
    target.navMyText = finder.findRequiredViewAsType(source, R.id.nav_my_text, "field 'navMyText'", TextView.class);
    target.navMy = finder.findRequiredViewAsType(source, R.id.nav_my, "field 'navMy'", LinearLayout.class);
    // This is the container that ChargeActivity's fragment transactions target by the same id.
    target.chargeFragmentLayout = finder.findRequiredViewAsType(source, R.id.charge_fragmentLayout, "field 'chargeFragmentLayout'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be collected with their layout; ChargeActivity code that
    // touches these fields after unbind would meet null.
    target.headLeft = null;
    target.headTitle = null;
    target.headRight = null;
    target.navChargeImage = null;
    target.navChargeText = null;
    target.navCharge = null;
    target.navNavigationImage = null;
    target.navNavigationText = null;
    target.navNavigation = null;
    target.navDeployImage = null;
    target.navDeployText = null;
    target.navDeploy = null;
    target.navMyImage = null;
    target.navMyText = null;
    target.navMy = null;
    target.chargeFragmentLayout = null;

    // Dropping the reference releases the activity from this binding.
    this.target = null;
  }
}
