package com.teldetro.mobile.model

import com.google.gson.annotations.SerializedName

/**
 * JWT token refresh model
 */
data class JwtTokenRefresh(
        @SerializedName("jwtToken")
        val jwtToken: String,
)
