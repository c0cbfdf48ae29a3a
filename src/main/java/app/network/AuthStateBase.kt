package app.network

/**
 * Every hook defaults to a no-op and the module name to null, so subclasses override only what they need.
 */
abstract class AuthStateBase {
    open fun getModuleName(): String? = null
    open fun onLoggedIn(
        userToken: String,
        region: ServerEnvironments.Region,
        fullApp: Boolean
    ) {
    }

    open fun onEnvironmentChanged(newEnvironment: ServerEnvironments.Environment2) {}
}
