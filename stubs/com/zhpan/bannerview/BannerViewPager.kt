// Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry serves: the members this
// app calls, paging over a ViewPager2. Written from its callers. It has no indicator, auto-play
// or looping, so the setters of those change nothing.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

fun interface OnPageClickListener {
    fun onPageClick(view: View, position: Int)
}

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

/** Makes and binds the pages of a [BannerViewPager]. */
abstract class BaseBannerAdapter<T> {
    abstract fun getLayoutId(viewType: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<T>

    abstract fun bindData(holder: BaseViewHolder<T>, item: T, position: Int, pageSize: Int)
}

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var pageClick: OnPageClickListener? = null
    private val pages = mutableListOf<T>()
    private var margin = 0

    /** The pages shown. */
    val data: List<T> get() = pages
    val currentItem: Int get() = pager.currentItem

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        (pager.getChildAt(0) as RecyclerView).clipToPadding = false
        pager.adapter = object : RecyclerView.Adapter<BaseViewHolder<T>>() {
            override fun getItemCount() = pages.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
                val adapter = bannerAdapter!!
                val view = LayoutInflater.from(parent.context).inflate(adapter.getLayoutId(viewType), parent, false)
                return adapter.createViewHolder(parent, view, viewType)
            }

            override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
                holder.itemView.setOnClickListener { pageClick?.onPageClick(it, position) }
                bannerAdapter?.bindData(holder, pages[position], position, pages.size)
            }
        }
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>) = apply { bannerAdapter = adapter }

    fun setPageMargin(margin: Int) = apply { this.margin = margin }

    /** Lets the neighbouring pages show [left] and [right] pixels at the sides. */
    fun setRevealWidth(left: Int, right: Int) = apply {
        (pager.getChildAt(0) as RecyclerView).setPadding(left, 0, right, 0)
    }

    /** Scales the pages beside the current one down to [scale]. */
    fun setPageStyle(style: Int, scale: Float) = apply {
        // The style argument is ignored here, and every call applies the same margin and scale
        // transform, whereas the library chooses its transformer from the style. The margin is
        // also read at this moment, so setPageMargin only counts if it is called before this.
        pager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(margin))
            addTransformer { page, position -> page.scaleY = 1 - (1 - scale) * minOf(1f, Math.abs(position)) }
        })
    }

    fun setIndicatorVisibility(visibility: Int) = this
    fun setAutoPlay(autoPlay: Boolean) = this
    fun setCanLoop(canLoop: Boolean) = this
    /**
     * The duration is ignored, so page changes scroll at ViewPager2's own speed. The library
     * applies this duration to its page scrolling.
     */
    fun setScrollDuration(duration: Int) = this
    fun setInterval(interval: Int) = this

    fun setOnPageClickListener(listener: OnPageClickListener) = apply { pageClick = listener }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) = apply {
        pager.registerOnPageChangeCallback(callback)
    }

    fun setCurrentItem(item: Int) {
        pager.currentItem = item
    }

    fun create(data: List<T>) = refreshData(data)

    fun refreshData(data: List<T>) {
        pages.clear()
        pages.addAll(data)
        pager.adapter?.notifyDataSetChanged()
    }

    fun addData(data: List<T>) {
        val start = pages.size
        pages.addAll(data)
        pager.adapter?.notifyItemRangeInserted(start, data.size)
    }
}
