/*
 * A RecyclerView that chains any adapter set on it with a single footer adapter through
 * ConcatAdapter. Footers added at any time then show after the items.
 */
package com.asjk.common.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that shows footer views after its adapter's items. */
class WrapRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val footers = FooterAdapter()

    override fun setAdapter(adapter: Adapter<*>?) {
        // A null adapter is passed on as null, which detaches the footers too.
        super.setAdapter(adapter?.let { ConcatAdapter(it, footers) })
    }

    /** Inflates [layoutId] as the next footer and returns its view. */
    fun addFooterView(@LayoutRes layoutId: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        footers.views.add(view)
        // The new footer is last, e.g. the third one is inserted at index 2.
        footers.notifyItemInserted(footers.views.size - 1)
        return view
    }

    private class FooterAdapter : Adapter<ViewHolder>() {
        val views = mutableListOf<View>()

        /**
         * Each position is its own view type, so onCreateViewHolder picks the footer view by the
         * type it receives.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(views[viewType]) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

        override fun getItemCount() = views.size
    }
}
