/*
 * Assigns each annotated view field of a DeployActivity by looking up its id in the source through
 * the Finder, and later clears them all. The constructor does every lookup at once, so any missing
 * view fails the whole bind. Because it writes the fields directly, they must stay non-private and
 * in the same package. The returned object is the Unbinder, and unbind may be called only once: it
 * nulls every view field and then its own target reference. A second call finds target null and
 * throws.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class DeployActivity_ViewBinding<T extends DeployActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is how unbind detects that it was
   * already called.
   */
  protected T target;

  public DeployActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given class. The quoted text names the field in that error. Each field is set independently,
    // so the order of these lines does not matter.
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.navCharge = finder.findRequiredViewAsType(source, R.id.nav_charge, "field 'navCharge'", LinearLayout.class);
    target.navNavigation = finder.findRequiredViewAsType(source, R.id.nav_navigation, "field 'navNavigation'", LinearLayout.class);
    target.navDeployImage = finder.findRequiredViewAsType(source, R.id.nav_deploy_image, "field 'navDeployImage'", ImageView.class);
    target.navDeployText = finder.findRequiredViewAsType(source, R.id.nav_deploy_text, "field 'navDeployText'", TextView.class);
    target.navDeploy = finder.findRequiredViewAsType(source, R.id.nav_deploy, "field 'navDeploy'", LinearLayout.class);
    target.navMy = finder.findRequiredViewAsType(source, R.id.nav_my, "field 'navMy'", LinearLayout.class);
    target.deployEdit = finder.findRequiredViewAsType(source, R.id.deploy_edit, "field 'deployEdit'", EditText.class);
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headRight = finder.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.deployNameWoman = finder.findRequiredViewAsType(source, R.id.deploy_name_woman, "field 'deployNameWoman'", RadioButton.class);
    target.deployNameMan = finder.findRequiredViewAsType(source, R.id.deploy_name_man, "field 'deployNameMan'", RadioButton.class);
    target.deployNameRadioGroup = finder.findRequiredViewAsType(source, R.id.deploy_name_radioGroup, "field 'deployNameRadioGroup'", RadioGroup.class);
    target.deployName = finder.findRequiredViewAsType(source, R.id.deploy_name, "field 'deployName'", LinearLayout.class);
    target.deployContactEdit = finder.findRequiredViewAsType(source, R.id.deploy_contact_edit, "field 'deployContactEdit'", EditText.class);
    target.deployContact = finder.findRequiredViewAsType(source, R.id.deploy_contact, "field 'deployContact'", LinearLayout.class);
    target.deployAddressEdit = finder.findRequiredViewAsType(source, R.id.deploy_address_edit, "field 'deployAddressEdit'", EditText.class);
    target.deployAddress = finder.findRequiredViewAsType(source, R.id.deploy_address, "field 'deployAddress'", LinearLayout.class);
    target.deployTypeText = finder.findRequiredViewAsType(source, R.id.deploy_type_text, "field 'deployTypeText'", TextView.class);
    target.deployTypeMenu = finder.findRequiredViewAsType(source, R.id.deploy_type_menu, "field 'deployTypeMenu'", ImageView.class);
    target.deployType = finder.findRequiredViewAsType(source, R.id.deploy_type, "field 'deployType'", LinearLayout.class);
    target.deployButton = finder.findRequiredViewAsType(source, R.id.deploy_button, "field 'deployButton'", Button.class);
    target.navChargeImage = finder.findRequiredViewAsType(source, R.id.nav_charge_image, "field 'navChargeImage'", ImageView.class);
    target.navChargeText = finder.findRequiredViewAsType(source, R.id.nav_charge_text, "field 'navChargeText'", TextView.class);
    target.navNavigationImage = finder.findRequiredViewAsType(source, R.id.nav_navigation_image, "field 'navNavigationImage'", ImageView.class);
    target.navNavigationText = finder.findRequiredViewAsType(source, R.id.nav_navigation_text, "field 'navNavigationText'", TextView.class);
    target.navMyImage = finder.findRequiredViewAsType(source, R.id.nav_my_image, "field 'navMyImage'", ImageView.class);
    target.navMyText = finder.findRequiredViewAsType(source, R.id.nav_my_text, "field 'navMyText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local once, so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // Calling unbind twice reaches this line with target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each view field to null drops the activity's references to its views. Code that
    // reads these fields after unbind will see null.
    target.headTitle = null;
    target.navCharge = null;
    target.navNavigation = null;
    target.navDeployImage = null;
    target.navDeployText = null;
    target.navDeploy = null;
    target.navMy = null;
    target.deployEdit = null;
    target.headLeft = null;
    target.headRight = null;
    target.deployNameWoman = null;
    target.deployNameMan = null;
    target.deployNameRadioGroup = null;
    target.deployName = null;
    target.deployContactEdit = null;
    target.deployContact = null;
    target.deployAddressEdit = null;
    target.deployAddress = null;
    target.deployTypeText = null;
    target.deployTypeMenu = null;
    target.deployType = null;
    target.deployButton = null;
    target.navChargeImage = null;
    target.navChargeText = null;
    target.navNavigationImage = null;
    target.navNavigationText = null;
    target.navMyImage = null;
    target.navMyText = null;

    // Clearing the binder's own reference last lets the check above reject a repeated call.
    this.target = null;
  }
}
