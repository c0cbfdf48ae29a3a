package util.function;

/**
 * Represents a function that accepts three arguments and produces a result.
 *
 * @param <T1> the type of the first argument
 * @param <T2> the type of the second argument
 * @param <T3> the type of the third argument
 * @param <R> the type of the result
 */
public interface ThrowingTriFunction<T1, T2, T3, R> {
  /**
   * Applies this function to the given arguments.
   *
   * @param t1 the first input argument
   * @param t2 the second input argument
   * @param t3 the third input argument
   * @return the function result
   */
  R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
