/*
 * Gathers errors into one atomically held Throwable and later delivers the result once. addError
 * retries compareAndSet, wrapping any error already stored together with the new one in a
 * CompositeException. After termination it sends the error to RxJavaPlugins and returns false.
 * tryTerminateConsumer swaps in TERMINATED and calls onComplete if nothing was stored, onError if
 * an error was stored, and nothing if the accumulator was already terminated.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;

public final class ErrorAccumulator extends AtomicReference<Throwable> {
    public final boolean addError(Throwable error) {
        ExceptionHelper.NoFurtherExceptions nfe = ExceptionHelper.TERMINATED;
        boolean[] done = new boolean[] { false };

        while (true) {
            Throwable ex = get();
            if (ex == nfe) {
                break;
            }
            Throwable next;
            if (ex == null) {
                next = error;
            } else {
                next = new CompositeException(ex, error);
            }
            // A failed compareAndSet means another thread changed the value, so the loop rereads
            // it and rebuilds next.
            if (compareAndSet(ex, next)) {
                done[0] = true;
                break;
            }
        }

        if (done[0]) {
            return true;
        }

        RxJavaPlugins.onError(error);
        return false;
    }

    public final void tryTerminateConsumer(Observer<?> consumer) {
        ExceptionHelper.NoFurtherExceptions nfe = ExceptionHelper.TERMINATED;

        Throwable ex = get();
        if (ex != nfe) {
            // getAndSet, not set, so an error added between the get above and this swap is still
            // returned and delivered.
            ex = getAndSet(nfe);
        }

        if (ex == null) {
            consumer.onComplete();
        } else if (ex != nfe) {
            consumer.onError(ex);
        }
    }
}
