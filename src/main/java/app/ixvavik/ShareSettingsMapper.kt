/*
 * Derives whether file sharing and gallery access are allowed, from the organization settings of
 * the authenticated token whose accountId matches the info. With no such token, no orgId, no
 * settings source or no setting, each flag stays false. It runs on the computation scheduler
 * inside shareSettingsStream, once per conversation info.
 */
package app.ixvavik

import app.network.AppConfig
import com.teldetro.mobile.incidentchatmodule.service.ChatManager

object ShareSettingsMapper : (ChatViewModel.ConversationInfo) -> ChatViewModel.FileShareSetting {
    override fun invoke(info: ChatViewModel.ConversationInfo): ChatViewModel.FileShareSetting {
        val user = AppConfig.getAuthenticatedUserTokens().firstOrNull { user -> user.accountId == info.accountId }
        val orgId = user?.orgId
        var sharingAllowed = false
        var galleryAllowed = false
        if (orgId != null) {
            val conversationSetting = ChatManager.settingsSource?.getOrganizationSetting(orgId)
            sharingAllowed = conversationSetting?.allowShareFilesInChat ?: false
            galleryAllowed = conversationSetting?.allowAccessDeviceCameraRollInChat ?: false
        }
        return ChatViewModel.FileShareSetting(sharingAllowed, galleryAllowed)
    }
}
