package callbacks;

import io.reactivex.functions.Consumer;

/**
 * Shared end points of the login load: the steps themselves act on the values, these only take
 * the value or the error so that the stream has a subscriber.
 */
public final class SharedCallback implements Consumer<Object> {
    /**
     * Three separate instances of the same empty handler; all behave alike.
     */
    public static final SharedCallback ERROR_HANDLER = new SharedCallback();
    public static final SharedCallback NEXT_HANDLER = new SharedCallback();
    public static final SharedCallback FINAL_ERROR_HANDLER = new SharedCallback();

    @Override
    public void accept(Object value) {
    }
}
