/*
 * A ListView with a footer row that asks a LoadMoreListener for more data when tapped. The scroll
 * callbacks store the visible range and the scroll state. Each state change hides the footer, then
 * shows it again only once scrolling is idle and at least one row is visible.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import databinding.FooterLoadMoreBinding

class LoadMoreListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ListView(context, attrs, defStyle), AbsListView.OnScrollListener {

    private var visibleItemCount: Int = 0
    private var firstVisibleItem: Int = 0
    private var scrollState: Int = 0
    private val footerBinding: FooterLoadMoreBinding

    init {
        footerBinding = FooterLoadMoreBinding.inflate(LayoutInflater.from(context))
        // With no listener set, a tap on the footer does nothing.
        footerBinding.root.setOnClickListener {
            if (loadMoreListener != null) {
                loadMoreListener!!.onLoadMore()
            }
        }
        addFooterView(footerBinding.root)
    }

    interface LoadMoreListener {

        fun onLoadMore()
    }

    var loadMoreListener: LoadMoreListener? = null

    private fun showFooterIfNeeded() {
        if (visibleItemCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            footerBinding.root.visibility = View.VISIBLE
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        this.firstVisibleItem = firstVisibleItem
        this.visibleItemCount = visibleItemCount
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        this.scrollState = scrollState
        // INVISIBLE rather than GONE keeps the footer's height, so rows do not shift while it is
        // hidden during a fling.
        footerBinding.root.visibility = View.INVISIBLE
        showFooterIfNeeded()
    }
}
