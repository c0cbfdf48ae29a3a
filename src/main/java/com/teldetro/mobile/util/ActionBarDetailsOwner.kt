/*
 * Exposes a toolbar, its progress bar and EBActionBarUtils; implementers may return null for each.
 */
package com.teldetro.mobile.util

import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

interface ActionBarDetailsOwner {

    fun getToolbar() : Toolbar?
    fun getToolbarProgressView() : ProgressBar?
    fun getActionBarUtils() : EBActionBarUtils?
}
