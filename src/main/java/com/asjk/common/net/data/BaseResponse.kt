package com.asjk.common.net.data

import com.asjk.common.net.ApiException

const val SUCCESS_CODE = 200

/** The envelope of every API reply. */
class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)

/** Returns [response] when it carries the success code, else throws its code and message. */
fun <T> checkData(response: BaseResponse<T>): BaseResponse<T> {
    if (response.code != SUCCESS_CODE) throw ApiException(response.code, response.msg)
    return response
}
