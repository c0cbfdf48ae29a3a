/*
 * Creates one FeedCardView per feed and uses that view itself as the page key. This only works
 * because instantiateItem, isViewFromObject and destroyItem all refer to the same view object.
 */
package feed.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.ui.local.feedcard.FeedCardView

class FeedPagerAdapter(
    private val mContext: Context,
    feeds: List<Feed>?
) : PagerAdapter() {

    /**
     * A null list becomes empty, so getCount returns 0 instead of failing.
     */
    private val feeds: List<Feed> = feeds ?: emptyList()
    private var listener: FeedClickListener? = null

    fun setListener(listener: FeedClickListener?) {
        this.listener = listener
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = feeds.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val cardView = FeedCardView(mContext)
        val feed = feeds[position]
        cardView.setCapInfo(feed)
        // The listener is read when the card is clicked, so a later setListener call also affects
        // pages already created.
        cardView.setOnClickListener { listener?.onFeedClick(feed) }
        container.addView(cardView)
        return cardView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    interface FeedClickListener {
        fun onFeedClick(feed: Feed)
    }

}
