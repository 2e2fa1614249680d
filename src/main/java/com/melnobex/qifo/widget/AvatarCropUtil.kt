package com.melnobex.qifo.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

object AvatarCropUtil {
    /**
     * Draws [drawable] scaled to cover a [size] square, centred across and aligned to the top,
     * and returns that square.
     */
    fun cropTopAlignedSquare(drawable: Drawable, size: Int): Bitmap {
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: size
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: size
        val scale = maxOf(size.toFloat() / w, size.toFloat() / h)
        val left = ((size - w * scale) / 2).toInt()
        drawable.setBounds(left, 0, left + (w * scale).toInt(), (h * scale).toInt())
        drawable.draw(Canvas(output))
        return output
    }
}
