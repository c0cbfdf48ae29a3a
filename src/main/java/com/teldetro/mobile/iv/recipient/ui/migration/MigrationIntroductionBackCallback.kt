/*
 * Enabled back callback whose empty handler makes back presses do nothing.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import androidx.activity.OnBackPressedCallback

class MigrationIntroductionBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {

    }

}
