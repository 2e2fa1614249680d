/*
 * Lets a vertical list live inside a horizontal ViewPager2. Until a pager is bound it acts as a
 * plain FrameLayout.
 */
package com.melnobex.qifo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Wraps a vertical list inside a ViewPager2: horizontal drags go to the outer pager. */
class DirectionLayoutWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var parentPager: ViewPager2? = null
    private var startX = 0f
    private var startY = 0f

    fun bindParentViewPager(viewPager: ViewPager2) {
        parentPager = viewPager
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (parentPager != null) when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // Ancestors are blocked on touch-down, so none of them takes the gesture before
                // its direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE ->
                parent.requestDisallowInterceptTouchEvent(abs(e.x - startX) <= abs(e.y - startY))
        }
        // The wrapper itself never intercepts; it only steers its ancestors.
        return super.onInterceptTouchEvent(e)
    }
}
