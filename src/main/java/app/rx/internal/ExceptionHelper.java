/*
 * Provides null checks and exception conversion, along with TERMINATED, the single marker instance
 * that ErrorAccumulator stores to refuse further errors. requireNonNull throws a
 * NullPointerException whose message begins with the parameter name.
 */
package app.rx.internal;

public final class ExceptionHelper {
    public static final NoFurtherExceptions TERMINATED = new NoFurtherExceptions();

    public static NullPointerException createNullPointerException(String paramName) {
        NullPointerException ex = new NullPointerException(
            paramName
                + " Null values are generally not allowed in 3.x operators and sources."
        );
        return ex;
    }

    public static RuntimeException toRuntimeException(Throwable t) {
        // An Error is thrown rather than wrapped, so callers only receive a RuntimeException; a
        // checked exception becomes the cause of a new one.
        if (t instanceof Error) {
            throw (Error) t;
        } else if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        } else {
            return new RuntimeException(t);
        }
    }

    public static <T> T requireNonNull(T value, String paramName) {
        if (value == null) {
            throw createNullPointerException(paramName);
        }
        return value;
    }

    public static final class NoFurtherExceptions extends Throwable {
        public NoFurtherExceptions() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }
}
