package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager that reports vertical scrolling as disabled, so the RecyclerView does not
 * scroll its items vertically.
 */
class RepliesLayoutManager internal constructor(
    context: Context?,
) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
