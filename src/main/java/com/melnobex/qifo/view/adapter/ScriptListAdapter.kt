/*
 * Binds a list of scripts and reports taps, with three subclasses that differ only in what a tap
 * reports. Every row binds the same way: the title text, then the cover, whose URL is resolved
 * through ImageUrlUtils before Glide loads it. The row's click calls onItemClick. Each subclass
 * forwards onItemClick to a listener that the screen sets later, so taps made before a listener is
 * set do nothing.
 */
package com.melnobex.qifo.view.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.asjk.common.adapter.AppAdapter
import com.melnobex.qifo.R
import com.melnobex.qifo.exts.loadImage
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.utils.ImageUrlUtils

/** A list of scripts, each its cover and title; a tap goes to [onItemClick]. */
abstract class ScriptListAdapter(context: Context) : AppAdapter<ScriptBean>(context) {
    /**
     * The position passed here is the one captured when the row was last bound.
     */
    protected abstract fun onItemClick(position: Int, item: ScriptBean)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): AppViewHolder =
        object : AppViewHolder(R.layout.item_script) {
            override fun onBindView(position: Int) {
                // The item and position are captured by the click lambda at bind time, so a row
                // must be rebound before its click reports a changed item.
                val item = getItem(position)
                findViewById<TextView>(R.id.tv_title).text = item.titleName
                val image = findViewById<ImageView>(R.id.iv_cover)
                // Glide.with(image) ties the load to the view, so a recycled row's old request is
                // replaced by this one.
                Glide.with(image).loadImage(ImageUrlUtils.resolveUrl(context, item.smallUrl)).into(image)
                itemView.setOnClickListener { onItemClick(position, item) }
            }
        }
}

class HomeImgAdapter(context: Context) : ScriptListAdapter(context) {
    /** Set once a load has found no more pages. */
    var isLastPage = false
    private var listener: ((ScriptBean?) -> Unit)? = null

    fun setOnItemClickListener(listener: (ScriptBean?) -> Unit) {
        this.listener = listener
    }

    /**
     * This adapter always passes the bound bean, never null, although the listener type allows
     * null.
     */
    override fun onItemClick(position: Int, item: ScriptBean) {
        listener?.invoke(item)
    }
}

class LikeScriptAdapter(context: Context) : ScriptListAdapter(context) {
    private var listener: ((Int, String) -> Unit)? = null

    fun setOnItemClick(listener: (Int, String) -> Unit) {
        this.listener = listener
    }

    override fun onItemClick(position: Int, item: ScriptBean) {
        // The listener gets the bound position together with the script's id.
        listener?.invoke(position, item.id)
    }
}

class MyScriptAdapter(context: Context) : ScriptListAdapter(context) {
    private var listener: ((String?) -> Unit)? = null

    fun setOnItemClick(listener: (String?) -> Unit) {
        this.listener = listener
    }

    override fun onItemClick(position: Int, item: ScriptBean) {
        // Only the id is reported; the position is dropped.
        listener?.invoke(item.id)
    }
}
