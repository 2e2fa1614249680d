package com.melnobex.qifo.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.concurrent.ThreadPools
import java.util.concurrent.ConcurrentHashMap

/** Finds an image's dominant colour off the main thread, cached per image. */
object ColorUtil {
    private val cache = ConcurrentHashMap<String, Int>()

    /** The cache key of an image URL: the URL without its query. */
    fun cacheKeyFor(url: String): String? = url.substringBefore('?').ifEmpty { null }

    /** Calls [callback] on the main thread with the most frequent colour of [drawable]. */
    fun extractDominantColor(drawable: Drawable, cacheKey: String?, callback: (Int) -> Unit) {
        cacheKey?.let { cache[it] }?.let { color -> return ThreadPools.getMainExecutor().execute { callback(color) } }
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: drawable.toBitmap(32, 32)
        ThreadPools.getFixedExecutor().execute {
            val color = dominantColor(bitmap)
            cacheKey?.let { cache[it] = color }
            ThreadPools.getMainExecutor().execute { callback(color) }
        }
    }

    private fun dominantColor(bitmap: Bitmap): Int {
        val counts = HashMap<Int, Int>()
        val step = maxOf(1, minOf(bitmap.width, bitmap.height) / 16)
        for (x in 0 until bitmap.width step step) for (y in 0 until bitmap.height step step) {
            val c = bitmap.getPixel(x, y)
            counts[c] = (counts[c] ?: 0) + 1
        }
        return counts.maxByOrNull { it.value }?.key ?: 0
    }
}
