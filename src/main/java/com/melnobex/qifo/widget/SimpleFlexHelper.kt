/*
 * Turns a script's tag string into chip views inside a FlexboxLayout, replacing any chips the
 * layout already held.
 */
package com.melnobex.qifo.widget

import android.content.Context
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.melnobex.qifo.R
import com.melnobex.qifo.model.ScriptBean

/** Shows a script's comma-separated tags as chips in a FlexboxLayout. */
class SimpleFlexHelper(private val context: Context) {
    fun setFlexItem(layout: FlexboxLayout, item: ScriptBean) {
        layout.removeAllViews()
        // Splits on both the ASCII and the full-width comma and drops blank pieces, so "a，b, ,c"
        // gives three chips and a null tag gives none.
        item.tag.orEmpty().split(',', '，').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            val chip = TextView(context, null, 0, R.style.TagChip)
            chip.text = it
            layout.addView(chip)
        }
    }
}
