package com.teldetro.mobile.iv.recipient.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.teldetro.mobile.iv.recipient.R

/**
 * Action bar title of the library screen: the title (organisation name) above the account name,
 * which is hidden while empty. The whole view is the tap target that opens the account menu.
 */
class CustomTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleText = TextView(context).apply {
        textSize = 16f
        includeFontPadding = false
        setTextColor(context.getColor(R.color.top_title))
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    private val accountNameText = TextView(context).apply {
        textSize = 12f
        includeFontPadding = false
        setTextColor(context.getColor(R.color.top_title))
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleText)
        addView(accountNameText)
        setAccountName("")
    }

    fun setTitle(title: CharSequence) {
        titleText.text = title
    }

    fun setAccountName(name: CharSequence) {
        accountNameText.text = name
        accountNameText.visibility = if (name.isEmpty()) GONE else VISIBLE
    }
}
