package com.melnobex.qifo.view.adapter

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.asjk.common.adapter.AppAdapter
import com.hjq.shape.view.ShapeTextView
import com.melnobex.qifo.model.ChatMessage
import com.melnobex.qifo.model.ScriptUserInfoBean
import com.melnobex.qifo.widget.selection.SelectionBinder

/**
 * The chat's rows: type "intro" is view type 2, "remark" 3 and "msg" 4. The click members are
 * callbacks the chat screen sets.
 */
abstract class BaseTalkMsgAdapter(context: Context, val scope: LifecycleCoroutineScope) : AppAdapter<ChatMessage>(context) {
    /** The row that shows the loading animation while [isLoading]. */
    var loadingPosition = -1
    val loadingPagAssetName = "chat_loading.pag"
    var showTip = true
    var scriptUserInfo: ScriptUserInfoBean? = null
    private val binder = SelectionBinder()

    var onlyHead: (String?) -> Unit = {}
    var nextScriptClick: () -> Unit = {}
    var userInfoSetClick: () -> Unit = {}
    var errorReSend: (String) -> Unit = {}
    var onBottomTipClick: () -> Unit = {}
    var introClick: () -> Unit = {}

    val Int.dp: Int get() = (this * context.resources.displayMetrics.density + 0.5f).toInt()

    abstract fun updateUserInfo(aiHeadUrl: String?, aiName: String?)

    override fun getItemViewType(position: Int) = when (getItem(position).type) {
        "intro" -> 2
        "remark" -> 3
        "msg" -> 4
        else -> 0
    }

    fun isLoading() = loadingPosition in 0 until itemCount

    fun lastPosition() = itemCount - 1

    fun aiUserInfo() = scriptUserInfo

    fun selectionBinder() = binder

    /** The next button shows on the last row while no reply is pending. */
    fun updateNextButton(view: ShapeTextView?) {
        view?.visibility = if (isLoading()) View.GONE else View.VISIBLE
    }

    fun removeMessage(item: ChatMessage) {
        val index = data.indexOf(item)
        if (index >= 0) {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
