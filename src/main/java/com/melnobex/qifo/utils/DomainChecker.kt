package com.melnobex.qifo.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/** Finds the first reachable API domain. */
object DomainChecker {
    private val client = OkHttpClient.Builder().callTimeout(3, TimeUnit.SECONDS).build()

    class Result(private val successDomain: String?, val failedDomains: List<String>) {
        fun getSuccessDomain() = successDomain
    }

    /** Tries [urls] in order up to the first that answers; those before it are the failed ones. */
    suspend fun checkDomains(urls: List<String>, currentUrl: String?): Result = withContext(Dispatchers.IO) {
        val failed = mutableListOf<String>()
        for (url in urls) {
            val reachable = try {
                client.newCall(Request.Builder().url(url + "api/ping").build()).execute().close()
                true
            } catch (e: Exception) {
                false
            }
            if (reachable) return@withContext Result(url, failed)
            failed.add(url)
        }
        Result(null, failed)
    }
}
