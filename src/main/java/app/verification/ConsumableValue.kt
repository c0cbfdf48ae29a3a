/*
 * Wraps a value that take() hands out once; after that take() returns null.
 */
package app.verification

class ConsumableValue<T>(val value: T) {
    private var consumed = false
    fun take(): T? =
        if(consumed) null else {
            consumed = true
            value
        }
}
