/*
 * Two-value enum for an open or closed state.
 */
package com.teldetro.mobile.iv.recipient.util

enum class OpenClosed(){
    OPEN, CLOSED;
}
