/*
 * Pairs an event type string with an untyped, nullable data payload.
 */
package com.teldetro.mobile.iv.recipient.domain

class PubNubEventData(val eventType: String, val data: Any?)
