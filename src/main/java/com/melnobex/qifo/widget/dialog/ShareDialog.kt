/*
 * Builds and shows a share dialog whose copy button puts the invite code and link on the
 * clipboard.
 */
package com.melnobex.qifo.widget.dialog

import android.app.AlertDialog
import android.content.Context
import com.melnobex.qifo.model.InviteBean
import com.melnobex.qifo.utils.ClipboardUtils

/** Offers the user's invite code and link to share. */
class ShareDialog {
    class Builder(private val context: Context) {
        private var data: InviteBean? = null

        fun setData(data: InviteBean) = apply { this.data = data }

        fun show(): AlertDialog {
            // The shown message and the copied text are the same string, with the code on the
            // first line and the link on the second.
            val text = "邀请码：${data?.invite_code}\n${data?.invite_url}"
            return AlertDialog.Builder(context).setTitle("分享").setMessage(text)
                .setPositiveButton("复制") { _, _ -> ClipboardUtils.copy(text) }
                .setNegativeButton("取消", null)
                .show()
        }
    }
}
