/*
 * Two key set kinds, each labelled with its own name.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class KeySetType(value: String) {
    MB("MB"),
    EB("EB")
}
