package com.melnobex.qifo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/** A text shown in two lines until its anchor is tapped; the anchor toggles it back. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var expanded = false
    private var anchor: TextView? = null
    private var scrollView: View? = null

    /** Collapses the text, as a reused page must start. */
    fun reset() {
        expanded = false
        update()
    }

    fun setText(text: CharSequence, anchor: TextView) {
        this.text = text
        this.anchor = anchor
        anchor.setOnClickListener {
            expanded = !expanded
            update()
        }
        update()
    }

    /** The scroll view holding the text goes back to the top whenever the text collapses. */
    fun bindScrollView(view: View) {
        scrollView = view
    }

    private fun update() {
        maxLines = if (expanded) Int.MAX_VALUE else 2
        anchor?.text = if (expanded) "收起" else "展开"
        if (!expanded) scrollView?.scrollTo(0, 0)
    }
}
