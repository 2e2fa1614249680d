/*
 * Pages through a script list with the same page rule as the home list. fetchPage is the one
 * source a subclass replaces, as MsgViewModel does. A failed load posts null, which sets a failure
 * apart from an empty page.
 */
package com.melnobex.qifo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.asjk.common.net.data.BaseResponse
import com.asjk.common.net.data.checkData
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.net.ScriptApi

/** Pages through the scripts the user follows. */
open class LikeScriptViewModel : BaseFileViewModel() {
    /**
     * Starts at 1, so a load-more before any refresh asks for page 2.
     */
    var nowPage = 1
    val scriptLikeList = MutableLiveData<List<ScriptBean>?>()
    val scriptBean = MutableLiveData<ScriptBean?>()

    protected open suspend fun fetchPage(page: Int): BaseResponse<List<ScriptBean>> =
        ScriptApi.fetchLikeList(page, HomeViewModel.PAGE_SIZE)

    /** Loads the first page when [isRefresh], else the next one; [isSilence] hides the loading indicator. */
    fun loadLikeList(isRefresh: Boolean, isSilence: Boolean) {
        // nowPage is advanced only inside the request after success, so a failure leaves the next
        // load-more on the same page.
        val page = if (isRefresh) 1 else nowPage + 1
        launchRequest({
            val list = checkData(fetchPage(page)).data.orEmpty()
            nowPage = page
            // When isSilence is false, loading is posted true before this request and false after
            // it, whether it succeeds or fails.
            scriptLikeList.postValue(list)
        }, { scriptLikeList.postValue(null) }, showLoading = !isSilence)
    }

    fun loadScriptBean(id: String?) {
        // On failure the message is toasted and scriptBean keeps its previous value.
        launchRequest({ scriptBean.postValue(checkData(ScriptApi.fetchScriptDetail(id)).data) }, showFailureToast = true)
    }
}
