/*
 * Immutable covariant wrapper for one value, which is nullable when M is.
 */
package com.teldetro.mobile.model

data class Optional<out M>(val value: M)
