package app.home;

import rx.functions.SubscribeSource;

/**
 * Error consumer that only reads the message, which keeps history save failures from surfacing.
 */
public final class LogErrorHandler implements SubscribeSource {
	@Override
	public final void accept(Object o) {
		((Throwable) o).getMessage();
	}
}
