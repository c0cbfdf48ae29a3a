package app.network

import com.google.gson.annotations.SerializedName

/**
 *  Token representation
 */

data class DecodedJwtToken(
    @SerializedName("sub")
    val sub: String? = null,

    @SerializedName("orgName")
    val orgName: String? = null,

    @SerializedName("nbf")
    val nbf: String? = null,

    @SerializedName("contactId")
    val contactId: String? = null,

    @SerializedName("iss")
    val iss: String? = null,

    @SerializedName("accessTokenValue")
    val accessTokenValue: String? = null,

    @SerializedName("exp")
    val exp: String? = null,

    @SerializedName("userId")
    val userId: String? = null,

    @SerializedName("user")
    val user: String? = null,

    @SerializedName("iat")
    val iat: String? = null,

    @SerializedName("orgId")
    val orgId: String? = null
)
