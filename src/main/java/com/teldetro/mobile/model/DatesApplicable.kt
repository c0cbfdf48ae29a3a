/*
 * Holds an optional "from" value as a Java-serializable string.
 */
package com.teldetro.mobile.model

import java.io.Serializable

data class DatesApplicable(var from: String? = null
                          ) : Serializable
