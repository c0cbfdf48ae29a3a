package app.network

import android.content.Context
import app.api.config.ApiConfig
import com.teldetro.mobile.util.EBAppSettings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * App-wide network state: the chosen server environment and the URLs it gives per region, the
 * device (push registration) id, the registered modules, and the tokens of the signed-in users.
 * The CUSTOM environment takes its host from the developer settings ("scheme", "host" and
 * "portal_host" in EBAppSettings), for every region.
 */
object AppConfig {

    private lateinit var appContext: Context

    @JvmStatic
    val instance: AppConfig
        get() = this

    private var chosenEnvironment = ServerEnvironments.Environment2.PROD

    @JvmStatic
    val environment: ServerEnvironments.Environment2
        get() = chosenEnvironment

    @JvmStatic
    val environmentDetail: ServerEnvironments.Environment2
        get() = environment

    @JvmStatic
    val currentEnvironment: ServerEnvironments.Environment2
        get() = environment

    private val modules = ArrayList<AuthStateBase>()
    private val tokens = ArrayList<UserTokenInfo>()

    /** The signed-in users' tokens; a new list is emitted on every change. */
    @JvmStatic
    val usersSubject: BehaviorSubject<ArrayList<UserTokenInfo>> = BehaviorSubject.createDefault(ArrayList())

    private val registrationId: BehaviorSubject<String> = BehaviorSubject.create()

    private var loggingUrl: String? = null

    @JvmStatic
    var hasPickedMedia = false

    @JvmStatic
    var passcodeVerified = false

    @JvmStatic
    var safetyFlag = false

    @JvmStatic
    var isAppInForeground = false

    @JvmStatic
    var refreshRequired = false

    /**
     * True once after media was picked or the passcode was verified; reading it clears both flags,
     * so the following check asks again.
     */
    @JvmStatic
    val skipPasscodeCheck: Boolean
        get() {
            val skip = hasPickedMedia || passcodeVerified
            hasPickedMedia = false
            passcodeVerified = false
            return skip
        }

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getAppContext(): Context = appContext

    /**
     * Notifies every module; ApiConfig.setEnvironment calls this with the stored choice.
     */
    @JvmStatic
    fun setEnvironment(newEnvironment: ServerEnvironments.Environment2) {
        chosenEnvironment = newEnvironment
        modules.toList().forEach { it.onEnvironmentChanged(newEnvironment) }
    }

    /**
     * The current environment's URLs for the region, each with its scheme. For CUSTOM the host of
     * every URL is the one saved in the developer settings (the member URL takes the portal host
     * when one is saved), keeping the URL's path.
     */
    fun environmentFor(region: ServerEnvironments.Region): ServerEnvironments.ServerConfig {
        val config = environment.configFor(region)
        var scheme = "https"
        if (environment == ServerEnvironments.Environment2.CUSTOM) {
            scheme = EBAppSettings.getValue(EBAppSettings.KEY_SCHEME, "https") ?: "https"
            val host = EBAppSettings.getValue(EBAppSettings.KEY_HOST, "") ?: ""
            val portalHost = EBAppSettings.getValue(EBAppSettings.KEY_PORTAL_HOST, "") ?: ""
            config.ebMobileUrl = withHost(config.ebMobileUrl, host)
            config.ebMemberUrl = withHost(config.ebMemberUrl, if (portalHost.isEmpty()) host else portalHost)
            config.secureMessageUrl = withHost(config.secureMessageUrl, host)
            config.locationUrl = withHost(config.locationUrl, host)
        }
        config.ebMobileUrl = "$scheme://${config.ebMobileUrl}"
        config.ebMemberUrl = "$scheme://${config.ebMemberUrl}"
        config.secureMessageUrl = "$scheme://${config.secureMessageUrl}"
        config.locationUrl = "$scheme://${config.locationUrl}"
        return config
    }

    private fun withHost(url: String?, host: String): String {
        val path = url?.substringAfter('/', "") ?: ""
        return "${host.trimEnd('/')}/$path"
    }

    @JvmStatic
    fun getBaseUrl(region: ServerEnvironments.Region): String? = environmentFor(region).ebMobileUrl

    @JvmStatic
    fun getMemberBaseUrl(region: ServerEnvironments.Region): String? = environmentFor(region).ebMemberUrl

    @JvmStatic
    fun memberBaseUrl(region: ServerEnvironments.Region): String = environmentFor(region).ebMemberUrl!!

    @JvmStatic
    fun chatBaseUrl(region: ServerEnvironments.Region): String = environmentFor(region).secureMessageUrl!!

    @JvmStatic
    fun getLocation(region: ServerEnvironments.Region): String? = environmentFor(region).locationUrl

    @JvmStatic
    fun getUrl(region: ServerEnvironments.Region): String? = environmentFor(region).locationUrl

    /** The member host without scheme; SSO pages coming back from it carry this in their URL. */
    @JvmStatic
    fun getGslbServer(region: ServerEnvironments.Region): String? =
        getMemberBaseUrl(region)?.substringAfter("://")?.trimEnd('/')

    /** The log collector's URL. */
    @JvmStatic
    fun setUrl(url: String) {
        loggingUrl = url
    }

    @JvmStatic
    fun getLoggingUrl(): String? = loggingUrl

    @JvmStatic
    fun setDeviceId(id: String?) {
        if (!id.isNullOrEmpty()) {
            registrationId.onNext(id)
        }
    }

    @JvmStatic
    fun setRegistrationId(id: String?) = setDeviceId(id)

    /** Emits the push registration id once it is known, and each new one after. */
    @JvmStatic
    fun gcm(): Observable<String> = registrationId.hide()

    @JvmStatic
    fun euCredential(): String = ApiConfig.prodToken

    @JvmStatic
    fun defaultCredential(): String = ApiConfig.getEnvironmentToken()

    @JvmStatic
    fun addModule(module: AuthStateBase) {
        modules.add(module)
        synchronized(tokens) { tokens.toList() }.forEach { module.onLoggedIn(it.token, it.region, true) }
    }

    /** The module whose name is the given one, or null. */
    @JvmStatic
    fun getModule(name: String): AuthStateBase? = modules.firstOrNull { it.getModuleName() == name }

    @JvmStatic
    fun findModule(name: String): AuthStateBase? = getModule(name)

    @JvmStatic
    fun getService(name: String): AuthStateBase? = getModule(name)

    /**
     * Adds or replaces the user's token (loggedIn true), or removes it (false), then emits the new
     * list. A newly added token is passed to every module's onLoggedIn. A null token is ignored.
     */
    @JvmStatic
    fun updateAccount(accountId: String?, accountName: String?, orgId: String?, orgName: String?,
                      token: String?, region: ServerEnvironments.Region, loggedIn: Boolean) {
        if (accountId == null || token == null) return
        val info = UserTokenInfo(accountId, accountName, orgId, orgName, token, region)
        val added: Boolean
        synchronized(tokens) {
            val index = tokens.indexOfFirst { it.accountId == accountId }
            added = loggedIn && (index < 0 || tokens[index] != info)
            if (index >= 0) tokens.removeAt(index)
            if (loggedIn) tokens.add(info)
            usersSubject.onNext(ArrayList(tokens))
        }
        if (added) {
            modules.toList().forEach { it.onLoggedIn(token, region, true) }
        }
    }

    @JvmStatic
    fun saveAccountConfig(accountId: String?, accountName: String?, orgId: String?, orgName: String?,
                          token: String?, region: ServerEnvironments.Region, loggedIn: Boolean) =
        updateAccount(accountId, accountName, orgId, orgName, token, region, loggedIn)

    @JvmStatic
    fun getAuthenticatedUserTokens(): ArrayList<UserTokenInfo> = synchronized(tokens) { ArrayList(tokens) }

    @JvmStatic
    fun getAuthenticatedUserTokensObservable(): Observable<ArrayList<UserTokenInfo>> = usersSubject.hide()

    @JvmStatic
    fun observeUsers(): BehaviorSubject<ArrayList<UserTokenInfo>> = usersSubject

    @JvmStatic
    fun observeEntries(): Observable<ArrayList<UserTokenInfo>> = usersSubject.hide()

    @JvmStatic
    fun loadTokenInfoList(): Observable<ArrayList<UserTokenInfo>> = Observable.fromCallable { getAuthenticatedUserTokens() }

    @JvmStatic
    fun currentEntries(): ArrayList<UserTokenInfo> = getAuthenticatedUserTokens()

    @JvmStatic
    fun getUserTokenInfo(): ArrayList<UserTokenInfo> = getAuthenticatedUserTokens()

    @JvmStatic
    fun getAccounts(): ArrayList<UserTokenInfo> = getAuthenticatedUserTokens()

    @JvmStatic
    fun getAppConfigs(): ArrayList<UserTokenInfo> = getAuthenticatedUserTokens()

    @JvmStatic
    fun getUserId(): String? = getAuthenticatedUserTokens().firstOrNull()?.accountId

    @JvmStatic
    fun getAccessToken(): String = getAuthenticatedUserTokens().firstOrNull()?.token ?: ""
}
