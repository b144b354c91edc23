/*
 * Connects UnlockActivity's annotated members to its layout. The constructor looks up the advert
 * and right views as required views of a fixed type, and gives the left view a debounced click
 * listener that calls target.left(). unbind reverses all of this and clears target.
 */
package com.zalvodex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dranerel.zalvodex.R;

public class UnlockActivity_ViewBinding<T extends UnlockActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View view2131624087;

  public UnlockActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAdvert = finder.findRequiredViewAsType(source, R.id.advert, "field 'mAdvert'", ImageView.class);
    target.mRight = finder.findRequiredViewAsType(source, R.id.right, "field 'mRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.left, "method 'left'");
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdvert = null;
    target.mRight = null;

    view2131624087.setOnClickListener(null);
    view2131624087 = null;

    this.target = null;
  }
}
