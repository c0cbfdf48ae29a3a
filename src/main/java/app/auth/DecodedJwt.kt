/*
 * Holds the JWT payload claims that JwtDecoder parses with Gson; each claim is a nullable String
 * that defaults to null when absent.
 */
package app.auth

data class DecodedJwt(
    val sub: String? = null,
    val orgName: String? = null,
    val nbf: String? = null,
    val contactId: String? = null,
    val iss: String? = null,
    val accessTokenValue: String? = null,
    val exp: String? = null,
    val userId: String? = null,
    val user: String? = null,
    val iat: String? = null,
    val orgId: String? = null
)
