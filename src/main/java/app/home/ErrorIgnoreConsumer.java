package app.home;

/**
 * Consumes errors without acting on them, so a failed stream does not crash the app.
 */
public final class ErrorIgnoreConsumer implements s6.c_2 {
    @Override
    public final void accept(Object obj) {
        Throwable t =(Throwable) obj;
    }
}
