package app.flow

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that sends each emitted value to a [SendChannel].
 */
class ChannelSendCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Suspends while the channel is full and throws if the channel is closed for sending.
        channel.send(value)
    }
}
