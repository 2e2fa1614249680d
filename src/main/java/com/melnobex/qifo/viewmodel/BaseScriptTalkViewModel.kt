/*
 * Holds the shared state and network calls of a script chat screen, leaving the message limit and
 * the response check for sends and rewrites to subclasses. Each loader runs its ScriptApi call
 * through launchRequest and publishes the result on a MutableLiveData. Where an error handler is
 * given, it posts null on failure. chatList is the in-memory message list: loadTalkMsgList
 * replaces it, addLocalMessage appends to it, and loadHistoryMsg pages from its first entry.
 * sendMsg and rewriteLastMsg report progress through refreshState and rewriteState, and their
 * error handlers flag the balance case through sendMsgNeedRevoke and the pay_coin_pop_show event.
 */
package com.melnobex.qifo.viewmodel

import androidx.lifecycle.MutableLiveData

import com.asjk.common.net.ApiException
import com.asjk.common.net.data.BaseResponse
import com.asjk.common.net.data.checkData
import com.melnobex.qifo.exts.toCoin
import com.melnobex.qifo.model.ChatMessage
import com.melnobex.qifo.model.IntimacyStageBean
import com.melnobex.qifo.model.OrdersInfoBean
import com.melnobex.qifo.model.ScriptBean
import com.melnobex.qifo.model.ScriptUserInfoBean
import com.melnobex.qifo.net.ScriptApi
import com.melnobex.qifo.utils.ScriptCacheHelper
import com.melnobex.qifo.utils.UserInfoStore

import toast.ToastUtil
import core.UserSession
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EventKeys
import utils.CollectionUtils
import log.Logger

abstract class BaseScriptTalkViewModel : BaseFileViewModel() {
    /**
     * Reply from the last successful sendMsg. SendMsgErrorHandler clears it, so getSendMsgReplay
     * then returns an empty string.
     */
    var msgReplayBean: ChatMessage? = null
    /**
     * Set by sendMsg. A null argument is stored here as true, while the raw null is still passed
     * on to sendChatMsg.
     */
    var userInput = false
    // 消息发送是否需要充值
    var sendMsgNeedRevoke = false
    var payPackageId: String? = null
    /**
     * Filled from the uid of each loadScriptDetail response, and becomes null when that response
     * has no data.
     */
    var authorId: String? = null
    /**
     * Controls whether the script_msg_send event is posted after a revoke and after refreshScript.
     */
    var notifyMsgListOnSend = true
    val rewriteState = MutableLiveData<Int>()
    var unPayInfo = MutableLiveData<OrdersInfoBean>()
    /**
     * Send progress: 1 when sendMsg starts, 2 when it ends or fails, and 0 after loadTalkMsgList
     * has rebuilt chatList.
     */
    val refreshState = MutableLiveData<Int>()
    /**
     * loadHistoryMsg does not add older pages to this list; it only posts them on historyChatList.
     */
    val chatList = mutableListOf<ChatMessage>()

    /**
     * Page size passed to every fetchMsgList, sendChatMsg and refreshScriptData call.
     */
    abstract fun getMsgLimit(): Int
    val historyChatList = MutableLiveData<List<ChatMessage>?>()
    val scriptTipList = MutableLiveData<List<String>?>()
    var scriptBean = MutableLiveData<ScriptBean?>()
    var simpleScriptBean = MutableLiveData<ScriptBean?>()
    var scriptUserInfoBean = MutableLiveData<ScriptUserInfoBean?>()
    val rebuildBean = MutableLiveData<ChatMessage?>()
    private inner class HistoryMsgErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            historyChatList.postValue(null)
        }
    }

    /**
     * Used on sendChatMsg and rewriteMsg results in place of checkData. sendMsg reads its data
     * from the returned value, while rewriteLastMsg ignores the result and only relies on the call
     * not throwing.
     */
    abstract fun <T> handleResponse(response: BaseResponse<T>): BaseResponse<T>

    val roleContact = MutableLiveData<IntimacyStageBean?>()
    /**
     * Posts null on failure. A successful fetch with no data posts nothing and skips the action.
     */
    private inner class RoleContactErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            roleContact.postValue(null)
        }
    }

    private inner class ScriptTipErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            scriptTipList.postValue(null)
        }
    }

    private inner class RewriteMsgErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // Same balance check as in SendMsgErrorHandler; rewriteState 2 ends the failed rewrite.
            if (error.cause is ApiException && (error.cause as ApiException).code == 40021) {
                //余额不足
                LiveEventBus.get<Boolean>(EventKeys.pay_coin_pop_show).post(true)
                sendMsgNeedRevoke = true
            }
            rewriteState.postValue(2)
        }
    }

    private inner class SendMsgErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // Only an ApiException found as the cause of the error matches here; an ApiException
            // thrown directly is treated like any other failure. In every case the stale reply is
            // dropped and refreshState 2 ends the send.
            if (error.cause is ApiException && (error.cause as ApiException).code == 40021) {
                //余额不足
                LiveEventBus.get<Boolean>(EventKeys.pay_coin_pop_show).post(true)
                sendMsgNeedRevoke = true
            }
            msgReplayBean = null
            refreshState.postValue(2)
        }
    }

    fun addLocalMessage(text: String) {
        chatList.add(ChatMessage("msg", text, ""))
    }

    /**
     * @param needRefresh 是否必须重新拉取
     */
    fun loadRoleContact(
        scriptId: String?,
        needRefresh: Boolean? = false,
        action: ((IntimacyStageBean?) -> Unit)? = null
    ) {
        // A null needRefresh counts as false. Example: if roleContact already holds a value and
        // needRefresh is null, action receives the cached value at once and no request is made.
        if (needRefresh == true || roleContact.value == null) {
            if (scriptId.isNullOrEmpty()) {
                ToastUtil.show("请退出剧本后，重试")
                return
            }
            launchRequest({
                val responseData = checkData(ScriptApi.fetchRoleContact(scriptId))
                val intimacyStageBean = responseData.data
                if (intimacyStageBean != null) {
                    intimacyStageBean.initBaseTime()
                    roleContact.postValue(intimacyStageBean)
                    action?.invoke(intimacyStageBean)
                }
            }, RoleContactErrorHandler())
        } else action?.invoke(roleContact.value)
    }

    fun loadScriptTipList(msg: String?) {
        launchRequest({
            val response = checkData(ScriptApi.fetchScriptTips(msg))
            // Both an empty list and a null list end in a posted null, the same signal as a
            // failure.
            if (!CollectionUtils.isEmpty(response.data)) {
                response.data?.let { scriptTipList.postValue(it) }
            } else {
                scriptTipList.postValue(null)
            }
        }, ScriptTipErrorHandler())
    }

    fun loadHistoryMsg(scriptId: String?) {
        if (chatList.isEmpty()) {
            historyChatList.postValue(null)
            return
        }
        // The first entry's id is the paging anchor for older messages; loadTalkMsgList passes
        // null in that slot to get the newest page.
        val msgId = chatList[0].id
        if (msgId.isNullOrEmpty()) {
            historyChatList.postValue(null)
            return
        }
        launchRequest({
            val response = checkData(
                ScriptApi.fetchMsgList(
                    scriptId, msgId, getMsgLimit()
                )
            )
            if (!response.data.isNullOrEmpty()) {
                response.data?.let { historyChatList.postValue(it) }
            } else {
                historyChatList.postValue(null)
            }
        }, HistoryMsgErrorHandler())
    }

    /**
     * Makes the same postMsgOp call as postMsgRevoke, but without id checks, without an error
     * handler and without a reload. On success it only echoes lastBean through rebuildBean.
     */
    fun postMsgRebuild(scriptId: String?, id: String?, lastBean: ChatMessage) {
        launchRequest({
            checkData(
                ScriptApi.postMsgOp(scriptId, id)
            )
            rebuildBean.postValue(lastBean)
        })
    }

    fun postMsgRevoke(scriptId: String?, id: String?) {
        if (scriptId.isNullOrEmpty()) {
            return
        }
        if (id.isNullOrEmpty()) {
            return
        }
        launchRequest({
            checkData(
                ScriptApi.postMsgOp(scriptId, id)
            )
            if (notifyMsgListOnSend) {
                LiveEventBus.get<String>(EventKeys.script_msg_send).post("")
            }
            // The whole list is reloaded with isRevoke true, which shows loading and the success
            // toast.
            loadTalkMsgList(scriptId, true)
        })
    }

    fun loadTalkMsgList(scriptId: String?, isRevoke: Boolean = false) {
        launchRequest({
            val response = checkData(ScriptApi.fetchMsgList(scriptId, null, getMsgLimit()))
            // The list is cleared once the response passes checkData. An empty result leaves
            // chatList empty and is shown as such.
            chatList.clear()
            if (!response.data.isNullOrEmpty()) {
                response.data?.let {
                    chatList.addAll(it)
                }
            }
            refreshState.postValue(0)
            if (isRevoke) {
                ToastUtil.show("消息撤回成功")
            }
        }, showLoading = isRevoke)
    }

    fun loadScriptUserSetting(scriptId: String?) {
        if (scriptId.isNullOrEmpty()) {
            return
        }

        launchRequest({
            val response = checkData(ScriptApi.fetchScriptUserSetting(scriptId))
            scriptUserInfoBean.postValue(response.data)
        })
    }

    /**
     * isSimple chooses which LiveData receives the detail, so a light lookup does not replace
     * scriptBean; null counts as false.
     */
    fun loadScriptDetail(scriptId: String?, isSimple: Boolean? = false, needLoading: Boolean = true) {
        if (scriptId.isNullOrEmpty()) {
            Logger.log("tag----------id 不存在")
            return
        }
        launchRequest({
            val response = checkData(ScriptApi.fetchScriptDetail(scriptId))
            authorId = response.data?.uid
            if (isSimple == true) {
                simpleScriptBean.postValue(response.data)
            } else {
                scriptBean.postValue(response.data)
            }
        },
            showLoading = needLoading,
            showFailureToast = true
        )
    }

    fun rewriteLastMsg(msg_id: String?, msg: String?) {
        launchRequest({
            // rewriteState 0 when the request starts, 1 only after handleResponse returns
            // without throwing, and 2 when it fails.
            rewriteState.postValue(0)
            handleResponse(ScriptApi.rewriteMsg(msg_id, msg))
            rewriteState.postValue(1)
        }, RewriteMsgErrorHandler())
    }

    fun sendMsg(scriptId: String?, msg: String?, userInput: Boolean?) {
        // Read once before the request starts, so this value is the one sent with the message.
        val modelCode = UserSession.userInfo?.modelCode
        this.userInput = userInput ?: true
        // Reset on every send, so the flag reflects only the latest send and any rewrites after
        // it.
        sendMsgNeedRevoke = false
        launchRequest({
            refreshState.postValue(1)
            val response = handleResponse(
                ScriptApi.sendChatMsg(
                    scriptId, modelCode, msg, userInput, getMsgLimit()
                )
            )
            // Read after the reply arrives and stored on it, together with the sent text (empty
            // when msg is null), before refreshState 2 signals that the reply is ready.
            val showTip = ScriptCacheHelper.getTipStatus(scriptId)
            msgReplayBean = response.data
            // 用户当前金币
            val curCoinNumber = response.data?.user_coin
            // The session balance changes only when the reply carries user_coin. The value is then
            // converted with toCoin and saved through UserInfoStore.
            curCoinNumber?.let {
                UserSession.userInfo?.run {
                    coin = it.toCoin()
                    UserInfoStore.save(this)
                }
            }
            msgReplayBean?.run {
                this.showTip = showTip
                this.msg = msg ?: ""
            }
            refreshState.postValue(2)
        }, SendMsgErrorHandler())
    }

    fun refreshScript(scriptId: String?) {
        // Only null is rejected here; an empty id still goes to the API.
        if (scriptId == null) {
            ToastUtil.show("剧本id不存在")
            return
        }
        launchRequest({
            checkData(ScriptApi.refreshScriptData(scriptId, getMsgLimit()))
            // The cache entry is invalidated before script_refresh is posted with the id, so
            // listeners act after the entry is gone.
            ScriptCacheHelper.invalidate(scriptId)
            LiveEventBus.get<String>(EventKeys.script_refresh).post(scriptId)
            if (notifyMsgListOnSend) {
                LiveEventBus.get<String>(EventKeys.script_msg_send).post("")
            }
        })
    }

    fun getSendMsgReplay(): String = msgReplayBean?.reply ?: ""

    fun loadUnPayInfo() {
        val token = UserSession.token
        // With no token, no request is made. A response without data leaves the previous unPayInfo
        // in place.
        if (token.isNullOrEmpty()) {
            return
        }
        launchRequest({
            val response = checkData(ScriptApi.fetchUnPayInfo(true))
            response.data?.let { unPayInfo.postValue(it) }
        })
    }
}
