/*
 * Either a success wrapping a SlackDataResponse or one shared, payload-free error object.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import com.teldetro.mobile.iv.recipient.data.model.entity.SlackDataResponse

sealed class ChatResult {

    class ChatResultSuccess(val slackDataResponse: SlackDataResponse): ChatResult()
    object ChatResultError: ChatResult()
}
