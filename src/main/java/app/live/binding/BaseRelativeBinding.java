/*
 * Abstract data-binding base that keeps a RelativeLayout, supplied by the subclass at
 * construction, in the final field rootLayout.
 */
package app.live.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseRelativeBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public BaseRelativeBinding(
    final View view,
    final RelativeLayout rootLayout) {
    super(view);

    this.rootLayout = rootLayout;
  }
}
