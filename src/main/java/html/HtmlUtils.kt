/*
 * Scans the RTF once from left to right, tracking brace depth and, while a group is being dropped,
 * the depth where that group opened. Kept text and control words are written straight into a
 * StringBuilder that is wrapped in html and body tags. Each control word is read with its optional
 * signed number and one delimiting space.
 */
package html

import android.text.TextUtils

/**
 * Turns the RTF body of a message attachment into HTML for the detail screen's web view: text
 * is kept (escaped), paragraphs and line breaks become <br>, tabs become spaces, \'hh and \uN
 * escapes become their characters, and groups that carry no text (font and colour tables,
 * \* destinations, pictures) are left out.
 */
object HtmlUtils {

    /**
     * Destinations whose whole group is dropped once one of these control words is seen in it.
     */
    private val SKIPPED_GROUPS = setOf("fonttbl", "colortbl", "stylesheet", "info", "pict", "header", "footer")

    @JvmStatic
    fun convertToHtml(rtf: String?): String? {
        // A null body yields null rather than an empty document.
        if (rtf == null) return null
        val out = StringBuilder("<html><body>")
        var i = 0
        var depth = 0
        // -1 while text is kept; otherwise the depth of the dropped group, so nested groups inside
        // it stay dropped until that group's own closing brace.
        var skipDepth = -1
        var ucSkip = 1
        while (i < rtf.length) {
            val c = rtf[i]
            when {
                c == '{' -> { depth++; i++ }
                c == '}' -> {
                    // Checked before decrementing: in {\fonttbl{\f0 Arial;}} skipping starts at
                    // depth 1, the inner brace closes at depth 2 and keeps it, and only the last
                    // brace resets it.
                    if (depth == skipDepth) skipDepth = -1
                    depth--; i++
                }
                c == '\\' && i + 1 < rtf.length -> {
                    val next = rtf[i + 1]
                    if (next == '\\' || next == '{' || next == '}') {
                        if (skipDepth < 0) out.append(TextUtils.htmlEncode(next.toString()))
                        i += 2
                    } else if (next == '\'') {
                        val hex = rtf.substring(i + 2, minOf(i + 4, rtf.length))
                        if (skipDepth < 0) hex.toIntOrNull(16)?.let { out.append(TextUtils.htmlEncode(it.toChar().toString())) }
                        i += 4
                    } else if (next == '*') {
                        if (skipDepth < 0) skipDepth = depth
                        i += 2
                    } else if (next.isLetter()) {
                        var j = i + 1
                        while (j < rtf.length && rtf[j].isLetter()) j++
                        val word = rtf.substring(i + 1, j)
                        val numStart = j
                        if (j < rtf.length && (rtf[j] == '-' || rtf[j].isDigit())) {
                            j++
                            while (j < rtf.length && rtf[j].isDigit()) j++
                        }
                        val param = rtf.substring(numStart, j).toIntOrNull()
                        // One space after a control word is its delimiter and is consumed: \fs24
                        // Hello gives word fs, param 24, and text starting at H.
                        if (j < rtf.length && rtf[j] == ' ') j++
                        i = j
                        if (skipDepth >= 0) continue
                        when (word) {
                            in SKIPPED_GROUPS -> skipDepth = depth
                            "par", "line" -> out.append("<br>")
                            "tab" -> out.append("&nbsp;&nbsp;&nbsp;&nbsp;")
                            "uc" -> ucSkip = param ?: 1
                            "u" -> if (param != null) {
                                out.append(TextUtils.htmlEncode((if (param < 0) param + 65536 else param).toChar().toString()))
                                var n = ucSkip
                                while (n > 0 && i < rtf.length) {
                                    i += if (rtf[i] == '\\' && i + 1 < rtf.length && rtf[i + 1] == '\'') 4 else 1
                                    n--
                                }
                            }
                        }
                    } else {
                        if (next == '\n' || next == '\r') {
                            if (skipDepth < 0) out.append("<br>")
                        }
                        i += 2
                    }
                }
                c == '\n' || c == '\r' -> i++
                else -> {
                    if (skipDepth < 0) out.append(TextUtils.htmlEncode(c.toString()))
                    i++
                }
            }
        }
        return out.append("</body></html>").toString()
    }
}
