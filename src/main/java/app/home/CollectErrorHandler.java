/*
 * Error consumer that ignores the Throwable and sets the given fragment's collected flag to false.
 */
package app.home;

import io.reactivex.functions.Consumer;

/**
 * 收藏错误处理
 */
public final class CollectErrorHandler implements Consumer {

    public final MovieDetailsFragment fragment;

    public CollectErrorHandler(MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        Throwable v = (Throwable) o;
        fragment.collected = false;
    }
}
