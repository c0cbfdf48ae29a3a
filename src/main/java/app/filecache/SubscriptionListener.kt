package app.filecache

import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper

/**
 * Both callbacks take two wrappers in the same parameter order.
 */
interface SubscriptionListener {
    fun onSubscriptionAdded(s1: SubscriptionRequestWrapper, s2: SubscriptionRequestWrapper)

    fun onSubscriptionRemoved(s1: SubscriptionRequestWrapper, s2: SubscriptionRequestWrapper)
}
