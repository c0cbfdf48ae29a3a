/*
 * Builds a named analytics event whose string parameters are added through chained addParam calls.
 */
package app.analytics

class CustomEvent(val eventName: String) {
    val params = HashMap<String, String>()

    fun addParam(key: String, value: String): CustomEvent {
        params[key] = value
        return this
    }
}
