/*
 * Builds a navigation bar from the nav_context binding and lets a host show, hide and select its
 * tabs. The init block inflates the binding and hands the feed and library icons to the shared
 * NavBadgeManager, so binding must exist before any other method or the logoView setter runs.
 * updateAuthState, observeChat and the set...Visibility methods write to the same tab views, so
 * whichever runs last decides what is shown. One click listener serves every tab, and the logo
 * carries a hidden tap gesture.
 */
package com.teldetro.mobile.widget

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.badge.NavBadgeManager
import app.drawable.DrawableIds
import app.drawable.LayoutRes
import app.drawable.StringIds
import com.teldetro.mobile.util.EBLibUtils
import databinding.NavContextBinding

class EBNavigationMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    enum class MenuItem2 { PROFILE, FEED, KEYWORD, LIBRARY, LOCAL, CALENDAR, SETTING, CHAT }

    interface NavigationMenuListener {
        fun onMenuChanged()
    }

    /**
     * Taps counted in the current cycle, kept between 0 and tapCycle - 1, with lastTapTime holding
     * the time of that cycle's first tap.
     */
    private var tapCount = 0
    private var lastTapTime = 0L
    private val tapWindowMillis = 4_000
    private val tapCycle = 4

    // Tapping the logo the required number of times within the time window opens the debug settings
    private val clickHandler: (view: View) -> Unit = {
        if (tapCount == 0) {
            // With tapCycle 4 and a 4000 ms window, taps one to three only count, and the time is
            // taken at the first; the fourth tap checks the time elapsed since the first, so taps
            // at 0, 1, 2 and 3.5 s open the debug screen while a fourth tap at 4.2 s does not.
            // Either way the count wraps to 0 and a new cycle starts.
            lastTapTime = System.currentTimeMillis()
        }
        else if (tapCount == tapCycle - 1) {
            if (System.currentTimeMillis() - lastTapTime < tapWindowMillis) {
                context.startActivity(Intent("com.teldetro.mobile.ui.DebugSettings"))
            }
            lastTapTime = 0L
        }

        tapCount += 1
        tapCount %= tapCycle
    }

    var binding: NavContextBinding
    private var presenter: NavBadgeManager

    var navigationMenuListener: NavigationMenuListener? = null

    var logoView: View? = null
        set(value) {
            field = value
            // Only the new view gets the listener; a logo set earlier keeps its listener after it
            // is removed.
            field?.setOnClickListener { clickHandler(it) }
            // Clearing first keeps at most one logo in the container.
            binding.logoContainer.removeAllViews()
            field?.let { binding.logoContainer.addView(it) }
        }

    /**
     * Opening and closing raise the same callback, so the listener cannot tell them apart.
     */
    fun notifyMenuOpened() {
        navigationMenuListener?.onMenuChanged()
    }

    fun notifyMenuClosed() {
        navigationMenuListener?.onMenuChanged()
    }

    fun observeChat(owner: LifecycleOwner, showChat: LiveData<Boolean>) {
        // Each emission reads the anonymous flag from default shared preferences again; anonymous
        // users never see chat, and a null value hides it just like false.
        showChat.observe(owner, Observer { showChat ->
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(EBLibUtils.application)
            val isAnonymousLogin = sharedPref.getBoolean("is_anonymous_login", false)

            if (isAnonymousLogin) {
                binding.tabChat.visibility = View.GONE
            } else {
                binding.tabChat.visibility = if (showChat != true) View.GONE else View.VISIBLE
            }
        })
    }

    fun updateAuthState(isAnonymous: Boolean) {
        binding.tabProfile.visibility = View.VISIBLE
        if (isAnonymous) {
            binding.tvProfile.text = resources.getString(StringIds.enroll)
            binding.ivProfile.setImageResource(DrawableIds.tab_login_selector)
            binding.tabChat.visibility = View.GONE
            binding.tabLibrary.visibility = View.GONE
            binding.tabCalendar.visibility = View.GONE
            binding.tabSetting.visibility = View.GONE
            binding.tabLogin.visibility = View.VISIBLE
        } else {
            // Signed-in users get the setting tab and lose the login tab, but chat, library and
            // calendar are left as they are, keeping whatever observeChat and the visibility
            // setters last set.
            binding.tvProfile.text = resources.getString(StringIds.profile)
            binding.ivProfile.setImageResource(DrawableIds.tab_profile_selector)
            binding.tabSetting.visibility = View.VISIBLE
            binding.tabLogin.visibility = View.GONE
        }
    }

    /**
     * KEYWORD has no tab here, so selecting it clears every selection; the report and login tabs
     * are never marked selected.
     */
    fun selectItem(menuItem: MenuItem2) {
        binding.tabProfile.setSelected(menuItem == MenuItem2.PROFILE)
        binding.tabFeed.setSelected(menuItem == MenuItem2.FEED)
        binding.tabLibrary.setSelected(menuItem == MenuItem2.LIBRARY)
        binding.tabLocal.setSelected(menuItem == MenuItem2.LOCAL)
        binding.tabCalendar.setSelected(menuItem == MenuItem2.CALENDAR)
        binding.tabChat.setSelected(menuItem == MenuItem2.CHAT)
        binding.tabSetting.setSelected(menuItem == MenuItem2.SETTING)
    }

    fun setReportVisibility(isVisible: Boolean) {
        binding.tabReport.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setCalendarVisibility(isVisible: Boolean) {
        binding.tabCalendar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setLocalVisibility(isVisible: Boolean) {
        binding.tabLocal.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDocumentVisibility(isVisible: Boolean) {
        binding.tabLibrary.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun restoreSelectionState() {
        // Passes the current selected state of the feed and library icons to the badge manager.
        presenter.setMessagesBadgeActive(binding.ivFeed.isSelected)
        presenter.setLibraryBadgeActive(binding.ivLibrary.isSelected)
    }

    fun setOnEBMenuItemsClickListener(listener: OnClickListener) {
        binding.tabProfile.setOnClickListener(listener)
        binding.tabFeed.setOnClickListener(listener)
        binding.tabChat.setOnClickListener(listener)
        binding.tabReport.setOnClickListener(listener)
        binding.tabLocal.setOnClickListener(listener)
        binding.tabLibrary.setOnClickListener(listener)
        binding.tabCalendar.setOnClickListener(listener)
        binding.tabSetting.setOnClickListener(listener)
        binding.tabLogin.setOnClickListener(listener)
    }

    fun setChatBadgeVisibility(isVisible: Boolean) {
        binding.chatBadge.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    init {

        // A clickable bar consumes touches that land on its empty space instead of passing them to
        // views behind it.
        isClickable = true

        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, LayoutRes.nav_context, this, true)
        presenter = NavBadgeManager.getInstance(context)

        presenter.setMessagesButton(binding.ivFeed)
        presenter.setLibraryButton(binding.ivLibrary)

        // The report tab stays hidden until setReportVisibility(true) is called.
        setReportVisibility(false)
    }
}
