package app.chat

import app.network.UserTokenInfo

/**
 * A signed-in account shown in the chat account pickers: its account id, organisation and the
 * token it chats with.
 */
class User {
    var id: String = ""
    var orgId: String? = null
    var orgName: String? = null
    var displayName: String? = null
    var userTokenInfo: UserTokenInfo? = null
}
