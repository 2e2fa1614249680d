package com.melnobex.qifo.widget.selection

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melnobex.qifo.utils.ClipboardUtils

/** A message text that knows the id of its message. */
class SelectableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var tagId: String? = null
}

object SelectionHelper {
    /** The id of the newest message shown. */
    var lastMsgId: String? = null
        private set

    fun setLastMsgId(id: String?) {
        lastMsgId = id
    }
}

/** Long-pressing a bound message text copies it. */
class SelectionBinder {
    fun bind(view: SelectableTextView) {
        view.setOnLongClickListener {
            ClipboardUtils.copy(view.text.toString())
            true
        }
    }
}
