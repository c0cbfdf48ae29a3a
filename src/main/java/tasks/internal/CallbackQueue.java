/*
 * Generic in the task result type; holds only a private lock object.
 */
package tasks.internal;

public final class CallbackQueue<TResult> {
    private Object lock = new Object();
}
