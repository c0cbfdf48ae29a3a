/*
 * Lets an implementer supply an optional Bundle of details, where null is allowed.
 */
package com.teldetro.mobile.util

import android.os.Bundle

interface ActionBarDetailsProvider {

    fun getDetailsBundle() : Bundle?
}
