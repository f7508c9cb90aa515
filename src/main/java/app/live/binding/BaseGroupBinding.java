/*
 * Abstract data-binding base that keeps one ViewGroup, chosen by the subclass, in rootGroup beside
 * the root view given to ViewDataBinding.
 */
package app.live.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseGroupBinding extends ViewDataBinding {
  public final ViewGroup rootGroup;

  public BaseGroupBinding(
    final View view,
    final ViewGroup rootGroup) {
    super(view);

    this.rootGroup = rootGroup;
  }

  /**
   * LinearLayout is a ViewGroup, so this overload stores it exactly as the one above does.
   */
  public BaseGroupBinding(
    final View view,
    final LinearLayout rootGroup) {
    super(view);

    this.rootGroup = rootGroup;
  }
}
