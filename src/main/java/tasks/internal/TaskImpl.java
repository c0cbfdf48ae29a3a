/*
 * Task2 subclass holding a private lock and its own CallbackQueue.
 */
package tasks.internal;

public class TaskImpl<TResult> extends Task2<TResult>
{
    private final Object                 lock      = new Object();
    private       CallbackQueue<TResult> callbacks = new CallbackQueue<>();
}
