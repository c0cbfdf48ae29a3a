/*
 * Holds two upgrade flags, force and prompt, each false unless set.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class AppUpgradeResponse(val forceUpgrade:Boolean=false,val promptUpgrade:Boolean=false) {
}
