/*
 * Fills SuggestActivity's header, text field and button fields by id from source when constructed,
 * and nulls them again on unbind. Each lookup fails if the view is missing or of another type.
 * Calling unbind a second time throws because target is already null.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class SuggestActivity_ViewBinding<T extends SuggestActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the fields, and set to null after it.
   */
  protected T target;

  public SuggestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.suggestEdit = finder.findRequiredViewAsType(source, R.id.suggest_edit, "field 'suggestEdit'", EditText.class);
    target.suggestButton = finder.findRequiredViewAsType(source, R.id.suggest_button, "field 'suggestButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.suggestEdit = null;
    target.suggestButton = null;

    this.target = null;
  }
}
