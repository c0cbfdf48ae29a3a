package app.permission

/**
 * The answer for one permission of a request made through [PermissionFragment].
 */
internal data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)
