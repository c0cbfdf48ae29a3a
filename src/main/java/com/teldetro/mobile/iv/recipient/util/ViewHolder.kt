package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Caches child views of one inflated row so repeated lookups skip the view tree walk.
 */
class ViewHolder
/**
 * Constructor
 *
 * @param context      context
 * @param parent       parent view
 * @param layoutId     list item view layout
 * @param position     view position
 */
constructor(
    private val context: Context?,
    parent: ViewGroup?,
    private val layoutId: Int,
    var position: Int
) {

    /**
     * Layout view
     *
     * @return the view
     */
    val rootView: View = LayoutInflater.from(context).inflate(layoutId, parent, false)
    /** Views  */
    private val views: SparseArray<View>

    init {
        this.views = SparseArray()
        // obtain() relies on this tag to recover the holder from a recycled row.
        this.rootView.tag = this
    }

    /**
     * Find views by id
     *
     * @param viewId   view id
     * @return the view
     */
    fun <T> findViewById(viewId: Int): T? {
        // An id that is not in the layout caches nothing, so it is searched again on each call.
        var view: View? = this.views.get(viewId)
        if (view == null) {
            view = this.rootView.findViewById(viewId)
            this.views.put(viewId, view)
        }
        // Unchecked cast. Asking for the wrong view type fails with ClassCastException at the
        // caller, not here.
        return view as T?
    }

    /**
     * Hide a view
     *
     * @param viewId view id to find view
     * @return the view holder for chain
     */
    fun hideView(viewId: Int): ViewHolder {
        val view = findViewById<View>(viewId)
        if (view != null) {
            // INVISIBLE keeps the view's layout space, unlike setVisible(false), which uses GONE.
            view.visibility = View.INVISIBLE
        }

        return this
    }

    /**
     * Set text
     *
     * @param viewId view id to find view
     * @param text   text to set
     * @return the view holder for chain
     */
    fun setText(viewId: Int, text: String?): ViewHolder {
        val tv = findViewById<TextView>(viewId)
        if (tv != null) {
            tv.text = text
        }

        return this
    }

    /**
     * Set text color
     *
     * @param viewId view id to find view
     * @param color  color to set
     * @return the view holder for chain
     */
    fun setTextColor(viewId: Int, color: Int): ViewHolder {
        val tv = findViewById<TextView>(viewId)
        if (tv != null) {
            tv.setTextColor(color)
        }

        return this
    }

    /**
     * Set visibility
     *
     * @param viewId       view id to find view
     * @param isVisible    set view visible or gone
     * @return the view holder for chain
     */
    fun setVisible(viewId: Int, isVisible: Boolean): ViewHolder {
        val view = findViewById<View>(viewId)
        if (view != null) {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        return this
    }

    companion object {


        /**
         * Obtain View Holder
         *
         * @param context    context
         * @param convertView view
         * @param parent     parent view
         * @param layoutId   layout id
         * @param position   view position
         * @return the view holder
         */
        fun obtain(
            context: Context?,
            convertView: View?,
            parent: ViewGroup?,
            layoutId: Int,
            position: Int
        ): ViewHolder {
            val holder: ViewHolder
            if (convertView == null) {
                holder = ViewHolder(context, parent, layoutId, position)
            } else {
                // convertView must have been created by this class, or the cast fails. layoutId is
                // not checked on reuse, so the caller must pass a row of the same layout.
                holder = convertView.tag as ViewHolder
                holder.position = position
            }

            return holder
        }
    }
}
