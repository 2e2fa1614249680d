/*
 * Draws a word, read from the layout's android:text attribute, centred on top of the image. The
 * word is sized to fit both the view's height and its width.
 */
package com.melnobex.qifo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.melnobex.qifo.R

/** An icon whose art is a placeholder shape: the word the layout gives as android:text is drawn on it. */
class LabelImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /**
     * A missing attribute gives an empty word, and nothing visible is drawn.
     */
    private val word = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text").orEmpty()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.common_color_0E1A22)
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 100×40 view with a 4-letter word gives min(20, 22.5) = 20. The coerceAtLeast
        // avoids dividing by zero for an empty word.
        paint.textSize = minOf(height * 0.5f, width * 0.9f / word.length.coerceAtLeast(1))
        // Ascent is negative, so this baseline puts the glyphs' vertical middle at the view's
        // middle.
        canvas.drawText(word, width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
