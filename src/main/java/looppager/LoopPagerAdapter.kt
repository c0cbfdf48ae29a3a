package looppager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.teldetro.mobile.iv.recipient.R

/**
 * Pages of LoopViewPager. The pager moves over a virtual range of Short.MAX_VALUE positions, and
 * position p shows images[p % size]; an image with no bitmap yet shows the app logo.
 */
class LoopPagerAdapter(private val context: Context, private val images: List<LoopImage>) : PagerAdapter() {

    override fun getCount(): Int = if (images.isEmpty()) 0 else Short.MAX_VALUE.toInt()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position % images.size]
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        val bitmap = image.bitmap
        if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageResource(R.drawable.ic_logo)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
