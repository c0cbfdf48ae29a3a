/*
 * Base64url-decodes the token's second dot-separated segment and parses that JSON with Gson into a
 * DecodedJwt.
 */
package app.auth

import android.util.Base64
import com.google.gson.Gson

class JwtDecoder(private val jwtToken: String) {

    private var decodedJwt: DecodedJwt? = null

    fun decodeToken(): DecodedJwt? {
        if (jwtToken != null) {
            // Trailing empty parts are dropped, so "a." gives one part and returns null below.
            val split = jwtToken.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // the payload is the second part of the token
            if(split.size < 2) return null
            val data =  Base64.decode(split[1], Base64.URL_SAFE)
            val payload = String(data, charset("UTF-8"))
            val gson = Gson()
            decodedJwt = gson.fromJson(payload, DecodedJwt::class.java)
        }

        return decodedJwt
    }
}
