/*
 * A marker subtype of Provider with no extra methods, implemented by ConstantProvider.
 */
package inject;

import javax.inject.Provider;

public interface ScopedProvider<T> extends Provider<T> { }
