package app.home;

import rx.functions.SubscribeSource;

/**
 * Error consumer that drops play-address load errors. The retry paths cover recovery.
 */
public final class SilentErrorHandler implements SubscribeSource {
	@Override
	public final void accept(Object o) {
		Throwable v = (Throwable) o;
	}
}
