package com.asjk.common.net

/** A reply of the API server whose code is not the success code. */
class ApiException(val code: Int, msg: String?) : Exception(msg)
