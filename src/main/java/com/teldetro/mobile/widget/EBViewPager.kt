/*
 * A ViewPager whose touch paging can be switched off: while swipingEnabled is false, which is the
 * default, it neither intercepts nor consumes touches, so a swipe never changes the page.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class EBViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var swipingEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipingEnabled) super.onTouchEvent(event) else false
    }
}
