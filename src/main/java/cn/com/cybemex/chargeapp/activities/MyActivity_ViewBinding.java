/*
 * Fills each of MyActivity's bound view fields by looking up its id in source through Finder, all
 * inside the constructor at bind time. The returned Unbinder later sets every one of those fields
 * back to null. It can be used once: after unbind, target is cleared, and a second call throws.
 * The fields are written directly, which works because they are not private and this class is in
 * the same package.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be MyActivity or any subclass, since every field written here is declared on MyActivity.
 */
public class MyActivity_ViewBinding<T extends MyActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; null means unbind has already run.
   */
  protected T target;

  public MyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in ButterKnife's error. A required view whose id is
    // missing from the layout, or whose type differs, fails here at bind time rather than as a
    // later NullPointerException.
    target.navCharge = finder.findRequiredViewAsType(source, R.id.nav_charge, "field 'navCharge'", LinearLayout.class);
    target.navNavigation = finder.findRequiredViewAsType(source, R.id.nav_navigation, "field 'navNavigation'", LinearLayout.class);
    target.navDeploy = finder.findRequiredViewAsType(source, R.id.nav_deploy, "field 'navDeploy'", LinearLayout.class);
    target.navMyImage = finder.findRequiredViewAsType(source, R.id.nav_my_image, "field 'navMyImage'", ImageView.class);
    target.navMyText = finder.findRequiredViewAsType(source, R.id.nav_my_text, "field 'navMyText'", TextView.class);
    target.navMy = finder.findRequiredViewAsType(source, R.id.nav_my, "field 'navMy'", LinearLayout.class);
    target.myMore = finder.findRequiredViewAsType(source, R.id.my_more, "field 'myMore'", LinearLayout.class);
    target.myImage = finder.findRequiredViewAsType(source, R.id.my_image, "field 'myImage'", CircleImageView.class);
    target.myLogin = finder.findRequiredViewAsType(source, R.id.my_login, "field 'myLogin'", Button.class);
    target.myRegister = finder.findRequiredViewAsType(source, R.id.my_register, "field 'myRegister'", Button.class);
    target.myWallet = finder.findRequiredViewAsType(source, R.id.my_wallet, "field 'myWallet'", LinearLayout.class);
    target.myHistory = finder.findRequiredViewAsType(source, R.id.my_history, "field 'myHistory'", LinearLayout.class);
    target.myMessage = finder.findRequiredViewAsType(source, R.id.my_message, "field 'myMessage'", LinearLayout.class);
    target.myName = finder.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.navChargeImage = finder.findRequiredViewAsType(source, R.id.nav_charge_image, "field 'navChargeImage'", ImageView.class);
    target.navChargeText = finder.findRequiredViewAsType(source, R.id.nav_charge_text, "field 'navChargeText'", TextView.class);
    target.navNavigationImage = finder.findRequiredViewAsType(source, R.id.nav_navigation_image, "field 'navNavigationImage'", ImageView.class);
    target.navNavigationText = finder.findRequiredViewAsType(source, R.id.nav_navigation_text, "field 'navNavigationText'", TextView.class);
    target.navDeployImage = finder.findRequiredViewAsType(source, R.id.nav_deploy_image, "field 'navDeployImage'", ImageView.class);
    target.navDeployText = finder.findRequiredViewAsType(source, R.id.nav_deploy_text, "field 'navDeployText'", TextView.class);
    target.myFavoriteStation = finder.findRequiredViewAsType(source, R.id.my_favorite_station, "field 'myFavoriteStation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field matches the lookups above one for one, so the activity holds no view
    // references after unbind.
    target.navCharge = null;
    target.navNavigation = null;
    target.navDeploy = null;
    target.navMyImage = null;
    target.navMyText = null;
    target.navMy = null;
    target.myMore = null;
    target.myImage = null;
    target.myLogin = null;
    target.myRegister = null;
    target.myWallet = null;
    target.myHistory = null;
    target.myMessage = null;
    target.myName = null;
    target.relativeLayout = null;
    target.navChargeImage = null;
    target.navChargeText = null;
    target.navNavigationImage = null;
    target.navNavigationText = null;
    target.navDeployImage = null;
    target.navDeployText = null;
    target.myFavoriteStation = null;

    // Cleared last, so any further unbind call hits the check above.
    this.target = null;
  }
}
