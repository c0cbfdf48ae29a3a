/*
 * Stand-in for androidx.room:room-rxjava2's EmptyResultSetException (the artifact in the matching
 * version is not served). Same package, name and constructor as the library class.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
