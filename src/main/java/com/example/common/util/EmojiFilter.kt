package com.example.common.util

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

/**
 * Input filter that drops emoji from what is typed or pasted: pictographs outside the basic plane,
 * the symbol and dingbat blocks, and the joiners and selectors that glue emoji sequences together.
 * Other text, Chinese included, passes unchanged.
 */
class EmojiFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = StringBuilder(end - start)
        var removed = false
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val length = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                removed = true
            } else {
                kept.appendCodePoint(codePoint)
            }
            i += length
        }
        // null keeps the typed text as it is (spans included).
        if (!removed) return null
        if (source is Spanned) {
            val result = SpannableString(kept)
            if (kept.length == end - start) {
                TextUtils.copySpansFrom(source, start, end, null, result, 0)
            }
            return result
        }
        return kept
    }

    companion object {
        @JvmStatic
        fun isEmoji(codePoint: Int): Boolean =
            (codePoint >= 0x1F000 && codePoint !in 0x20000..0x3FFFF) || // pictographs, emoticons, flags, symbols
                codePoint in 0x2600..0x27BF ||            // misc symbols, dingbats
                codePoint in 0x2B00..0x2BFF ||            // arrows and stars (⭐ ⬆)
                codePoint in 0x2300..0x23FF ||            // technical (⌚ ⏰)
                codePoint in 0xFE00..0xFE0F ||            // variation selectors
                codePoint == 0x200D ||                    // zero width joiner
                codePoint == 0x20E3 ||                    // keycap
                codePoint == 0x3030 || codePoint == 0x303D ||
                codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x2122
    }
}
