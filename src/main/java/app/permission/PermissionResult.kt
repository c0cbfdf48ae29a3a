package app.permission

/**
 * The combined answer to one [PermissionRequester.request]: [granted] when every permission was
 * granted, [coarseOnly] when of fine and coarse location only coarse was granted, and
 * [shouldShowRationale] when a refused permission may still be asked for with a rationale.
 */
class PermissionResult(
    @JvmField val granted: Boolean,
    @JvmField val coarseOnly: Boolean,
    @JvmField val shouldShowRationale: Boolean
)
