/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.teldetro.mobile.iv.recipient.safety;

public final class SafetyStub {
}
