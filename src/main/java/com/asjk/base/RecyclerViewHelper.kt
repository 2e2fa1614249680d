/*
 * A shared helper that gives a RecyclerView a linear, grid or staggered grid layout manager and
 * then sets its adapter.
 */
package com.asjk.base

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Sets up lists: a layout manager and the adapter. */
class RecyclerViewHelper private constructor() {
    fun initRecyclerView(context: Context, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        // No orientation is given, so the list is vertical.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    fun initGrid(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?, spanCount: Int, orientation: Int) {
        // The final false keeps items in order, not reversed; spanCount counts columns when
        // vertical and rows when horizontal.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount, orientation, false)
        recyclerView.adapter = adapter
    }

    fun setStaggeredGridLayout(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?, spanCount: Int, orientation: Int) {
        recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, orientation)
        recyclerView.adapter = adapter
    }

    companion object {
        /**
         * Created once with the companion and returned to every caller of getInstance.
         */
        private val instance = RecyclerViewHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
