package com.melnobex.qifo.utils.manager

import okhttp3.ResponseBody
import okio.ForwardingSource

/** The bytes of a response body, read through its own source. */
class ResponseSource(val body: ResponseBody) : ForwardingSource(body.source())
