/*
 * Animator listener that sets field b of the held ExpandableTransformationBehavior to null when an
 * animation ends. Android also calls onAnimationEnd after a cancel, so either outcome clears b.
 */
package app.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class BehaviorResetListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public BehaviorResetListener(final ExpandableTransformationBehavior behavior) {
    super();
    this.behavior = behavior;
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
    this.behavior.b = null;
  }
}
