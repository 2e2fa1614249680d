/*
 * Sets the chat view model's message limit to 20 and passes every response through checkData.
 */
package com.melnobex.qifo.viewmodel

import com.asjk.common.net.data.BaseResponse
import com.asjk.common.net.data.checkData

class ScriptTalkViewModel : BaseScriptTalkViewModel() {
    override fun getMsgLimit() = 20

    override fun <T> handleResponse(response: BaseResponse<T>) = checkData(response)
}
