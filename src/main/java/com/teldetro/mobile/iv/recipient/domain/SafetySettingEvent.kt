/*
 * Carries a settings refresh code and an optional payload; @JvmOverloads lets Java construct it
 * with just the code.
 */
package com.teldetro.mobile.iv.recipient.domain

data class SafetySettingEvent @JvmOverloads constructor(@JvmField val eventType: Int, @JvmField val data: Any? = null) {
    companion object {
        const val REFRESH_TV_FREQUENCY            = 100
        const val REFRESH_TV_SENDALERT_TO         = 101;
        const val REFRESH_PANIC_CODE_VIEW         = 102;
        /**
         * No constant has the value 103.
         */
        const val REFRESH_COUNTRY_CODE            = 104;
        const val REFRESH_CURRENTLY_CODE          = 105;
        const val CHECK_POP_911_DIALOG            = 106;
    }
}
