/*
 * Object pools whose acquire falls back to a factory when the underlying Pool is empty. A Poolable
 * object's pool state is flagged as in use on acquire and as released on release. On release the
 * resetter runs before the object goes back to the underlying pool. create builds such a pool over
 * a SimplePool of the given size with a resetter that does nothing.
 */
package pool;

import android.util.Log;

import c0.Pool;
import c0.SimplePool;

@SuppressWarnings("ALL")
public final class FactoryPools {

    public interface Poolable {
        PoolState getPoolState();
    }
    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool yields null, and only then is a new instance created, so the pool
            // never limits how many objects can be in use.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Priority 2 is Log.VERBOSE.
                if (Log.isLoggable("FactoryPools", 2)) {
                    result.getClass().toString();
                }
            }
            // The cast assumes getPoolState returns a PoolState.DefaultState; any other PoolState
            // throws ClassCastException.
            if (result instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) result).getPoolState()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) instance).getPoolState()).released = true;
            }
            // Reset happens before the instance is handed back, so nothing taken from the pool
            // later sees stale data. The return value is the underlying pool's result, which may
            // be false when that pool does not keep the instance.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Factory<T> {

        T create();
    }
    public interface Resetter<T> {
        void reset(T instance);
    }

    /**
     * Shared by every pool made through create; it leaves released objects as they are.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object instance) {

                }
            };

    /**
     * size is passed to SimplePool; the cast through the raw type lets the single Object resetter
     * serve any T.
     */
    public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
        return new FactoryPool<>(new SimplePool<T>(size), factory, (Resetter<T>) (Resetter) NO_OP_RESETTER);
    }
}
