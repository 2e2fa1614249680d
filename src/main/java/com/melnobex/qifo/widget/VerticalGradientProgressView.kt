/*
 * Draws a horizontal progress bar as a rounded rectangle filled from the left edge. The gradient
 * spans the whole view width, so a partial bar shows only the start of the gradient. setProgress
 * animates displayProgress from current to target with a ValueAnimator whose updates invalidate
 * the view, while setProgressInstant sets it directly. onDraw turns displayProgress divided by
 * total into the filled width. Only one animator runs at a time, because each setter cancels the
 * previous one.
 */
package com.melnobex.qifo.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.toColorInt

/**
 * 横向渐变进度条 View
 * 从左到右绘制渐变圆角进度
 */
class VerticalGradientProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * This is the value being drawn, in the same units as total, and the animator updates it on
     * every frame.
     */
    private var displayProgress = 0F

    /**
     * After either setter this is never below 1, so the division in onDraw never divides by zero.
     */
    private var total = 100F
    private var animator: ValueAnimator? = null

    private val radius = dp(6f)
    private var gradientStartColor: Int = "#31B7FE".toColorInt()
    private var gradientEndColor: Int = "#71E0FA".toColorInt()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader's end point is the current width, so the gradient is rebuilt whenever the
        // size changes.
        applyGradientShader()
    }

    private fun applyGradientShader() {
        progressPaint.shader = LinearGradient(
            0f, 0f,
            width.toFloat(), 0f,
            intArrayOf(gradientStartColor, gradientEndColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    fun setGradientColors(startColor: String, endColor: String) {
        gradientStartColor = startColor.toColorInt()
        gradientEndColor = endColor.toColorInt()
        applyGradientShader()
        invalidate()
    }

    /**
     * 设置进度（从 current 动画过渡到 target）
     */
    fun setProgress(
        current: Float,
        target: Float,
        total: Float,
        duration: Long = 600L
    ) {
        val safeTotal = total.coerceAtLeast(1f)
        this.total = safeTotal

        val safeCurrent = current.coerceIn(0f, safeTotal)
        // For example, with total 10 a target of 15 is clamped to 10, and a total of 0 is first
        // raised to 1.
        val safeTarget = target.coerceIn(0f, safeTotal)

        animator?.cancel()

        // This is set before the animator starts, so the next draw begins at current even if a
        // cancelled animation stopped partway.
        displayProgress = safeCurrent

        val newAnimator = ValueAnimator.ofFloat(safeCurrent, safeTarget).apply {
            this.duration = duration

            interpolator =
                DecelerateInterpolator()

            addUpdateListener {
                displayProgress =
                    it.animatedValue as Float

                invalidate()
            }
        }

        newAnimator.start()
        animator = newAnimator
    }

    /**
     * 直接设置进度（不带动画）
     */
    fun setProgressInstant(value: Float, total: Float) {
        animator?.cancel()
        this.total = total.coerceAtLeast(1f)
        displayProgress = value.coerceIn(0f, this.total)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // For example, progress 30 of total 120 on a 400px view gives a ratio of 0.25 and a 100px
        // bar.
        val ratio = (displayProgress / total).coerceIn(0f, 1f)
        val width = width * ratio
        val height = height * 1f

        // At zero progress nothing is drawn, not even the rounded ends.
        if (width <= 0f) return

        rect.set(0f, 0f, width, height)

        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }

    private fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }
}
