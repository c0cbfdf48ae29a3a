package com.teldetro.mobile.model

import java.util.Comparator

class MessageComparator : Comparator<Message> {
    override fun compare(m1: Message?, m2: Message?): Int {
        // Compares m2 to m1, so later createdAt strings sort first; the order is plain string
        // order, and a missing time on either side counts as "".
        return (m2?.createdAt ?: "").compareTo(m1?.createdAt ?: "")

    }
}
