/*
 * Loads paged script lists and single records on the IO dispatcher through launchRequest, and
 * posts every result to LiveData. nowPage changes only after a page succeeds, so a failed
 * load-more asks for the same page again. Success and failure of the list are both reported
 * through getHomeScriptListSuccess.
 */
package com.melnobex.qifo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.asjk.common.net.data.checkData
import com.melnobex.qifo.model.HomeTab
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.net.ScriptApi
import core.UserSession

/** Pages through the scripts of [homeTab] and loads the user and single scripts. */
open class HomeViewModel : BaseFileViewModel() {
    /**
     * A null tab sends a null id to fetchScriptList.
     */
    var homeTab: HomeTab? = null
    /**
     * Starts at 0, so isFirstPage is false until the first page has loaded.
     */
    var nowPage = 0
    val scriptBeanList = MutableLiveData<List<ScriptBean>>()
    val getHomeScriptListSuccess = MutableLiveData<Boolean>()
    val scriptBean = MutableLiveData<ScriptBean?>()

    fun isFirstPage() = nowPage == 1

    /** Loads the first page when [isFirst], else the page after the last one loaded. */
    fun getHomeScriptList(isFirst: Boolean) {
        // Example: after page 3 has loaded, a load-more asks for page 4. A refresh asks for page
        // 1, and nowPage becomes 1 on success.
        val page = if (isFirst) 1 else nowPage + 1
        launchRequest({
            // A null data field becomes an empty list. An empty list still counts as a success.
            val list = checkData(ScriptApi.fetchScriptList(homeTab?.id, page, PAGE_SIZE)).data.orEmpty()
            nowPage = page
            scriptBeanList.postValue(list)
            getHomeScriptListSuccess.postValue(true)
        }, { getHomeScriptListSuccess.postValue(false) })
    }

    fun getUserInfo() {
        // Without a token, the session user is cleared and no request is made.
        if (UserSession.token.isNullOrEmpty()) return UserSession.update(null)
        launchRequest({ UserSession.update(checkData(ScriptApi.fetchUserInfo()).data) })
    }

    fun getScriptDetail(id: String?) {
        // On failure the message is toasted and scriptBean keeps its old value.
        launchRequest({ scriptBean.postValue(checkData(ScriptApi.fetchScriptDetail(id)).data) }, showFailureToast = true)
    }

    fun commitFailedDomains(domains: List<String>) {
        // Example: ["a.com", "b.com"] is sent as "a.com,b.com". Errors are dropped silently.
        launchRequest({ checkData(ScriptApi.commitFailedDomains(domains.joinToString(","))) })
    }

    companion object {
        /**
         * LikeScriptViewModel and MsgViewModel use this page size too.
         */
        const val PAGE_SIZE = 10
    }
}
