/*
 * Abstract data-binding base that holds one subclass-chosen view in rootView, which need not be
 * the inflated root.
 */
package app.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding extends ViewDataBinding {
  public final View rootView;

  public BaseItemBinding(
    final View view,
    final View rootView) {
    super(view);

    this.rootView = rootView;
  }
}
