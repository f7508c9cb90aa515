/*
 * Error consumer casting its argument to Throwable, then dropping it.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class SilentErrorHandler implements Consumer {
	@Override
	public final void accept(Object o) {
		Throwable v = (Throwable) o;
	}
}
