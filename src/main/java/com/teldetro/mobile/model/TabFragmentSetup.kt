/*
 * Groups a navigation menu item, a fragment transaction and an optional lambda that produces a
 * Fragment.
 */
package com.teldetro.mobile.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.teldetro.mobile.widget.EBNavigationMenuView

data class TabFragmentSetup(val menuItem: EBNavigationMenuView.MenuItem2, val ft : FragmentTransaction, val runnable : (() -> Fragment)?)
