/*
 * Pairs an integer result code, exposed as Int?, with an optional payload that defaults to null.
 */
package app.verification

class ResultHolder(code: Int, val payload: Any?) {
    val code: Int? = code
    constructor(code: Int): this(code, null)
    companion object
}
