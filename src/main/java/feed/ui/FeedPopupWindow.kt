/*
 * Shows feeds in a popup whose ViewPager pages through FeedPagerAdapter cards, with a label
 * showing the one-based page number over the total. PageChangeListener updates that label on each
 * page change and reports the zero-based position to the optional listener. The setters return the
 * window so calls can be chained.
 */
package feed.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.databinding.IncidentViewPageBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Feed
import popup.PopupController

class FeedPopupWindow(
    context: Context,
    mFeedList: List<Feed> = emptyList(),
    anchor: View,
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : PopupController(context, anchor, width, height) {

    private lateinit var binding: IncidentViewPageBinding
    private val feedList: List<Feed> = mFeedList
    private var listener: OnPositionSelectedListener? = null

    /**
     * This must stay declared after feedList. Property initializers run in order, so otherwise the
     * adapter would receive an unassigned list.
     */
    private val adapter = FeedPagerAdapter(this.context, this.feedList)

    init {
        // binding is lateinit, so createContentView must assign it before this block runs, or this
        // access throws.
        binding.vpIncidents.adapter = adapter
        binding.vpIncidents.addOnPageChangeListener(PageChangeListener())
        updateIndexLabel()
    }

    override fun createContentView(): View {
        binding = IncidentViewPageBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    fun setOnPositionSelectedListener(listener: OnPositionSelectedListener?): FeedPopupWindow {
        this.listener = listener
        return this
    }

    fun setOnFeedClickListener(listener: FeedPagerAdapter.FeedClickListener?): FeedPopupWindow {
        adapter.setListener(listener)
        return this
    }

    private fun updateIndexLabel() {
        // With 3 feeds the label is formatted from (1, 3). An empty list leaves the label
        // untouched, and a single feed hides it because there is nothing to page through.
        if (feedList.isNotEmpty()) {
            binding.tvIndexDes.text = context.resources
                .getString(R.string.index_format, 1, feedList.size)
            binding.vpIncidents.currentItem = 0
        }
        if (feedList.size == 1) {
            binding.tvIndexDes.visibility = View.GONE
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            if (feedList.isEmpty()) return
            listener?.onPositionSelected(position)
            binding.tvIndexDes.text = context.resources
                .getString(R.string.index_format, position + 1, feedList.size)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    interface OnPositionSelectedListener {
        fun onPositionSelected(position: Int)
    }
}
