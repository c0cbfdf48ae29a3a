/*
 * Supplies a comparator that sorts crisis events by creation date.
 */
package com.teldetro.mobile.iv.recipient.domain

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent

import java.util.Comparator

class CrisisEventComparator : Comparator<CrisisEvent> {
    // Newest events first
    override fun compare(o1: CrisisEvent, o2: CrisisEvent): Int {
        // Operands are swapped, so a createdDate of 200 sorts before 100.
        return o2.createdDate.compareTo(o1.createdDate)
    }
}
