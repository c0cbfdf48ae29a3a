/*
 * Unchecked exception with a fixed message for native crashes read from minidumps.
 */
package crash.report;

public class MinidumpException extends RuntimeException {
  public MinidumpException() {
    super("Native exception read from a minidump file");
  }
}
