/*
 * Lets the user drag this layout around its parent. On release, it animates the layout to the
 * nearest side, keeps it between the system bars and saves the snapped point to AppPreferences.
 * onTouchEvent records the offset between the view and the finger on down, moves the view once the
 * finger passes the slop, and on up calls animateToNearPoint. That method takes its target from
 * getNearPoint and animates x and y there together. Each layout pass reads the saved point back
 * and runs it through the same snap with zero duration, so the view lands in bounds. The last
 * touch point and the drag flag survive state saving through SavedViewState.
 */
package com.teldetro.mobile.iv.recipient.view.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.teldetro.mobile.iv.recipient.util.AppPreferences

/**
 *  A draggable floating view that snaps to the nearest edge of its parent.
 */

class FloatDragLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Offset from the raw touch point to the view's x and y, taken on ACTION_DOWN; adding it to a
     * later raw point keeps the finger on the same spot of the view. Example: x=100 and rawX=150
     * give -50, so rawX=300 puts the view at x=250.
     */
    var startPositionX = 0f
    var startPositionY = 0f
    /**
     * Raw screen point of the last down or up; ACTION_MOVE measures its slop distance from here,
     * so the distance is counted from where the finger went down.
     */
    var mLastTouchPointX = 0f
    var mLastTouchPointY = 0f
    /**
     * Set once a move passes the slop; only then does ACTION_UP snap, so a plain tap leaves the
     * view where it is.
     */
    private var dragging = false

    /**
     * Slop in raw pixels, compared with a strict greater-than: a move from (500,500) to (506,508)
     * is exactly 10 and does not start a drag.
     */
    private val touchSlop = 10

    private var snapEnabled = true

    /**
     * Preferences are fetched on first use, from animateToNearPoint or onLayout.
     */
    private val spHelpLazy = lazy { AppPreferences.getInstance() }
    val spHelp by spHelpLazy

    /**
     * Replaced by the listener in init whenever insets are dispatched to this view; getNearPoint
     * reads the system bar insets from it.
     */
    private var windowInsets = WindowInsetsCompat.Builder().build()

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            windowInsets = insets
            insets
        }
    }

    /**
     * Saves the target before the animation starts, so the stored point is the final one even if
     * the animation is cut short. moveTo passes 0 and a finished drag passes 300.
     */
    private fun animateToNearPoint(duration: Long) {

        val nearPoint: PointF = getNearPoint()

        // save the snapped position to preferences

        spHelp.setFloatingSafetyButtonLocation(nearPoint)

        val finalX = nearPoint.x
        val finalY = nearPoint.y

        // Both animators start from the current x and y and play together with the same
        // interpolator and duration.
        val xAnimator = ObjectAnimator.ofFloat(this, "x", x, finalX)
        val yAnimator = ObjectAnimator.ofFloat(this, "y", y, finalY)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(xAnimator, yAnimator)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Called when the snap ends; with snapping off, ACTION_UP calls it directly
                // instead.
                onDragFinished()
            }
        })

        animatorSet.duration = duration
        animatorSet.start()
    }

    private fun onDragFinished() {

    }

    /**
     * Snaps to whichever edge is closer. With zero insets, a 1080x1920 parent, a 200x200 view and
     * x=100, y=800: the horizontal distance is 100 and the vertical distance is 800, so the result
     * is (0, 800). The result is in the parent's coordinates, kept between the system bars.
     */
    private fun getNearPoint(): PointF {
        // Bounds come from the parent View's current size, so the result depends on the parent
        // having been laid out.
        val parent = getParent() as View

        val windowWidth = parent.width
        val windowHeight = parent.height

        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        val left = insets.left
        val right = insets.right
        val top = insets.top
        val bottom = insets.bottom
        val paddedWidth = windowWidth - left - right // working width between the system bars
        val paddedHeight = windowHeight - top - bottom // working height between the system bars

        val minX = 0 + left
        val minY = 0 + top
        // maxX and maxY are offsets inside the padded area, not parent coordinates; minX and minY
        // are added back at the end.
        val maxX = paddedWidth - width
        val maxY = paddedHeight - height

        // distances to the nearest horizontal and vertical edge
        val rightEdge = paddedWidth - (x - minX) - width
        val bottomEdge = paddedHeight - (y - minY) - height
        val horizontalDistance = if (x <= rightEdge) x else rightEdge
        val verticalDistance = if (y <= bottomEdge) y else bottomEdge

        var rawX: Float
        var rawY: Float

        // Ties go to the left or right edge. The side is chosen by which half of the padded width
        // x lies in, and the other coordinate is kept, measured from the left or top bar.
        if (horizontalDistance <= verticalDistance) {
            // snap to the left or right edge
            rawY = y - minY
            rawX = if (x > paddedWidth / 2) maxX.toFloat() else 0f
        } else {
            // snap to the top or bottom edge
            rawX = x - minX
            rawY = if (y > paddedHeight / 2) maxY.toFloat() else 0f
        }

        // Assumes the view fits inside the area between the bars. If maxX < 0, coerceIn throws.
        rawX = rawX.coerceIn(0f, maxX.toFloat())
        // Clamping also pulls points outside the bounds back in, such as the fallback point used
        // by onLayout.
        rawY = rawY.coerceIn(0f, maxY.toFloat())

        // translate from padded coordinates to screen coordinates and return
        return PointF(rawX + minX, rawY + minY)
    }



    /**
     * Places the view at once and then snaps it, so any point, even one off-screen, ends up on an
     * edge within bounds and is saved.
     */
    fun moveTo(x: Float, y: Float) {
        setX(x)
        setY(y)
        animateToNearPoint(0)
    }

    /**
     * Intercepting every event means children never get touches; the whole gesture goes to
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // With no saved location, the parent's width and height are used, and the snap turns that
        // into the bottom-right corner. With zero insets, a 1080x1920 parent and a 200x200 view,
        // both distances are -200, so the side branch picks x=880 and the clamp turns y=1920 into
        // 1720.
        val point: PointF = spHelp.floatingSafetyButtonLocation ?: {
            val parent = getParent() as View
            PointF(parent!!.width.toFloat(), parent!!.height.toFloat())
        }()

        val optimalStartingPoint = point
        // Runs on every layout pass, so each pass re-snaps the view and writes the location again.
        moveTo(optimalStartingPoint.x, optimalStartingPoint.y)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Other state types go straight to the superclass; only SavedViewState carries the touch
        // fields.
        if (state !is SavedViewState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state)

        mLastTouchPointX = state.pointX
        mLastTouchPointY = state.pointY
        dragging = state.dragging
    }

    override fun onSaveInstanceState(): Parcelable {

        val state = SavedViewState(super.onSaveInstanceState())

        state.pointX = mLastTouchPointX
        state.pointY = mLastTouchPointY
        state.dragging = dragging

        return state
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            // A cancelled gesture ends the drag without snapping or saving.
            MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - mLastTouchPointX
                val dy = (event.rawY - mLastTouchPointY).toDouble()
                // dy is a Double, so the sum and the square root are computed in Double.
                val distance = Math.sqrt(dx * dx + dy * dy)
                if (distance > touchSlop) {
                    dragging = true
                    setX(event.rawX + startPositionX)
                    setY(event.rawY + startPositionY)
                }
            }

            MotionEvent.ACTION_UP -> if (dragging) {
                // Clears the pressed state so the end of a drag is not shown as a press.
                isPressed = false
                mLastTouchPointX = event.rawX
                mLastTouchPointY = event.rawY
                if (snapEnabled)
                    animateToNearPoint(300)
                else
                    onDragFinished()
                dragging = false
            }

            MotionEvent.ACTION_DOWN -> {
                // Stops ancestors from intercepting the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true)
                startPositionX = x - event.rawX
                startPositionY = y - event.rawY
                mLastTouchPointX = event.rawX
                mLastTouchPointY = event.rawY
            }
        }

        // The superclass still sees every event after this switch; returning true keeps this view
        // the target of the whole gesture.
        super.onTouchEvent(event)

        return true
    }

    /**
     * Holds the last touch point and the drag flag across state saving. The private parcel
     * constructor must read the fields in the order writeToParcel writes them: two floats, then
     * one byte.
     */
    class SavedViewState : BaseSavedState {

        var pointX: Float = 0.toFloat()
        var pointY: Float = 0.toFloat()
        var dragging: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            pointX = parcel.readFloat()
            pointY = parcel.readFloat()
            dragging = parcel.readByte() == 1.toByte()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(pointX)
            out.writeFloat(pointY)
            out.writeByte((if (dragging) 1 else 0).toByte())
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up
             * by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedViewState> = object : Parcelable.Creator<SavedViewState> {
                override fun createFromParcel(source: Parcel): SavedViewState {
                    return SavedViewState(source)
                }

                override fun newArray(size: Int): Array<SavedViewState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object
}
