package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class NoScrollListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ListView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Replaces the height spec with AT_MOST and the largest size a measure spec can hold,
        // whose top two bits carry the mode, so the list measures tall enough for all its rows
        // inside a scrolling parent.
        val expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2,
                MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
