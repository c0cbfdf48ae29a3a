/*
 * Holds an account's token and the region it belongs to. The JWT payload is decoded lazily by
 * `parseRegion` when it is first needed. Two instances are equal when their token and region
 * match, and the other fields play no part in this.
 */
package app.network

import android.util.Base64
import com.google.gson.Gson

class UserTokenInfo(
    val accountId: String,
    val accountName: String?,
    val orgId: String?,
    val orgName: String?,
    val token: String,
    val region: ServerEnvironments.Region) {

  /**
   * Parsed on first access and cached after that, so a payload that fails to decode throws on
   * every access rather than once when the object is built.
   */
  val derivedRegion: DecodedJwtToken? by lazy {
    parseRegion(token)
  }

  override fun equals(other: Any?): Boolean {
    return if (other is UserTokenInfo) {
      other.region == region && other.token == token
    } else {
      super.equals(other)
    }
  }

  /**
   * Combines exactly the fields that `equals` compares, so equal instances produce equal hash
   * codes in sets and maps.
   */
  override fun hashCode(): Int {
    var result = token.hashCode()
    result = 31 * result + region.hashCode()
    return result
  }

  override fun toString(): String {
    return "UserTokenInfo(accountId=$accountId, accountName=$accountName, orgId=$orgId, orgName=$orgName, token=$token, region=$region)"
  }

  companion object {

    /**
     * Takes the second segment of the JWT token, base64-decodes it and parses it into a [DecodedJwtToken].
     */
    fun parseRegion(token: String): DecodedJwtToken? {
      // "a.b.c" splits to [a, b, c] and decodes "b". A token with no dot gives a single part, and
      // the method returns null.
      val tokenParts = Regex("\\.").split(token, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
      return if (tokenParts.size > 1) {
        // Base64.decode throws IllegalArgumentException on malformed input. `String(bytes)` uses
        // the platform default charset.
        val userInfoPart = Base64.decode(tokenParts[1], Base64.URL_SAFE)
        val userInfo = String(userInfoPart)
        val gson = Gson()
        // Gson throws JsonSyntaxException if the decoded text is not valid JSON.
        gson.fromJson(userInfo, DecodedJwtToken::class.java)
      } else null
    }
  }
}
