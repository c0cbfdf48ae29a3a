/*
 * Declares a callback-style permission check: an implementation receives a MessageParam and
 * reports an AccountPermissionReturn through the nested PermissionCallback.
 */
package account.permission

import com.teldetro.mobile.iv.recipient.domain.AccountPermissionReturn
import com.teldetro.mobile.iv.recipient.domain.MessageParam

interface PermissionChecker2 {

    fun checkPermission(messageParam: MessageParam, callBack: PermissionChecker2.PermissionCallback)

    interface PermissionCallback {

        fun onResult(accountPermissionReturn: AccountPermissionReturn)
    }
}
