package session

import app.account.AccountRepository
import app.network.AppConfig
import com.teldetro.mobile.model.Account

/**
 * The signed-in session: the stored accounts, and their JWTs handed to AppConfig so the network
 * modules know the users from launch. initialize runs once from EBApplication.onCreate.
 */
class SessionRepository private constructor() {

    companion object {
        @get:JvmName("instanceValue")
        val instance: SessionRepository by lazy { SessionRepository() }

        @JvmStatic
        fun getInstance(): SessionRepository = instance
    }

    /** The stored accounts, read fresh on every call. */
    val accounts: List<Account>?
        get() = AccountRepository.getInstance().getAllAccounts()

    /** True while at least one account is stored. */
    fun isSessionActive(): Boolean = !accounts.isNullOrEmpty()

    fun initialize() {
        accounts.orEmpty().filter { it.jwtToken != null }.forEach { account ->
            AppConfig.updateAccount(account.id, account.nickname, account.orgnizationId,
                    account.orgnizationName, account.jwtToken, account.getBackendRegion(), true)
        }
    }
}

/** The same session under the name the migration screens use. */
typealias SessionHolder = SessionRepository
