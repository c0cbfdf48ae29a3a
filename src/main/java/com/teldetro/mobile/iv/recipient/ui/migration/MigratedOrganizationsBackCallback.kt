package com.teldetro.mobile.iv.recipient.ui.migration

import androidx.activity.OnBackPressedCallback

/**
 * Blocks back navigation while the migrated organizations screen is displayed.
 */
class MigratedOrganizationsBackCallback : OnBackPressedCallback(true) {
    /**
     * Empty on purpose: consuming the press means back does nothing.
     */
    override fun handleOnBackPressed() {

    }
}
