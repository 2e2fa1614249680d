package com.melnobex.qifo.exts

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.RequestManager
import com.melnobex.qifo.model.UserInfoBean
import core.UserSession

fun RequestManager.loadImage(url: String?) = load(url)

/** Calls [block] with the signed-in user (null when signed out) now and on every change. */
fun LifecycleOwner.observeUserInfo(block: (UserInfoBean?) -> Unit) {
    UserSession.userInfoData.observe(this) { block(it) }
}

/** Drops the XML-like tags the role's text may carry. */
fun String.removeXmlAiTags(): String = replace(Regex("<[^>]*>"), "")

/** Server text with its escaped line breaks turned into real ones. */
fun String.toDisplayText(): String = replace("\\n", "\n")

fun Int.toCoin(): String = toString()

fun TextView.setAiContent(content: String) {
    text = content.removeXmlAiTags().toDisplayText()
}

fun TextView.setUserContent(content: String) {
    text = content
}
