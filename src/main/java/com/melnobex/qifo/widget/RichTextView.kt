/*
 * Builds a styled text from a small DSL. richText collects TextNodes, appends each one's text, and
 * covers exactly that range with spans for size, colour, typeface, style, underline, strike and
 * click. A node that needs spacing, a background or drawables also gets a BoxSpan. BoxSpan is a
 * ReplacementSpan that measures and draws the node itself. Its getSize widens the line's font
 * metrics so vertical margins, paddings and top or bottom drawables fit. Its draw then lays the
 * box out between the line's top and bottom.
 */
package com.melnobex.qifo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.melnobex.qifo.model.RichNode
import com.melnobex.qifo.model.TextNode

/** A text view filled from text nodes: `richText { text("a") { bold = true } }`. */
class RichTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Nodes keep the order of the text calls, which is the order in which they are appended.
     */
    class RichText {
        val nodes = mutableListOf<RichNode>()

        /**
         * The block configures the new node before it is stored.
         */
        fun text(text: String, block: TextNode.() -> Unit = {}) {
            nodes.add(TextNode(text).apply(block))
        }
    }

    fun richText(block: RichText.() -> Unit) {
        // Each call builds a fresh text and replaces the view's whole text.
        val builder = SpannableStringBuilder()
        // Only TextNodes are rendered; any other RichNode kind is skipped.
        for (node in RichText().apply(block).nodes.filterIsInstance<TextNode>()) {
            // The start is taken before appending, so the spans cover this node's text and nothing
            // else.
            val start = builder.length
            builder.append(node.text)
            val spans = mutableListOf<Any>()
            // The int constructor of AbsoluteSizeSpan treats the size as pixels.
            node.textSize?.let { spans.add(AbsoluteSizeSpan(it.toInt())) }
            node.textColor?.let { spans.add(ForegroundColorSpan(it)) }
            node.typeface?.let { spans.add(TypefaceSpan(it)) }
            // Example: bold and italic give BOLD or ITALIC, which equals BOLD_ITALIC.
            val style = (if (node.bold) Typeface.BOLD else 0) or (if (node.italic) Typeface.ITALIC else 0)
            if (style != 0) spans.add(StyleSpan(style))
            if (node.underline) spans.add(UnderlineSpan())
            if (node.strike) spans.add(StrikethroughSpan())
            // A ClickableSpan gets no taps unless the view uses LinkMovementMethod. It is set only
            // once a node has a click.
            node.onClick?.let { action ->
                spans.add(object : ClickableSpan() {
                    override fun onClick(widget: View) = action.onClick()
                })
                movementMethod = LinkMovementMethod.getInstance()
            }
            if (node.hasBox()) spans.add(BoxSpan(node))
            // EXCLUSIVE_EXCLUSIVE keeps the text appended later outside this node's spans.
            spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        text = builder
    }

    /**
     * A box is needed when any margin or padding adds up to a non-zero total, or any background,
     * stroke or drawable is set.
     */
    private fun TextNode.hasBox() = marginStart + marginTop + marginEnd + marginBottom + paddingStart + paddingTop +
        paddingEnd + paddingBottom != 0 || bgColor != null || bgStrokeColor != null || background != null ||
        drawableLeft != null || drawableRight != null || drawableTop != null || drawableBottom != null

    /** Draws a node inside its margins, background, stroke, paddings and drawables. */
    private inner class BoxSpan(val node: TextNode) : ReplacementSpan() {
        private fun drawable(res: Int?) = res?.let { ContextCompat.getDrawable(context, it) }
        /**
         * A side without a drawable takes no room. Otherwise drawableSize is used when it is
         * positive, else the view's line height.
         */
        private fun size(res: Int?) = if (res == null) 0 else node.drawableSize.takeIf { it > 0 } ?: lineHeight

        /**
         * Works on a copy so the paint passed in is not changed. Bold and italic are faked with
         * fake-bold and a -0.25 skew, so they show without a bold or italic typeface.
         */
        private fun style(paint: Paint) = TextPaint(paint).apply {
            node.textSize?.let { textSize = it }
            node.textColor?.let { color = it }
            node.typeface?.let { typeface = it }
            isFakeBoldText = node.bold
            textSkewX = if (node.italic) -0.25f else 0f
            isUnderlineText = node.underline
            isStrikeThruText = node.strike
        }

        /**
         * Example: drawableSize 24 and drawablePadding 8 make a side take 32; a side without a
         * drawable takes 0.
         */
        private fun side(res: Int?) = if (res == null) 0 else size(res) + node.drawablePadding

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val p = style(paint)
            if (fm != null) {
                p.getFontMetricsInt(fm)
                // Ascent grows upward by negative amounts, so subtracting here raises the line's
                // top.
                fm.ascent -= node.marginTop + node.paddingTop + side(node.drawableTop)
                fm.descent += node.marginBottom + node.paddingBottom + side(node.drawableBottom)
                // top and bottom are copied from the widened ascent and descent, so the line
                // height follows them.
                fm.top = fm.ascent
                fm.bottom = fm.descent
            }
            // Example: marginStart 4, paddingStart 6, a left drawable of 32 and text 50 wide, with
            // the rest 0, give a width of 92.
            return node.marginStart + node.paddingStart + side(node.drawableLeft) + p.measureText(node.text).toInt() +
                side(node.drawableRight) + node.paddingEnd + node.marginEnd
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val p = style(paint)
            // Passing null metrics reuses the width calculation without touching any font metrics.
            val width = getSize(paint, text, start, end, null)
            val box = RectF(x + node.marginStart, (top + node.marginTop).toFloat(), x + width - node.marginEnd, (bottom - node.marginBottom).toFloat())
            // The background drawable is drawn first, then the fill colour, then the stroke, so
            // the stroke ends up on top.
            drawable(node.background)?.apply { setBounds(box.left.toInt(), box.top.toInt(), box.right.toInt(), box.bottom.toInt()) }?.draw(canvas)
            node.bgColor?.let { canvas.drawRoundRect(box, node.bgRadius, node.bgRadius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it }) }
            node.bgStrokeColor?.let {
                val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it; style = Paint.Style.STROKE; strokeWidth = node.bgStrokeWidth }
                canvas.drawRoundRect(box, node.bgRadius, node.bgRadius, stroke)
            }
            // Content starts after the start padding and moves right past the left drawable.
            var left = box.left + node.paddingStart
            // The left and right drawables are centred on the box's vertical middle.
            val center = (box.top + box.bottom) / 2
            drawable(node.drawableLeft)?.let { d ->
                val s = size(node.drawableLeft)
                d.setBounds(left.toInt(), (center - s / 2).toInt(), left.toInt() + s, (center + s / 2).toInt())
                d.draw(canvas)
                left += s + node.drawablePadding
            }
            // The text sits on the line's own baseline y, not inside the padded box.
            canvas.drawText(node.text, left, y.toFloat(), p)
            val textEnd = left + p.measureText(node.text)
            drawable(node.drawableRight)?.let { d ->
                val s = size(node.drawableRight)
                val l = (textEnd + node.drawablePadding).toInt()
                d.setBounds(l, (center - s / 2).toInt(), l + s, (center + s / 2).toInt())
                d.draw(canvas)
            }
            // The top and bottom drawables are centred over the text only, not over the whole box.
            val mid = ((left + textEnd) / 2).toInt()
            drawable(node.drawableTop)?.let { d ->
                val s = size(node.drawableTop)
                // The top drawable hangs just under the top padding.
                val t = (box.top + node.paddingTop).toInt()
                d.setBounds(mid - s / 2, t, mid + s / 2, t + s)
                d.draw(canvas)
            }
            drawable(node.drawableBottom)?.let { d ->
                val s = size(node.drawableBottom)
                // The bottom drawable rests just above the bottom padding.
                val b = (box.bottom - node.paddingBottom).toInt()
                d.setBounds(mid - s / 2, b - s, mid + s / 2, b)
                d.draw(canvas)
            }
        }
    }
}
