package com.teldetro.mobile.iv.recipient.view.loopview

import android.content.Context
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

class ViewPagerScroller private constructor(context: Context) : Scroller(context) {

    /**
     * Every page scroll takes 1500 ms, whatever duration the caller asks for.
     */
    private var duration = 1500

    companion object {
        /**
         * Returns a separate instance for each call, so every pager keeps its own scroll state.
         */
        fun getOrCreate(context: Context): ViewPagerScroller {
            return ViewPagerScroller(context)
        }
    }

    // replaces the ViewPager's internal scroller so page changes use a fixed duration
    fun attachTo(viewPager: ViewPager) = apply {
        // Reflection on ViewPager's private field. getDeclaredField throws NoSuchFieldException if
        // it is absent.
        val mScroller: Field = ViewPager::class.java.getDeclaredField("mScroller").apply {
            isAccessible = true
        }
        mScroller.set(viewPager, this)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }
}
