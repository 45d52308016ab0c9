package unnamed

import android.text.InputFilter
import android.text.Spanned

/** Input filter that keeps only the digits of what is typed or pasted. */
class NumericFilter(private val kind: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val digits = source.subSequence(start, end).filter { it.isDigit() }
        // null keeps the input as it is.
        return if (digits.length == end - start) null else digits
    }
}
