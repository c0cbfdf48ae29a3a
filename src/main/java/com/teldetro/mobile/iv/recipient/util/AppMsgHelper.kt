/*
 * Shows short AppMsg banners for a FragmentActivity. The resource-based helpers resolve the string
 * and fall through to showAppMsgInLayout. That method puts the banner inside the layout_app_msg
 * container when that view is a LinearLayout, and centers it otherwise. showAppMsgInView does the
 * same for any container id the caller picks.
 */
package com.teldetro.mobile.iv.recipient.util

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.devspark.appmsg.AppMsg
import com.teldetro.mobile.iv.recipient.R

/**
 * Helper class for AppMsg
 */
object AppMsgHelper {
    @JvmStatic
    fun showMessage(mActivity: FragmentActivity, messageId: Int) {
        showMessageWithColor(mActivity, messageId)
    }

    @JvmStatic
    fun showMessageWithColor(mActivity: FragmentActivity, messageId: Int, backgroundColorId: Int = R.color.eb_green) {
        showAppMsgInLayout(
            mActivity,
            mActivity.resources.getText(messageId),
            backgroundColorId
        )
    }

    @JvmStatic
    fun showText(mActivity: FragmentActivity, messageText: CharSequence?) {
        showAppMsgInLayout(mActivity, messageText)
    }

    @JvmStatic
    fun showAppMsgInLayout(
        mActivity: FragmentActivity,
        text: CharSequence?,
        backgroundColorId: Int = R.color.eb_green,
        duration: Int = 3000
    ) {
        // Only a LinearLayout counts as a host. If the view has any other type, or no view has
        // this id, the accessibility announcement is skipped and the banner falls back to centered
        // gravity below.
        val parent = mActivity.findViewById<View>(R.id.layout_app_msg)
        if (parent is LinearLayout) {
            parent.announceForAccessibility(text)
        }
        val style = AppMsg.Style(duration, backgroundColorId)
        val appMsg = AppMsg.makeText(mActivity, text, style)
        appMsg.setPriority(0)
        if (parent is LinearLayout) {
            appMsg.setParent(parent)
        } else {
            appMsg.setLayoutGravity(Gravity.CENTER)
        }
        appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        appMsg.show()
    }

    @JvmStatic
    fun showAppMsgInView(mActivity: FragmentActivity, text: CharSequence?, resourceId: Int, backgroundColorId: Int, duration: Int) {
        // Unlike showAppMsgInLayout, this variant makes no accessibility announcement and has no
        // defaults, so the caller must supply both color and duration.
        val parent = mActivity.findViewById<View>(resourceId)
        val parentLayout = if (parent is LinearLayout) parent else null
        val style = AppMsg.Style(duration, backgroundColorId)
        val appMsg = AppMsg.makeText(mActivity, text, style)
        appMsg.setPriority(0)
        if (parentLayout != null) {
            appMsg.setParent(parentLayout)
        } else {
            appMsg.setLayoutGravity(Gravity.CENTER)
        }
        appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        appMsg.show()
    }
}
