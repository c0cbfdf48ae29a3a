/*
 * NavBadgeManager keeps one shared instance that holds the messages button, library button and
 * hamburger drawable, and turns badge flags stored in app settings into their enabled and flipped
 * state. Callers register views through the setters, then updateBadge saves a flag and calls
 * refreshEnabledState, which reads every relevant flag back from settings. Badge colors are loaded
 * once, when the instance is built from the context first passed to getInstance. The
 * setXBadgeActive methods dereference their view with !!, so the matching setter must be called
 * first.
 */
package app.badge

import android.content.Context
import androidx.core.content.ContextCompat
import app.drawable.ColorRes2
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.widget.EBImageView
import com.teldetro.mobile.widget.MenuArrowDrawable

/**
 * Holds references to UI elements with notification badges.
 */
class NavBadgeManager private constructor(private val context: Context) {

    /**
     * Each constant's name is part of its settings key, so renaming one changes which stored flag
     * it reads.
     */
    enum class BadgeType {
        MESSAGES,
        CHAT,
        CRISIS_EVENT,
        INCIDENTS,
        LIBRARY
    }

    private var messagesButton: EBImageView? = null
    private var hamburger: MenuArrowDrawable? = null
    private var libraryButton: EBImageView? = null

    private var sanctuaryColor: Int = 0
    private var transparentColor: Int = 0

    init {
        loadColors()
    }

    fun setMessagesButton(view: EBImageView) {
        this.messagesButton = view
    }

    fun setHamburger(hamburger: MenuArrowDrawable) {
        this.hamburger = hamburger
    }

    fun setLibraryButton(view: EBImageView) {
        this.libraryButton = view
    }

    /**
     * The static setBadgeEnabled only saves, so views reflect that change only at the next
     * refreshEnabledState; this method saves and refreshes in one step.
     */
    fun updateBadge(enabled: Boolean, badgeType: BadgeType) {
        storeBadgeSetting(badgeType, enabled)
        refreshEnabledState()
    }

    /**
     * Updates the color of the messages badge
     */
    fun setMessagesBadgeActive(active: Boolean) {
        // An active badge gets a transparent background, an inactive one the sanctuary color.
        if (active) {
            messagesButton!!.setBadgeBackgroundColor(transparentColor)
        } else {
            messagesButton!!.setBadgeBackgroundColor(sanctuaryColor)
        }
    }

    /**
     * Updates the color of the library badge
     */
    fun setLibraryBadgeActive(active: Boolean) {
        if (active) {
            libraryButton!!.setBadgeBackgroundColor(transparentColor)
        } else {
            libraryButton!!.setBadgeBackgroundColor(sanctuaryColor)
        }
    }

    /**
     * Updates UI based on currently enabled badges
     */
    fun refreshEnabledState() {
        // State is reset, then recomputed. MESSAGES, CRISIS_EVENT or INCIDENTS enable the messages
        // button, and CHAT affects neither button. Example: only LIBRARY set gives messages
        // disabled, library enabled, hamburger flipped.
        hamburger?.setFlipped(false)
        messagesButton?.isEnabled = false
        libraryButton?.isEnabled = false
        messagesButton?.isEnabled = (isBadgeEnabled(
                BadgeType.MESSAGES) || isBadgeEnabled(BadgeType.CRISIS_EVENT)
                || isBadgeEnabled(BadgeType.INCIDENTS))
        libraryButton?.isEnabled = isBadgeEnabled(BadgeType.LIBRARY)
        hamburger?.setFlipped(messagesButton?.isEnabled!!
                || libraryButton?.isEnabled!!)

    }

    private fun loadColors() {
        sanctuaryColor = ContextCompat.getColor(context, ColorRes2.color_sanctuary)
        transparentColor = ContextCompat.getColor(context, android.R.color.transparent)
    }

    companion object {

        private var instance: NavBadgeManager? = null

        @JvmStatic
        fun getInstance(context: Context): NavBadgeManager {
            // The check and creation share one lock, so concurrent first calls build a single
            // instance, and later context arguments are ignored.
            synchronized(NavBadgeManager::class.java) {
                if (instance == null) {
                    instance = NavBadgeManager(context)
                }
            }
            return instance!!
        }

        /**
         * @param badgeType
         * @return true if the given badge is enabled; false otherwise
         */
        fun isBadgeEnabled(badgeType: BadgeType): Boolean {
            // LIBRARY reads "show_message_indicator_LIBRARY", falling back to false when nothing
            // is stored.
            return EBAppSettings.getValue("show_message_indicator_${badgeType.name}", false)
        }

        @JvmStatic
        fun setBadgeEnabled(badgeType: BadgeType, enabled: Boolean) {
            storeBadgeSetting(badgeType, enabled)
        }

        /**
         * Stores whether the given badge is enabled in the app settings
         */
        fun storeBadgeSetting(badgeType: BadgeType, enabled: Boolean) {
            EBAppSettings.saveValue("show_message_indicator_${badgeType.name}", enabled)
        }
    }
}
