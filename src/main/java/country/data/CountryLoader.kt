/*
 * Decodes a Base64 string resource into a JSON array of countries and builds Country objects from
 * it. Every public method goes through loadCountries, which re-reads and re-parses the resource on
 * each call, so nothing is cached between calls.
 */
package country.data

import android.content.Context
import android.util.Base64
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.PinyinHelper
import com.teldetro.mobile.model.Country
import org.json.JSONArray
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale

object CountryLoader {

    @JvmStatic
    fun loadCountries(context: Context): List<Country>? {
        // Any failure discards the whole list and returns null rather than a partial result.
        // Failures include bad Base64, invalid JSON, or an entry missing name, dialCode or code.
        return try {
            val json = readCountriesJson(context)
            val array = JSONArray(json)
            val list = mutableListOf<Country>()
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                list.add(
                    Country().apply {
                        name = obj.getString("name")
                        dialCode = obj.getString("dialCode")
                        code = obj.getString("code")
                    }
                )
            }
            list
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun findByName(context: Context, name: String): Country? {
        val countries = loadCountries(context) ?: return null
        return countries.firstOrNull { it.name == name }
    }

    @JvmStatic
    fun findByLocale(context: Context): Country? {
        // Compares the locale's country code with each entry's code. For example, a locale country
        // of "US" finds the first entry whose code is "US".
        val code = context.resources.configuration.locale.country
        val countries = loadCountries(context) ?: return null
        return countries.firstOrNull { it.code == code }
    }

    @JvmStatic
    fun loadSortedCountries(context: Context): List<Country> {
        val pinyin = PinyinHelper.getInstance()
        val source = loadCountries(context) ?: return emptyList()
        val out = mutableListOf<Country>()

        source.forEachIndexed { index, country ->
            val name = pinyin.toPinyin(source[index].name)!!.substring(0, 1).uppercase(Locale.getDefault())
            val matcher = Regex("[A-Z]")
            if (matcher.matches(name)) {
                country.sortLetters = name.uppercase(Locale.getDefault())
            } else {
                country.sortLetters = "#"
            }
            out.add(country)
        }

        out.sort()
        return out
    }

    @Throws(IOException::class)
    private fun readCountriesJson(context: Context): String {
        val encoded = context.resources.getString(R.string.countries_code)
        val bytes = Base64.decode(encoded, Base64.DEFAULT)
        return String(bytes, StandardCharsets.UTF_8)
    }
}
