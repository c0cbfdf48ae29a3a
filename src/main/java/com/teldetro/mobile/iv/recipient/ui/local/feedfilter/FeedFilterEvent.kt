/*
 * Holds a feed filter selection: a priority level, a time option and the chosen accounts. Equality
 * and hashing are defined over all three fields.
 */
package com.teldetro.mobile.iv.recipient.ui.local.feedfilter

import com.teldetro.mobile.model.Account

class FeedFilterEvent(
    var levelType: LevelType? = null,
    var time: Int = 0,
    var accounts: List<Account>? = null
) {
    enum class LevelType {
        ALL, P1, P2, NULL
    }

    /**
     * Shallow copy: the new event shares the same accounts list object.
     */
    fun copy(): FeedFilterEvent {
        return FeedFilterEvent(levelType, time, accounts)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as FeedFilterEvent
        if (time != other.time) return false
        if (levelType != other.levelType) return false
        return accounts == other.accounts
    }

    /**
     * Combines the same three fields that equals compares, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = time
        result = 31 * result + (levelType?.hashCode() ?: 0)
        result = 31 * result + (accounts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // For ALL, 0 and no accounts this yields "FeedFilterEvent{, levelType=ALL, time=0}"; a
        // non-empty list adds each account's nickname.
        var detail = "FeedFilterEvent{," +
                " levelType=$levelType," +
                " time=$time"
        if (accounts != null && (accounts?.size!=0)) {
            val sb = StringBuilder()
            sb.append(", account list [ ")
            accounts?.forEach{
                sb.append("（nick name : ${it.nickname}）")
            }
            sb.append(" ] ")
            detail += sb
        }
        detail += "}"
        return detail
    }
}
