package app.animation;

import android.view.animation.Interpolator;

/**
 * Base class for a piecewise interpolator which takes a set of equally spaced values and performs
 * linear interpolation between the values.
 */
public abstract class PiecewiseInterpolator implements Interpolator {

  public final float[] values;
  public final float segmentSize;

  public PiecewiseInterpolator(float[] values) {
    this.values = values;
    // At least two values are needed; five values give four segments of 0.25 each.
    this.segmentSize = 1.0f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(float input) {
    if (input >= 1) return 1;

    if (input <= 0) return 0;

    // Clamping to length - 2 keeps position + 1 inside the array even when rounding lands on the
    // last value.
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

    float quantity = (input - (position * segmentSize)) / segmentSize;

    // Do simple linear interpolation between the previous position and the next.
    return values[position] + (quantity * (values[position + 1] - values[position]));
  }
}
