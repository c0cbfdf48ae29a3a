/*
 * Declares an empty final class with no fields or methods.
 */
package com.teldetro.mobile.iv.recipient.safety;

public final class SafetyHolder {
}
