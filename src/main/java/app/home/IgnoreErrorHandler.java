package app.home;

import rx.functions.SubscribeSource;

/**
 * Error consumer that drops the throwable so subtitle load failures never reach the default error
 * path.
 */
public final class IgnoreErrorHandler implements SubscribeSource {
	@Override
	public final void accept(Object o) {
		Throwable v = (Throwable) o;
	}
}
