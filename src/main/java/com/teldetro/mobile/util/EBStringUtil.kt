/*
 * Validates strings and maps ringtone names. It covers password and key-phrase rules built from
 * regular expressions, latitude and longitude format checks, and a lookup from ringtone display
 * names to localized text and raw resource URIs. The validators return false for null or blank
 * input rather than throwing. No state is kept between calls, and each regex is compiled anew
 * every time.
 */
package com.teldetro.mobile.util

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import app.recurrence.StringIds

object EBStringUtil {
    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        // str == null is tested first, so trim is never called on null, and whitespace-only
        // strings count as empty.
        return str == null ||
                str.trim().toString().isEmpty()
    }

    /**
     * Federal password rule: 12 to 64 characters with a digit, a lower case letter,
     * an upper case letter and a special character.
     */
    @JvmStatic
    fun passwordCheckForFederal(input: String?): Boolean {
        val pwd = input ?: ""

        // The lookaheads require a digit, a lower case letter, an upper case letter and one of
        // !@#$%^&*(), and the repeated group allows only those characters, so a space, - or _
        // fails. The {0,64} caps the length at 64, while the minimum of 12 comes from the length
        // step below. For example, Abcdefgh1!xy (12 characters) passes and Abcdefgh1!x (11) fails.
        val strongRegex = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()])([0-9]|[a-z]|[A-Z]|[!@#$%^&*()]){0,64}$")
        var result = strongRegex.matches(pwd)

        // The length gate overrides the regex: outside 12 to 64 the result is false whatever
        // matched.
        result = when (pwd.length in 12..64) {
            true -> result
            else -> false
        }
        return result
    }

    /**
     * Private org password rule: 8 to 64 characters matching at least one of the
     * accepted character class combinations.
     */
    @JvmStatic
    fun passwordCheckForPrivate(input: String?): Boolean {
        val pwd = input ?: ""

        var result = false

        val strongRegex = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()])([0-9]|[a-z]|[A-Z]|[!@#$%^&*()]){0,64}$")
        result = strongRegex.matches(pwd)

        // Each further pattern accepts a password drawn from exactly three of the four classes,
        // with all three present, and one match is enough. For example, abcdefg1 (lower case and
        // digit only) matches none of them, while Abcdefg1 matches strongRegex4.
        val strongRegex1 = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()])([a-z]|[A-Z]|[!@#$%^&*()]){0,64}$")
        result = result || strongRegex1.matches(pwd)

        val strongRegex2 = Regex("^(?=.*[0-9])(?=.*[A-Z])(?=.*[!@#$%^&*()])([0-9]|[A-Z]|[!@#$%^&*()]){0,64}$")
        result = result || strongRegex2.matches(pwd)

        val strongRegex3 = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[!@#$%^&*()])([0-9]|[a-z]|[!@#$%^&*()]){0,64}$")
        result = result || strongRegex3.matches(pwd)

        val strongRegex4 = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])([0-9]|[a-z]|[A-Z]){0,64}$")
        result = result || strongRegex4.matches(pwd)

        // The quantifiers allow 0 to 64 characters, so this gate is what enforces the minimum of
        // 8.
        result = when (pwd.length in 8..64) {
            true -> result
            else -> false
        }
        return result
    }

    /**
     * Public password rule: 8 to 64 characters with a digit and a letter.
     */
    @JvmStatic
    fun passwordCheckForPublic(input: String?): Boolean {
        val pwd = input ?: ""

        // The special-character lookahead can match zero characters, so it always succeeds: a
        // special character is allowed but not required. For example, abcdefg1 passes and abcdefgh
        // fails for lack of a digit.
        val strongRegex = Regex("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!@#$%^&*()]*)([0-9]|[a-zA-Z]|[!@#$%^&*()]){0,64}$")
        var result = strongRegex.matches(pwd)
        result = when (pwd.length in 8..64) {
            true -> result
            else -> false
        }
        return result
    }

    fun checkLatitude(lat: String?): Boolean {
        if (TextUtils.isEmpty(lat)) {
            return false
        }
        // Accepts an optional sign, then 0 to 89 with up to 15 decimals, or 90 with only zero
        // decimals, and matches needs the whole string. For example, 89.5 and -90.000 pass, while
        // 90.1 and 91 fail.
        val reg = Regex("[\\-+]?([0-8]?\\d|[0-8]?\\d\\.\\d{1,15}|90|90\\.0{1,15})")
        return reg.matches(lat!!)
    }

    fun checkLongitude(log: String?): Boolean {
        if (TextUtils.isEmpty(log)) {
            return false
        }
        // 0?\d{1,2} covers 0 to 99, 1[0-7]?\d covers 100 to 179, and 180 is allowed only with zero
        // decimals. For example, 179.99 and -180.0 pass and 180.5 fails.
        val regLog = Regex("[\\-+]?(0?\\d{1,2}|0?\\d{1,2}\\.\\d{1,15}|1[0-7]?\\d|1[0-7]?\\d\\.\\d{1,15}|180|180\\.0{1,15})")
        return regLog.matches(log!!)
    }

    fun getLocalizationRingtoneName(ct: Context, name: String): String {
        // Compares exact English display names, case-sensitively; any other name, including one in
        // a different case, comes back unchanged.
        return when (name) {
            "Electronic Alarm" -> ct.resources.getString(StringIds.ringtone_electronic_alarm)
            "Default" -> ct.resources.getString(StringIds.ringtone_default)
            "Ethereal Bells" -> ct.resources.getString(StringIds.ringtone_ethereal_bells)
            "Alarm" -> ct.resources.getString(StringIds.ringtone_alarm)
            "Bulletin" -> ct.resources.getString(StringIds.ringtone_bulletin)
            "Alert" -> ct.resources.getString(StringIds.ringtone_alert)
            "Chord" -> ct.resources.getString(StringIds.ringtone_chord)
            "Keyboard" -> ct.resources.getString(StringIds.ringtone_keyboard)
            "Memo" -> ct.resources.getString(StringIds.ringtone_memo)
            else -> name
        }
    }

    fun getStringWithFirstUpperCase(value: String): String {
        if (value.isEmpty()) {
            return value
        }
        // Only the first character changes and the rest keeps its case, unlike toUpperCaseFirst,
        // which lower-cases the rest.
        val cArray = value.toCharArray()
        cArray[0] = cArray[0].uppercaseChar()

        return String(cArray)
    }

    fun getUriByRingtoneName(ct: Context, name: String): Uri {
        var params = name.toLowerCase()
        params = when {
            // The first four lower case characters choose the file, so Alarm Clock also maps to
            // alarm.m4a. name must have at least four characters, since substring(0, 4) throws
            // otherwise.
            params.substring(0, 4).startsWith("alar", ignoreCase = false) -> "alarm.m4a"
            params.substring(0, 4).startsWith("aler", ignoreCase = false) -> "alert.m4a"
            params.substring(0, 4).startsWith("bull", ignoreCase = false) -> "bulletin.m4a"
            params.substring(0, 4).startsWith("chor", ignoreCase = false) -> "chord.m4a"
            params.substring(0, 4).startsWith("elec", ignoreCase = false) -> "electronic_alarm.m4a"
            params.substring(0, 4).startsWith("ethe", ignoreCase = false) -> "ethereal_bells.m4a"
            params.substring(0, 4).startsWith("keyb", ignoreCase = false) -> "keyboard.m4a"
            params.substring(0, 4).startsWith("memo", ignoreCase = false) -> "memo.m4a"
            else -> name.toLowerCase()
        }

        // getIdentifier looks up a raw resource by the name without .m4a, for example
        // electronic_alarm. It returns 0 when no such resource exists, and the URI is then built
        // with 0.
        val resourceId = ct.resources.getIdentifier(params.replace(".m4a", "", ignoreCase = false), "raw",
                ct.packageName)
        return Uri.parse("android.resource://${ct.packageName}/$resourceId")
    }

    fun keyPhraseCheck(input: String): Boolean {
        if (isEmpty(input)) {
            return false
        }

        val pwd = input

        // The quantifier itself enforces 6 to 12 characters, with at least one digit and one
        // letter, and the special-character lookahead always succeeds. For example, abc123 passes
        // and abcdef fails.
        val strongRegex = Regex("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!@#$%^&*()]*)([0-9]|[a-zA-Z]|[!@#$%^&*()]){6,12}$")
        return strongRegex.matches(pwd)
    }

    fun passwordCheck(input: String?): Boolean {
        if (isEmpty(input)) {
            return false
        }
        var regExp = false
        // matches tests the whole string, so no anchors are needed. The five patterns accept any
        // three of the four classes, or all four, in 8 to 64 characters, and once one matches, ||
        // skips the matches calls on the rest. For example, abcd1234 fails and abcd123! passes the
        // second pattern.
        var strongRegex = Regex("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])([0-9]|[a-zA-Z]){8,64})")
        regExp = regExp || strongRegex.matches(input!!)

        strongRegex = Regex("((?=.*\\d)(?=.*[a-z])(?=.*[!@#$%^&*()])([0-9]|[a-z]|[!@#$%^&*()]){8,64})")
        regExp = regExp || strongRegex.matches(input!!)

        strongRegex = Regex("((?=.*\\d)(?=.*[A-Z])(?=.*[!@#$%^&*()])([0-9]|[A-Z]|[!@#$%^&*()]){8,64})")
        regExp = regExp || strongRegex.matches(input!!)

        strongRegex = Regex("((?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()])([a-zA-Z]|[!@#$%^&*()]){8,64})")
        regExp = regExp || strongRegex.matches(input!!)

        strongRegex = Regex("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()])([0-9]|[a-zA-Z]|[!@#$%^&*()]){8,64})")
        regExp = regExp || strongRegex.matches(input!!)

        return regExp
    }

    fun passwordEmailCheck(email: String?): Boolean {
        if (isEmpty(email ?: "")) {
            return false
        }
        val strongRegex = Regex("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
        return strongRegex.matches(email ?: "")
    }

    fun publicPasswordCheck(input: String?): Boolean {
        if (isEmpty(input ?: "")) {
            return false
        }
        val pwd = input ?: ""

        // Accepts the same inputs as passwordCheckForPublic, with the 8 to 64 length put in the
        // quantifier instead of a separate check.
        val strongRegex = Regex("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!@#$%^&*()]*)([0-9]|[a-zA-Z]|[!@#$%^&*()]){8,64}$")
        return strongRegex.matches(pwd)
    }

    fun toUpperCaseFirst(string: String): String {
        /*
     * Description: Change Upper Case first
     * Param: string content need change first word with upper case
     */
        return if (!isEmpty(string)) {
            // Upper-cases the first character and lower-cases the rest, so hELLO gives Hello. A
            // whitespace-only string returns "" rather than itself.
            string[0].uppercaseChar() + string.substring(1).toLowerCase()
        } else ""
    }
}
