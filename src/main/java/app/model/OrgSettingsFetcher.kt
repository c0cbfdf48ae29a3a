/*
 * Declares an asynchronous fetch of organization settings for a message parameter, which reports
 * either the result or an error code and message through a callback.
 */
package app.model

import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn

interface OrgSettingsFetcher {

    interface Callback {
        fun onSuccess(message: OrganizationSettingsReturn?)
        fun onError(code: Int, message: String)
    }

    fun fetchSettings(messageParam: MessageParam, callback: Callback)
}
