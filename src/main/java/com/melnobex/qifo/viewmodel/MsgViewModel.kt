package com.melnobex.qifo.viewmodel

import com.melnobex.qifo.net.ScriptApi

/** Pages through the scripts the user has chatted with, as the follows list pages. */
class MsgViewModel : LikeScriptViewModel() {
    override suspend fun fetchPage(page: Int) = ScriptApi.fetchChattedList(page, HomeViewModel.PAGE_SIZE)
}
