/*
 * Passcode on/off flag and interval, embedded as two columns of organization_settings.
 */
package com.teldetro.mobile.model

import androidx.room.ColumnInfo

import java.io.Serializable

class PasscodeSetting : Serializable {

  @ColumnInfo(name = "passcode_enabled")
  var enabled: Boolean = false

  @ColumnInfo(name = "passcode_interval")
  var interval: Int = 0
}
