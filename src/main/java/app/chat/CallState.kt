/*
 * Lists the states a call may report, from STARTED to its end.
 */
package app.chat

enum class CallState {
    INVALID,
    STARTED,
    RINGING,
    ANSWERED,
    REJECTED,
    ENDED,
    TIMEDOUT,
}
