/*
 * Gson-mapped point that holds nullable x and y coordinates.
 */
package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

data class Center(
        @SerializedName("x")
        var x: Double? = null,
        @SerializedName("y")
        var y: Double? = null)
