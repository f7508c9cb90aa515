/*
 * Receives an error object from an RxJava callback and discards it without logging or rethrowing.
 */
package app.home;

public final class ErrorIgnoreConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object obj) {
        Throwable t =(Throwable) obj;
    }
}
