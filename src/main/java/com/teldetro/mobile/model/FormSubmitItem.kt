/*
 * Pairs a field's id and name with the values entered for it.
 */
package com.teldetro.mobile.model

data class FormSubmitItem(
    val id: Long,
    val name: String,
    val values: List<String>
)
