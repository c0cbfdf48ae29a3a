/*
 * Holds the Application that EBAppSettings needs; it starts null and must be set before use.
 */
package com.teldetro.mobile.util

import android.app.Application

class EBLibUtils {
    companion object {

        @JvmField
        var application: Application? = null

    }
}
