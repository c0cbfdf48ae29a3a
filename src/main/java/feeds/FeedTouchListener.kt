/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks with a
 * GestureDetector. onInterceptTouchEvent passes events to the detector, and when the detector
 * reports a finished single tap over a child it calls onItemClick and consumes the event. Long
 * presses are reported from the detector's own callback instead.
 */
package feeds

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FeedTouchListener internal constructor(context: Context?, recyclerView: RecyclerView,
                                             private val listener: ItemClickListener?) : RecyclerView.OnItemTouchListener {


    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onItemLongPress(view: View?, position: Int)
    }

    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // a completed tap is reported so onInterceptTouchEvent treats it as a click
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            // Finds the row under the press point; presses over empty space, or with no listener,
            // report nothing.
            override fun onLongPress(e: MotionEvent) {
                val child: View? = recyclerView.findChildViewUnder(e.x, e.y)
                if (child != null && listener != null) {
                    listener.onItemLongPress(child, recyclerView.getChildPosition(child))
                }
            }
        })
    }

    override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {
        val child: View? = view.findChildViewUnder(motionEvent.x, motionEvent.y)
        // Because of short-circuiting, the detector only receives events that land over a child
        // while a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(child, view.getChildPosition(child))
            return true
        }
        return false
    }

    /**
     * Intercepted taps are fully handled in onInterceptTouchEvent, so nothing is done here.
     */
    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

}
