/*
 * Keeps every fragment of a fixed list added to one container and switches between them by showing
 * one and hiding the rest. In the constructor each fragment is added and hidden, and then index 0
 * is shown.
 */
package com.teldetro.mobile.widget

import androidx.fragment.app.FragmentManager
import app.drawable.ProgressFragment

/**
 * 直接使用show(fragment)和hide(fragment)的方法，而不使用replace(id, change)的方法
 */
class FragmentSwitcher(private val fm: FragmentManager, private val containerId: Int, private val fragments: ArrayList<ProgressFragment>) {
    private var currentIndex = 0

    init {
        initFragments()
    }

    private fun initFragments() {
        for (fragment in fragments) {
            fm.beginTransaction().add(containerId, fragment).hide(fragment)
                .commit()
        }
        showFragment(0)
    }

    /**
     * Each fragment gets its own committed transaction. An index outside the list hides all of
     * them but is still stored as current.
     */
    fun showFragment(index: Int) {
        for (i in fragments.indices) {
            val transaction = fm.beginTransaction()
            val fragment = fragments[i]
            if (i == index) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
            transaction.commit()
        }
        currentIndex = index
    }
}
