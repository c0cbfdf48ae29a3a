package session

import app.dralerel.ChatInvitationManager
import app.network.AppConfig
import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Collections

/**
 * Keeps the chat session of every signed-in account listening on its organisation channel, where
 * away-status changes and chat invitations arrive: each account registers its device with the chat
 * API, then ChatInvitationManager subscribes to the channel the registration names and loads the
 * invitations sent meanwhile.
 */
object ChatSessionManager {

    private val disposables = CompositeDisposable()
    private val joinedAccounts: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    @JvmStatic
    fun syncAwayStatuses() {
        for (token in AppConfig.getAuthenticatedUserTokens()) {
            // An account joins its channel once per process; later calls only pick up new accounts.
            if (!joinedAccounts.add(token.accountId)) continue
            disposables.add(
                ChatInvitationManager.registerDevice(token)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ devices ->
                        VideoChatManager.initializeVideoService(token, devices)
                        if (devices.pubNub != null) {
                            disposables.add(ChatInvitationManager.joinNewInvitation(token, devices))
                        }
                    }, {
                        joinedAccounts.remove(token.accountId)
                        Timber.tag("ChatSession").e(it, "Could not register the device for ${token.accountId}")
                    })
            )
        }
    }
}
