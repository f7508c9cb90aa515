/*
 * Error consumer that casts the argument to Throwable, nothing more.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorHandler implements Consumer {
	@Override
	public final void accept(Object o) {
		Throwable v = (Throwable) o;
	}
}
