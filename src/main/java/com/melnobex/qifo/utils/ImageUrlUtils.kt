package com.melnobex.qifo.utils

import android.content.Context
import common.Api

object ImageUrlUtils {
    /** An absolute URL as it is; a relative path resolved against the current API base URL. */
    fun resolveUrl(context: Context, url: String?): String? = when {
        url.isNullOrEmpty() -> null
        url.contains("://") -> url
        else -> Api.getRequestUrl().trimEnd('/') + "/" + url.trimStart('/')
    }
}
