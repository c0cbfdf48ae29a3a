package app.network

/**
 * Every hook defaults to a no-op and token to null, so subclasses override only what they need.
 */
abstract class AuthStateBase {
    open val token: String? = null
    open fun onLoggedIn(
        userToken: String,
        region: EnvironmentConfig.Region,
        fullApp: Boolean
    ) {
    }

    open fun onEnvironmentChanged(newEnvironment: EnvironmentConfig.Environment2) {}
}
