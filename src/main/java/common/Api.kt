package common

import android.content.Context
import com.flyjingfish.android_aop_core.AndroidAopContentProvider
import com.melnobex.qifo.R

/** The API server's addresses: the configured domains and the one requests go to now. */
object Api {
    private fun prefs() = AndroidAopContentProvider.appContext.getSharedPreferences("api", Context.MODE_PRIVATE)

    /** The domains of the setting `api_domains` (comma-separated), each ending in '/'. */
    fun getDomains(): List<String> = prefs().getString("api_domains", null)
        .orEmpty().ifEmpty { AndroidAopContentProvider.appContext.getString(R.string.api_domains) }
        .split(',').map { it.trim() }.filter { it.isNotEmpty() }

    fun getRequestUrl(): String = prefs().getString("request_url", null) ?: getDomains().first()

    fun setRequestUrl(url: String) {
        prefs().edit().putString("request_url", url).apply()
    }
}

fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
