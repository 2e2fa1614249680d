/*
 * Copies text to the system clipboard as a plain-text clip through the application context, then
 * shows a short toast confirming the copy.
 */
package com.melnobex.qifo.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import toast.ToastUtil

object ClipboardUtils {
    fun copy(text: String) {
        val clipboard = AndroidAopContentProvider.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtil.show("已复制")
    }
}
