/*
 * Adds the Mine tab's data to HomeViewModel. The user's chatted scripts are posted into the
 * inherited scriptBeanList, and the counts and invite info go to their own LiveData.
 */
package com.melnobex.qifo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.asjk.common.net.data.checkData
import com.melnobex.qifo.model.InviteBean
import com.melnobex.qifo.model.ScriptCountBean
import com.melnobex.qifo.net.ScriptApi
import core.UserSession

class MineViewModel : HomeViewModel() {
    val scriptCountBean = MutableLiveData<ScriptCountBean?>()
    val inviteBean = MutableLiveData<InviteBean?>()

    /** The scripts the user has chatted with and how many of the allowed ones they are. */
    fun getMineScript() {
        // When logged out, nothing is requested or posted, and observers keep their last values.
        if (UserSession.token.isNullOrEmpty()) return
        launchRequest({
            // The two requests run one after the other in one block. If the first fails, the count
            // is never fetched. If the second fails, the list has already been posted. In both
            // cases the error is silent.
            scriptBeanList.postValue(checkData(ScriptApi.fetchMineScripts()).data.orEmpty())
            scriptCountBean.postValue(checkData(ScriptApi.fetchScriptCount()).data)
        })
    }

    fun getInviteInfo() {
        // On failure the message is toasted.
        launchRequest({ inviteBean.postValue(checkData(ScriptApi.fetchInviteInfo()).data) }, showFailureToast = true)
    }
}
