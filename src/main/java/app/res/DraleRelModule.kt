/*
 * Auth-state module that, when created, starts chat sync, begins watching conversations and
 * initializes attachment downloads. It can look up a stored user token. It can also wipe chat data
 * while resetting each authenticated account's stored since value to 0.
 */
package app.res

import android.content.Context
import app.dralerel.AttachmentDownloader
import app.chat2.getSinceKey
import app.network.AppConfig
import app.network.AuthStateBase
import app.network.ServerEnvironments
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.util.EBAppSettings

internal class DraleRelModule : AuthStateBase() {

    private fun loadAuthenticatedTokens(): ArrayList<UserTokenInfo> = AppConfig.getAuthenticatedUserTokens()

    override fun onLoggedIn(userToken: String, region: ServerEnvironments.Region, loginWithSSO: Boolean) {
    }

    companion object {
    }

    init {
        ChatManager.startSync()
        ConversationCache.observeConversations()
        AttachmentDownloader.initialize()
    }

    private var moduleName = "DraleRelModule"
    override fun getModuleName() = moduleName

    /**
     * Reloads the token list on each call and scans it, returning the first exact token match or
     * null.
     */
    fun findTokenByUserToken(userToken: String): UserTokenInfo? {
        for(userTokenInfo in loadAuthenticatedTokens()) {
            if(userTokenInfo.token == userToken) {
                return userTokenInfo
            }
        }
        return null
    }

    /**
     * The since keys are reset right after clearAllData is called, regardless of when onComplete
     * runs; the map result is discarded.
     */
    fun refreshChatData(context: Context, onComplete: Runnable) {
        ChatRepository.getInstance(AppConfig.getAppContext())
            .clearAllData(context, onComplete)
        AppConfig.getAuthenticatedUserTokens()
            .map { EBAppSettings.saveValue(getSinceKey(it.accountId), 0L) }
    }

}
