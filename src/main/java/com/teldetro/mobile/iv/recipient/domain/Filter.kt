package com.teldetro.mobile.iv.recipient.domain

/**
 * Holds a mutable name and checked flag, with no parcel or serialization support.
 */
class Filter(var filtername: String, var isChecked: Boolean)
