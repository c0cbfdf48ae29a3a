/*
 * A frame layout that inflates the tab-segment layout once, adds it as a child and exposes its
 * title text and red-dot image. Each getter looks the view up again on every access and throws if
 * the id is not in the layout.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.LayoutIds
import app.ViewIds

class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val contentView: View = View.inflate(context, LayoutIds.layout_tab_segment, null)

    init {
        addView(contentView)
    }

    val textView: TextView
        get() = contentView.findViewById<TextView>(ViewIds.tv_tab_title)!!
    val redDotView: ImageView
        get() = contentView.findViewById<ImageView>(ViewIds.iv_status_red_dot)!!
}
