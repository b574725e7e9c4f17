/*
 * Fills MoreActivity's bound view fields when constructed and clears them in unbind. The target
 * field doubles as the bound state: it is non-null while bound and null after unbind.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.com.cybemex.chargeapp.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  public MoreActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the field's type; the quoted
    // field name is used to describe a missing or mismatched view.
    target.headLeft = finder.findRequiredViewAsType(source, R.id.head_left, "field 'headLeft'", ImageView.class);
    target.headTitle = finder.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.moreAbout = finder.findRequiredViewAsType(source, R.id.more_about, "field 'moreAbout'", LinearLayout.class);
    target.moreSuggest = finder.findRequiredViewAsType(source, R.id.more_suggest, "field 'moreSuggest'", LinearLayout.class);
    target.moreProtocol = finder.findRequiredViewAsType(source, R.id.more_protocol, "field 'moreProtocol'", LinearLayout.class);
    target.morePhone = finder.findRequiredViewAsType(source, R.id.more_phone, "field 'morePhone'", LinearLayout.class);
    target.moreExit = finder.findRequiredViewAsType(source, R.id.more_exit, "field 'moreExit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headLeft = null;
    target.headTitle = null;
    target.moreAbout = null;
    target.moreSuggest = null;
    target.moreProtocol = null;
    target.morePhone = null;
    target.moreExit = null;

    // Dropping the target reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
