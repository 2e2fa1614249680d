package com.melnobex.qifo.model

/**
 * One row of a chat: [type] "intro" (the introduction), "remark" (the opening remark) or "msg"
 * (the user's [msg] and the role's [reply]).
 */
class ChatMessage(var type: String, var msg: String, var reply: String?) {
    var id: String? = null
    /** The user's coin balance after a send. */
    var user_coin: Int? = null
    var note_type: Int? = null
    var needShowTip: Boolean? = null
    var showTip = false
    var error = false
    var keepLoadingSpace = false

    val normalMsg: String get() = msg
    val aiMsg: String get() = reply ?: ""

    /** A message the server has not stored yet. */
    fun isNew() = id.isNullOrEmpty()
}
