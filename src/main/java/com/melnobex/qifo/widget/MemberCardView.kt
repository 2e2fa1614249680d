package com.melnobex.qifo.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The membership card of the Mine tab: the state of the membership and a button to act on it. */
class MemberCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val button = Button(context)
    private var type = 1
    private var onButtonClick: ((Int) -> Unit)? = null

    init {
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button)
        button.setOnClickListener { onButtonClick?.invoke(type) }
        clearData()
    }

    /** [status] 1 is a member until [endTime]; any other value is not a member. */
    fun bind(status: Int, vipType: Int?, endTime: String?) {
        type = vipType ?: 1
        if (status == 1) {
            titleView.text = "会员有效期至$endTime"
            button.text = "续费"
        } else {
            titleView.text = "开通会员，畅聊不限"
            button.text = "开通"
        }
    }

    fun clearData() {
        bind(0, null, null)
    }

    fun setOnButtonClick(listener: (Int) -> Unit) {
        onButtonClick = listener
    }
}
