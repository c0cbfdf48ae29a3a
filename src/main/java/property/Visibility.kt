/*
 * Lists the four visibility levels, ordered from public to private.
 */
package property

/**
 * Visibility enum
 */
public enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE,
}
