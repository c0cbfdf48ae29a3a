/*
 * Names two operator kinds, each carrying an identical string value.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class OperatorType(val operatorType: String) {
  CONTACT("CONTACT"), USER("USER")
}
