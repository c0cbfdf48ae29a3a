/*
 * Wraps a provider so that its value is computed once and then reused. It uses double-checked
 * locking on a volatile field, with a private sentinel marking "not yet computed". After the first
 * successful get, the delegate reference is cleared so that it can be garbage-collected.
 */
package inject;

import javax.inject.Provider;

public final class CachingProvider<T> implements Provider<T> {
    /**
     * Distinct from null, so a delegate that returns null has that null cached too.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;

    private CachingProvider(Provider<T> delegate) {
        this.provider = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
        Preconditions.checkInstance(delegate);
        // A provider that is already caching is returned as is, so wrapping twice adds no extra
        // layer.
        return delegate instanceof CachingProvider ? delegate : new CachingProvider(delegate);
    }

    @Override
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized(this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    // If the delegate's get re-entered this provider and already stored a
                    // different value, reentrantCheck throws instead of overwriting it.
                    this.instance = reentrantCheck(this.instance, result);
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }

    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
