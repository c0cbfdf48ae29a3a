/*
 * Holds one PubNubEventData as an event object and keeps no other state.
 */
package com.teldetro.mobile.iv.recipient.domain

class PubNubEvent(val eventData: PubNubEventData)
