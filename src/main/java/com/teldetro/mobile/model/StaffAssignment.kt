/*
 * Java-serializable pair of an optional contact id list and an optional type string.
 */
package com.teldetro.mobile.model

import java.io.Serializable

class StaffAssignment : Serializable {
  var contactIds : List<Long>? = null
  var type : String? = null
}
