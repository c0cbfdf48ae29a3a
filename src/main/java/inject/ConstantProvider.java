/*
 * A provider that returns the single value it was built with; the factory method of rejects null
 * with a NullPointerException.
 */
package inject;

public final class ConstantProvider<T> implements ScopedProvider<T>
{

    /**
     * Built by the private constructor directly, so the null check in of is not applied to it.
     */
    private static final ConstantProvider NULL_INSTANCE = new ConstantProvider( null );

    private final T instance;


    private ConstantProvider( final T instance )
    {
        this.instance = instance;
    }

    public static <T> ScopedProvider<T> of( final T instance )
    {
        return new ConstantProvider( Preconditions.checkNotNull( instance, "instance cannot be null" ) );
    }

    @Override
    public T get()
    {
        return instance;
    }

}
