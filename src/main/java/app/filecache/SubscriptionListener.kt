package app.filecache

import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper

/**
 * Callback pair for a subscription being added or removed, each receiving separate usRequest and
 * euRequest wrappers.
 */
interface SubscriptionListener {
    fun onSubscriptionAdded(usRequest: SubscriptionRequestWrapper, euRequest: SubscriptionRequestWrapper)

    fun onSubscriptionRemoved(usRequest: SubscriptionRequestWrapper, euRequest: SubscriptionRequestWrapper)
}
