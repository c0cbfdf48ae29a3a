/*
 * Single-argument function whose apply may throw any checked exception.
 */
package util.function;

public interface Func1<TParam, TResult> {
  TResult apply(TParam result) throws Exception;
}
