/*
 * Lets single-root bindings pass their root view straight to ViewDataBinding.
 */
package app.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    public ViewBindingBase(final View view) {
        super(view);
    }
}
