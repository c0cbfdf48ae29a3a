/*
 * Spaces out the dashboard list's rows by giving every item a bottom offset.
 */
package com.teldetro.mobile.iv.recipient.ui.events.dashboard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // The base call sets the offsets first, then the bottom is overwritten with 13 raw pixels,
        // not density-scaled.
        super.getItemOffsets(outRect, view, parent, state)

        // Fixed spacing below each item.
        outRect.bottom = 13
    }

}
