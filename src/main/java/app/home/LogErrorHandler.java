/*
 * Error consumer that reads the Throwable's message and discards it.
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class LogErrorHandler implements Consumer {
	@Override
	public final void accept(Object o) {
		((Throwable) o).getMessage();
	}
}
