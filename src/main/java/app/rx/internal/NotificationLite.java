/*
 * Encodes stream signals as plain objects so they can share one queue. COMPLETE means completion,
 * ErrorNotification wraps a Throwable, DisposableNotification wraps a Disposable, and any other
 * object is the value itself. acceptNotification decodes one object and calls the matching
 * Observer method. It returns true only for the terminal signals, which tells the caller to stop.
 */
package app.rx.internal;

import java.io.Serializable;
import java.util.Objects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public enum NotificationLite {
    COMPLETE;

    /**
     * The marker checks run before the fallback cast, so an object that is one of these marker
     * types is read as a signal, never passed to onNext.
     */
    public static <T> boolean acceptNotification(Object o, Observer<? super T> observer) {
        if (o == COMPLETE) {
            observer.onComplete();
            return true;
        } else if (o instanceof NotificationLite.ErrorNotification) {
            observer.onError(((NotificationLite.ErrorNotification) o).error);
            return true;
        } else {
            if (o instanceof NotificationLite.DisposableNotification) {
                observer.onSubscribe(((NotificationLite.DisposableNotification) o).disposable);
                // A subscription signal is not terminal, so returning false lets the caller keep
                // draining.
                return false;
            }
            // The cast to T is erased at runtime, so a wrong value type only fails where the
            // observer uses it.
            observer.onNext((T) o);
            return false;
        }
    }

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }

    public static final class DisposableNotification implements Serializable {
        public final Disposable disposable;

        public DisposableNotification(Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public String toString() {
            return new StringBuilder("NotificationLite.Disposable[")
                    .append(this.disposable)
                    .append("]")
                    .toString();
        }
    }

    public static final class ErrorNotification implements Serializable {
        public final Throwable error;

        public ErrorNotification(Throwable e) {
            this.error = e;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof NotificationLite.ErrorNotification) {
                NotificationLite.ErrorNotification t = (NotificationLite.ErrorNotification) obj;
                // Equality follows the wrapped Throwable's equals; a null error equals only
                // another null error.
                return Objects.equals(this.error, t.error);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return new StringBuilder("NotificationLite.Error[")
                    .append(this.error)
                    .append("]")
                    .toString();
        }
    }
}
