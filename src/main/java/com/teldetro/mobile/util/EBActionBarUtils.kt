/*
 * Wires an AppCompat toolbar to an optional navigation drawer and builds or applies per-screen
 * action bar settings stored in a Bundle. The instance makes the toolbar the support action bar,
 * installs a hamburger drawable when a nav menu is present, and forwards drawer events to that
 * menu. Builder writes string keys into a Bundle that setActionBarDetails later reads back with
 * matching keys and defaults. setActionBarDetails applies visibility, elevation and colors, then
 * the up-button mode, and sets the title last.
 */
package com.teldetro.mobile.util

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import app.badge.NavBadgeManager
import res.DimenIds
import app.drawable.DrawableIds
import app.drawable.StringIds
import com.teldetro.mobile.widget.EBNavigationMenuView
import com.teldetro.mobile.widget.MenuArrowDrawable
import java.io.Serializable

/**
 * drawerLayout and navMenu are optional; drawer calls are skipped while drawerLayout is null, and
 * no hamburger is installed unless navMenu is set when setupHamburgerIcon runs.
 */
class EBActionBarUtils(private val activity: AppCompatActivity,
                       private val toolbar: Toolbar,
                       private var drawerLayout: DrawerLayout? = null,
                       var navMenu: EBNavigationMenuView? = null) {
    /**
     * Assigned only inside setupHamburgerIcon's non-null branch and read only after that
     * assignment there, so it can stay uninitialized when there is no nav menu or action bar.
     */
    private lateinit var hamburger: MenuArrowDrawable

    init {
        // Must come before setupHamburgerIcon, which reads activity.supportActionBar and would
        // find it null otherwise.
        activity.setSupportActionBar(toolbar)
        setupHamburgerIcon()
        // The listener is registered only for the drawerLayout given at construction.
        drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerClosed(drawerView: View) {
                navMenu?.notifyMenuClosed()
            }

            // Fires on every drag, settle and idle transition, so restoreSelectionState runs
            // several times per open or close.
            override fun onDrawerStateChanged(newState: Int) {
                navMenu?.restoreSelectionState()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {
                navMenu?.notifyMenuOpened()
            }

        })
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    fun lockNavMenu() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Returns true only when an open drawer was closed, so the caller falls back to its own back
     * handling on false.
     */
    fun onBackPressed(): Boolean {
        val consumed: Boolean
        if (drawerLayout != null && drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout?.closeDrawer(Gravity.START)
            consumed = true
        } else {
            consumed = false
        }
        return consumed
    }

    /**
     * Toggles the drawer; with no drawerLayout both branches do nothing.
     */
    fun onHamburgerClick() {
        if (drawerLayout != null && drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout?.closeDrawer(Gravity.START)
        } else {
            drawerLayout?.openDrawer(Gravity.START)
        }
    }

    /**
     * The home item reports itself consumed even when there is no drawer to open, and it only
     * opens, unlike onHamburgerClick.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        val consumed: Boolean
        when (item.itemId) {
            android.R.id.home -> {
                drawerLayout?.openDrawer(Gravity.START)
                consumed = true
            }
            else -> {
                consumed = false
            }
        }
        return consumed
    }

    fun setLogoView(logoView: View) {
        navMenu?.logoView = logoView
    }

    /**
     * A null color keeps the drawable's default color; setActionBarDetails passes null when no
     * foreground color was put in the arguments.
     */
    fun setupHamburgerIcon(color: Int? = null) {
        val ab: ActionBar? = activity.supportActionBar
        if (ab != null && navMenu != null) {
            // A new drawable is created on every call and handed to NavBadgeManager, so the badge
            // manager always holds the most recently installed hamburger.
            hamburger = MenuArrowDrawable(activity)

            ab.setHomeActionContentDescription(activity.resources.getString(StringIds.voice_text_feature_menu))
            if(color != null) {
                hamburger.setColor(color)
            }//if

            ab?.setDisplayHomeAsUpEnabled(true)
            ab?.setHomeAsUpIndicator(hamburger)
            NavBadgeManager.getInstance(activity).setHamburger(hamburger)
        }//if
    }

    fun unlockNavMenu() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Collects screen settings and serializes them into the Bundle keys that setActionBarDetails
     * reads.
     */
    class Builder {
        private var _title: String? = null
        private var _elevation: Float = 0f
        /**
         * Defaults match the reader's fallbacks: UP_BUTTON mode and a visible bar.
         */
        private var _actionBarUpMode: EBActionBarUpMode = EBActionBarUpMode.UP_BUTTON
        private var _visible: Boolean = true
        private var _fgColor: Int? = null
        private var _bgColor: Int? = null
        private var _upButtonFun: (() -> Unit)? = null

        fun title(title: String?): Builder {
            _title = title
            return this
        }

        fun elevation(elevation: Float): Builder {
            _elevation = elevation
            return this
        }

        fun upMode(mode: EBActionBarUpMode): Builder {
            _actionBarUpMode = mode
            return this
        }

        fun visible(visible: Boolean): Builder {
            _visible = visible
            return this
        }

        fun fgColor(color: Int): Builder {
            _fgColor = color
            return this
        }

        fun bgColor(color: Int): Builder {
            _bgColor = color
            return this
        }

        fun upButtonListener(fn: () -> Unit): Builder {
            _upButtonFun = fn
            return this
        }


        /**
         * Title, elevation, up mode and visibility are always written; the two colors and the
         * listener only when set.
         */
        fun build(): Bundle {
            val args = Bundle()

            // A null title is stored as null, and the reader's getString with a default then keeps
            // the action bar's current title.
            args.putString("action_bar_title", _title)
            args.putFloat("action_bar_elevation", _elevation)
            if (_fgColor != null) {
                args.putInt("action_bar_fg_color", _fgColor!!)
            }
            if (_bgColor != null) {
                args.putInt("action_bar_bg_color", _bgColor!!)
            }
            // Stored by enum name and restored with valueOf, so renaming a constant breaks bundles
            // built before the rename.
            args.putString("action_bar_up_mode", _actionBarUpMode.name)
            args.putBoolean("action_bar_nav_visible", _visible)
            if (_upButtonFun != null) {
                args.putSerializable("action_bar_nav_up_function", _upButtonFun!! as Serializable)
            }

            return args
        }
    }

    companion object {

        /**
         * Acts only on an AppCompatActivity; it also replaces the up indicator with a back arrow
         * tinted by titleColor and turns the up indicator on.
         */
        @JvmStatic
        fun setActionBarColors(activity: Activity?, toolbar: Toolbar, @ColorInt titleColor: Int, @ColorInt backgroundColor: Int) {
            if (activity is AppCompatActivity) {
                toolbar.setTitleTextColor(titleColor)
                toolbar.setBackgroundColor(backgroundColor)
                val supportActionBar: ActionBar? = activity.supportActionBar
                if (supportActionBar != null) {
                    val drawable = ContextCompat.getDrawable(activity, DrawableIds.abc_ic_ab_back_material)
                    // SRC_ATOP paints titleColor over the arrow's opaque pixels while keeping its
                    // shape.
                    drawable?.setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP)
                    supportActionBar?.setHomeAsUpIndicator(drawable)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        /**
         * Reads keys written by Builder.build; with no AppCompatActivity nothing is changed.
         */
        @JvmStatic
        fun setActionBarDetails(activity: Activity?, actionBarUtils: EBActionBarUtils, toolbar: Toolbar, args: Bundle) {
            // customize action bar, if required
            val compatActivity: AppCompatActivity? = activity as? AppCompatActivity
            if (compatActivity != null) {
                // Set action bar title, colors, and show/hide

                val visible = args.getBoolean("action_bar_nav_visible", true)
                // A hidden bar skips all further setup, including the title.
                showActionBar(compatActivity, visible)
                if (visible) {
                    // First colors
                    val hasCustomFgColor = args.containsKey("action_bar_fg_color")
                    val fgColor = args.getInt("action_bar_fg_color", 0)
                    val bgColor = args.getInt("action_bar_bg_color", 0)
                    val actionBarUpModeName = args.getString("action_bar_up_mode", "UP_BUTTON")
                    // valueOf throws IllegalArgumentException for a name that is not an
                    // EBActionBarUpMode constant.
                    val actionBarUpMode = EBActionBarUpMode.valueOf(actionBarUpModeName)
                    @Suppress("UNCHECKED_CAST")
                    val upButtonListener = (args.getSerializable("action_bar_nav_up_function")) as? (() -> Unit)
                    // The dimension resource is used only when the key is absent; bundles from
                    // Builder always carry elevation, 0f unless set.
                    val elevation = args.getFloat("action_bar_elevation", compatActivity.resources.getDimension(DimenIds.action_bar_elevation))
                    val ab = compatActivity.supportActionBar
                    ab?.elevation = elevation
                    // config colors
                    setActionBarColors(activity, toolbar, fgColor, bgColor)
                    // Runs after setActionBarColors, so in NAV_MENU mode the hamburger replaces
                    // the back arrow that call just installed.
                    when (actionBarUpMode) {
                        EBActionBarUpMode.UP_BUTTON -> {
                            // With no listener in the arguments, tapping the up button does
                            // nothing.
                            toolbar.setNavigationOnClickListener {
                                upButtonListener?.invoke()
                            }
                            compatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        }
                        EBActionBarUpMode.NO_UP_BUTTON -> compatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                        EBActionBarUpMode.NAV_MENU -> {
                            // setupHamburgerIcon still installs nothing unless actionBarUtils has
                            // a nav menu.
                            actionBarUtils.setupHamburgerIcon(if (hasCustomFgColor) fgColor else null)
                            toolbar.setNavigationOnClickListener {
                                actionBarUtils.onHamburgerClick()
                            }
                            compatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        }
                        else -> {}
                    }//when
                    // set title last
                    val ab2: ActionBar? = compatActivity.supportActionBar
                    if (ab2 != null) {
                        // Reading the current title as the default keeps it when the bundle has no
                        // title or a null title.
                        ab2.setTitle(args.getString("action_bar_title", ab2.title.toString()))
                    }
                }//if
            } //if .... compatActivity
        }

        /**
         * Does nothing for a null activity, a non-AppCompat activity, or one without a support
         * action bar.
         */
        @JvmStatic
        fun showActionBar(activity: FragmentActivity?, visible: Boolean) {
            (activity as? AppCompatActivity)?.supportActionBar?.apply {
                if (visible) {
                    show()
                } else {
                    hide()
                }
            }
        }

    }
}
