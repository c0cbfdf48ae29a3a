/*
 * A NestedScrollView that never intercepts touches, so the parent never takes a gesture away from
 * a child that is handling it.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class EbNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : NestedScrollView(context, attrs, defStyle) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
