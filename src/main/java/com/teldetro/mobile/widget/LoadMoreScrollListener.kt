/*
 * Calls onLoadMore when a linear list comes to rest with its last item fully visible and the
 * latest scroll step moved down. onScrolled records the direction for the idle check.
 */
package com.teldetro.mobile.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
    private var movingDown: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val mLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // A layout manager that is not linear gives null on the left, which never equals -1, so
        // loading never fires.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
            mLayoutManager?.findLastCompletelyVisibleItemPosition() ==
            (mLayoutManager?.itemCount ?: 0) - 1 && movingDown) {
            onLoadMore()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        movingDown = dy > 0
    }

    abstract fun onLoadMore()
}
