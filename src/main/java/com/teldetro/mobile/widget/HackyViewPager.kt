/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base class and
 * then reports the event as not intercepted, leaving it with the child view.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HackyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var b = false
        try {
            b = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // ignore
        }
        return b
    }
}
