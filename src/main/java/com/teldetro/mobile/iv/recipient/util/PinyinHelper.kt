package com.teldetro.mobile.iv.recipient.util

import android.icu.text.Transliterator

/**
 * Spells names in Latin letters (Chinese characters as pinyin) so lists can be sorted by letter
 * and searched by spelling.
 */
class PinyinHelper private constructor() {

    private val transliterator: Transliterator =
        Transliterator.getInstance("Han-Latin; Latin-ASCII")

    /** The Latin spelling of [text], without tone marks. */
    fun getSpelling(text: String): String = transliterator.transliterate(text)

    /** The Latin spelling of [text], or null when there is none. */
    fun toPinyin(text: String?): String? = text?.let { getSpelling(it) }

    companion object {
        @Volatile
        private var instance: PinyinHelper? = null

        @JvmStatic
        fun getInstance(): PinyinHelper =
            instance ?: synchronized(this) { instance ?: PinyinHelper().also { instance = it } }
    }
}
