/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.teldetro.mobile.iv.recipient.util;

public final class UtilPlaceholder {
}
