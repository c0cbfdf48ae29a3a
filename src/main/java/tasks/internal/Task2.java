/*
 * Empty abstract generic base type, parameterised by the result type TResult.
 */
package tasks.internal;

public abstract class Task2<TResult>
{
}
