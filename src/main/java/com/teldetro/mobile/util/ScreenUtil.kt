package com.teldetro.mobile.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ListView
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.drawable.ColorRes2

/**
 * The type Screen util.
 */
class ScreenUtil private constructor() {
    init {
        // All members live in the companion object. Any call to the constructor fails.
        throw UnsupportedOperationException("cannot be instantiated")
    }

    companion object {

        private fun getDisplayMetrics(context: Context?): DisplayMetrics {
            // A null context or a missing WindowManager leaves the metrics zeroed, so the width
            // and height come back as 0.
            val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val displayMetrics = DisplayMetrics()
            wm?.defaultDisplay?.getMetrics(displayMetrics)
            return displayMetrics
        }

        /**
         * Dp 2 px int.
         *
         * @param context the context
         * @param dpVal   the dp val
         * @return the int
         */
        @JvmStatic
        fun dp2px(context: Context, dpVal: Float): Int =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                        context.resources.displayMetrics).toInt()

        /**
         * Gets screen height.
         *
         * @param context the context
         * @return the screen height
         */
        fun getScreenHeight(context: Context?): Int {
            return getDisplayMetrics(context).heightPixels
        }

        /**
         * Gets screen width.
         *
         * @param context the context
         * @return the screen width
         */
        fun getScreenWidth(context: Context?): Int {
            return getDisplayMetrics(context).widthPixels
        }

        /**
         * Measure height.
         *
         * @param listView the list view
         */
        @JvmStatic
        fun measureHeight(listView: ListView) {
            val listAdapter = listView.adapter ?: return
            var totalHeight = 0
            val adapterCount = listAdapter.count
            for (i in 0 until adapterCount) {
               // Passing a null convertView creates a fresh view for every item, so the cost grows
               // with the adapter count.
               val listItem = listAdapter.getView(i, null, listView)
                if (listItem != null) {
                    // measure(0, 0) measures each row with UNSPECIFIED width and height, so rows
                    // get their natural size rather than the size the list's width would impose.
                    listItem?.measure(0, 0)
                    totalHeight += listItem!!.measuredHeight
                }
            }
            // A list with no layout params gets a MATCH_PARENT width.
            val params = listView.layoutParams ?:
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // One divider height is added per item. For example, 3 rows of 48 px with a 2 px
            // divider give 150.
            params!!.height = totalHeight + (listView.dividerHeight * listAdapter.count)
            listView.layoutParams = params
        }

        /**
         * Set the system bar color. Basically runs [setSystemBarColorInt] by resolving
         * the color to a raw integer value.
         *
         * @param activity the activity
         * @param color the color resource
         */
        @JvmStatic
        fun setSystemBarColor(activity: Activity, color: Int) {
            var color = color
            if (color == ColorRes2.app_bar_bg) {
                color = ColorRes2.app_bar_bg
            }
            // Resolves the resource id to a raw color using the activity's theme.
            setSystemBarColorInt(activity, ContextCompat.getColor(activity, color))
        }

        /**
         * Set the system bar color.
         *
         * @param activity the activity
         * @param color the color to use
         */
        fun setSystemBarColorInt(activity: Activity?, @ColorInt color: Int) {
            if (activity != null) {
                val window = activity!!.getWindow()
                if (window != null) {
                    // The status bar color applies only when system bar backgrounds are drawn and
                    // translucent status is cleared.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.setStatusBarColor(color)
                }
            }
        }
    }
}
